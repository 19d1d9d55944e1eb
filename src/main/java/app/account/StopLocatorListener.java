/*
 * On completion of a task, successful or not, calls the requestLocation cloud function once per
 * token from the maps activity. Each call carries the locator_stop message with the current user
 * and group ids.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;

import find.family.location.activities.MapsActivity;

import java.util.HashMap;

public final class StopLocatorListener implements OnCompleteListener<Void> {
    public final MapsActivity activity;

    public StopLocatorListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Ask every device token to stop sending locations.
        for (String token : activity.getTokens()) {
            // The user and group ids are read again on every pass. The results of the calls are
            // neither awaited nor checked, and an empty token list sends nothing.
            String userId = activity.getUserId();
            String groupId = activity.getGroup().getId();
            HashMap map = new HashMap<>();
            map.put("message", "locator_stop");
            map.put("user_id", userId);
            map.put("group_id", groupId);
            map.put("token", token);
            FirebaseFunctions.getInstance().getHttpsCallable("requestLocation").call(map);
        }
    }
}
