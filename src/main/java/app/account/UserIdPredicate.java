package app.account;

import com.google.firebase.database.DataSnapshot;

import find.family.location.models.User;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * Matches a user whose id equals the snapshot's getKey() value. Two nulls also count as a match.
 */
public final class UserIdPredicate implements Predicate {
    public final DataSnapshot snapshot;

    public UserIdPredicate(DataSnapshot snapshotData) {
        this.snapshot = snapshotData;
    }

    @Override
    public final boolean test(Object obj) {
        User user = (User) obj;
        return Objects.equals(user.getId(), this.snapshot.getKey());
    }
}
