package find.family.location.tracking;

import android.location.Location;

import app.analytics.Utils;
import find.family.location.models.Area;
import find.family.location.models.Group;
import find.family.location.models.User;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs geofence checks for each new fix against every area in the user's stored groups.
 */
public final class GroupAreaLocationListener implements android.location.LocationListener {
    public final LocationTracker owner;

    @Override
    public final void onLocationChanged(Location location) {
    	 LocationTracker owner = this.owner;
    	Intrinsics.checkNotNullParameter(owner, "this$0");
    	Intrinsics.checkNotNullParameter(location, "location");
    	User runTemp = User.Companion.fromShared(((LocationTracker)owner).getContext());
    	// Stamped before the group lookup, so the update time is recorded even when no groups are
    	// stored.
    	runTemp.setUpdate(System.currentTimeMillis());
    	Iterable groups = Group.Companion.fromShared(((LocationTracker)owner).getContext());
    	
    	if (groups != null) {
        	Iterator groupIterator = groups.iterator();
    	
        	while (groupIterator.hasNext()) {
            	Group groupTemp = (Group)groupIterator.next();
            	// Restamped once per group, so the try-update time is never written when there are
            	// no groups.
            	User.Companion.fromShared(((LocationTracker)owner).getContext()).setTryUpdate(System.currentTimeMillis());
            	
            	if (!groupTemp.getAreas().isEmpty()) {
                    Iterable areas = groupTemp.getAreas();
                    Iterator passTemp = areas.iterator();
                    while (passTemp.hasNext()) {
                    	Area areaTemp = (Area)passTemp.next();
                    	
                    	// Only check areas created by other users
                    	if (!Intrinsics.areEqual(areaTemp.getCreatorId(), User.Companion.fromShared(((LocationTracker)owner).getContext()).getId())) {
                    		// The user is fetched again through fromShared for every area checked;
                    		// the fix itself is passed through unchanged.
                    		Utils.checkCircleGeofence(((LocationTracker)owner).getContext(), location, User.Companion.fromShared(((LocationTracker)owner).getContext()), areaTemp);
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
