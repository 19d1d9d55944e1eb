/*
 * Predicate that matches any Area whose id equals the id of the Area captured at construction.
 */
package find.family.location.tracking;

import find.family.location.models.Area;

import java.util.function.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class AreaIdPredicate implements Predicate<Area> {
    public final Area area;

    public final boolean test(Area it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // areEqual is null-safe, so an area with a null id matches when the captured area's id is
        // also null.
        return Intrinsics.areEqual(it.getId(), this.area.getId());
    }

    public AreaIdPredicate(Area area) {
        this.area = area;
    }
}
