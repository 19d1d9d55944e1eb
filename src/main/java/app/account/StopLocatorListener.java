package app.account;

import d.c.b.c.p.d_2;
import d.c.b.c.p.i_2;

import find.family.location.activities.MapsActivity;
import find.family.location.models.BottomNavigation;

import java.util.HashMap;

/**
 * When the task completes, sends one requestLocation call carrying locator_stop for each token.
 */
public final class StopLocatorListener implements d_2 {
    public final MapsActivity activity;

    public StopLocatorListener(MapsActivity mapsActivity) {
        this.activity = mapsActivity;
    }

    @Override // d.c.b.c.p.d_2
    public final void a(i_2 task) {
        BottomNavigation navigation = this.activity;
        // Ask every device token to stop sending locations.
        for (String token : navigation.getTokens()) {
            // The user and group ids are the same on every pass. Only the token field differs
            // between calls.
            String userId = navigation.getUserId();
            String groupId = navigation.getGroup().getId();
            HashMap map = new HashMap<>();
            map.put("message", "locator_stop");
            map.put("user_id", userId);
            map.put("group_id", groupId);
            map.put("token", token);
            d.c.d.y.n functions = d.c.d.y.n.b();
            d.c.d.y.q options = new d.c.d.y.q();
            d.c.d.y.n.a_4.a_4.j(new d.c.d.y.g_2(functions)).j(new d.c.d.y.f_2(functions, "requestLocation", map, options));
        }
    }
}
