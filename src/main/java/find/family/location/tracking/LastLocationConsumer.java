package find.family.location.tracking;

import android.location.Location;

import app.analytics.Utils;
import find.family.location.models.Area;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.Iterator;
import java.util.function.Consumer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the one-off fix from getCurrentLocation, applying the same area checks as
 * GroupAreaLocationListener.
 */
public final class LastLocationConsumer implements Consumer<Location> {
    public final LocationTracker owner;

    public final void accept(Location locationTemp) {
        LocationTracker owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // Stamped before the null check, so the update time advances even when no fix was
        // obtained.
        User.Companion.fromShared(((LocationTracker)owner).getContext()).setUpdate(System.currentTimeMillis());
        
        // getCurrentLocation can deliver null when no location is available; then no areas are
        // checked.
        if (locationTemp != null) {
        	Iterable groups = Group.Companion.fromShared(((LocationTracker)owner).getContext());
            
            if (groups != null) {
	            Iterator groupsIterator = groups.iterator();
	            
	            while (groupsIterator.hasNext()) {
	            	Group groupTemp = (Group)groupsIterator.next();
	                
	                if (!groupTemp.getAreas().isEmpty()) {
	                	Iterable areas = groupTemp.getAreas();
	                	Iterator pass = areas.iterator();
	                	
	                    while (pass.hasNext()) {
	                    	Area areaTemp = (Area)pass.next();
	                    	
	                        // Areas created by the current user are skipped; unlike the listener,
	                        // no try-update time is written here.
	                        if (!Intrinsics.areEqual(areaTemp.getCreatorId(), User.Companion.fromShared(((LocationTracker)owner).getContext()).getId())) {
	                        	Utils.checkCircleGeofence(((LocationTracker)owner).getContext(), locationTemp, User.Companion.fromShared(((LocationTracker)owner).getContext()), areaTemp);
	                        }
	                    }
	                }
	            }
            }
        }
    }

    public LastLocationConsumer(LocationTracker owner) {
        this.owner = owner;
    }
}
