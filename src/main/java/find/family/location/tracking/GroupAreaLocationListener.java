/*
 * On each location fix, stamps the stored user's update time and then runs a circular geofence
 * check for every area, in every stored group, that someone other than the current user created.
 * The user and the groups are reread from shared storage through fromShared on each call, and the
 * owning LocationTracker supplies the context.
 */
package find.family.location.tracking;

import android.location.Location;

import app.analytics.Utils;
import find.family.location.models.Area;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class GroupAreaLocationListener implements android.location.LocationListener {
    public final LocationTracker owner;

    @Override
    public final void onLocationChanged(Location location) {
    	// Throws before any work if the listener was built without a tracker.
    	Intrinsics.checkNotNullParameter(owner, "this$0");
    	Intrinsics.checkNotNullParameter(location, "location");
    	User user = User.Companion.fromShared(owner.getContext());
    	user.setUpdate(System.currentTimeMillis());
    	Iterable groups = Group.Companion.fromShared(owner.getContext());
    	
    	// With no stored groups, the call ends after setting the update time.
    	if (groups != null) {
        	Iterator groupIterator = groups.iterator();
    	
        	while (groupIterator.hasNext()) {
            	Group group = (Group)groupIterator.next();
            	// Runs once per group, before the empty-areas check, so groups without areas also
            	// set the try-update time; each call reads the user again.
            	User.Companion.fromShared(owner.getContext()).setTryUpdate(System.currentTimeMillis());
            	
            	if (!group.getAreas().isEmpty()) {
                    Iterable areas = group.getAreas();
                    Iterator areaIterator = areas.iterator();
                    while (areaIterator.hasNext()) {
                    	Area area = (Area)areaIterator.next();
                    	
                    	// Only check areas created by other users
                    	if (!Intrinsics.areEqual(area.getCreatorId(), User.Companion.fromShared(owner.getContext()).getId())) {
                    		// The user is reread for each area, and every check gets the same fix.
                    		Utils.checkCircleGeofence(owner.getContext(), location, User.Companion.fromShared(owner.getContext()), area);
                    	}
                    }
            	}
        	}
    	}
    }

    public GroupAreaLocationListener(LocationTracker owner) {
        this.owner = owner;
    }
}
