/*
 * Takes a one-shot location result and sets the stored user's update time. When a location is
 * present, it checks the location against each circular area, in each stored group, that the
 * current user did not create. It follows the same path as GroupAreaLocationListener, but it
 * accepts a null location and never sets the try-update time.
 */
package find.family.location.tracking;

import android.location.Location;

import app.analytics.Utils;
import find.family.location.models.Area;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.Iterator;
import java.util.function.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class LastLocationConsumer implements Consumer<Location> {
    public final LocationTracker owner;

    public final void accept(Location location) {
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // The update time is set before the null check, so it is stamped even when no fix came
        // back.
        User.Companion.fromShared(owner.getContext()).setUpdate(System.currentTimeMillis());
        
        // getCurrentLocation may deliver null when no fix is available; then only the timestamp
        // changes.
        if (location != null) {
        	Iterable groups = Group.Companion.fromShared(owner.getContext());
            
            if (groups != null) {
	            Iterator groupsIterator = groups.iterator();
	            
	            while (groupsIterator.hasNext()) {
	            	Group group = (Group)groupsIterator.next();
	                
	                if (!group.getAreas().isEmpty()) {
	                	Iterable areas = group.getAreas();
	                	Iterator areaIterator = areas.iterator();
	                	
	                    while (areaIterator.hasNext()) {
	                    	Area area = (Area)areaIterator.next();
	                    	
	                        // Skips areas the current user created; the user is read again from
	                        // shared storage for each area.
	                        if (!Intrinsics.areEqual(area.getCreatorId(), User.Companion.fromShared(owner.getContext()).getId())) {
	                        	Utils.checkCircleGeofence(owner.getContext(), location, User.Companion.fromShared(owner.getContext()), area);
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
