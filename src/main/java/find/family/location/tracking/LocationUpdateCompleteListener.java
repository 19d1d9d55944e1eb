package find.family.location.tracking;

import android.util.Log;

import find.family.location.services.RemoteReceiver;

public final class LocationUpdateCompleteListener implements d.c.b.c.p.d_2 {
    public static final LocationUpdateCompleteListener instance;

    /**
     * Completion callback; it logs "updated:" with it.m() only when it.q() is true, otherwise it
     * does nothing.
     */
    public final void a(d.c.b.c.p.i_2 it) {
        int requestCode = RemoteReceiver.requestCode;
        i.o.b.j_2.f(it, "it");
        if (it.q()) {
            Log.d("flLogs", i.o.b.j_2.k("updated: ", it.m()));
        }
    }

    static {
        LocationUpdateCompleteListener instanceTemp = new LocationUpdateCompleteListener();
        instance = instanceTemp;
    }
}
