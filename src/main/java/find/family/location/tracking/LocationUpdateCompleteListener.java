package find.family.location.tracking;

import android.util.Log;

import find.family.location.services.RemoteReceiver;

public final class LocationUpdateCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {
    public static final LocationUpdateCompleteListener instance;

    /**
     * Completion callback; it logs "updated:" with the result only on success, otherwise it
     * does nothing.
     */
    public final void onComplete(com.google.android.gms.tasks.Task<Boolean> it) {
        int requestCode = RemoteReceiver.defaultCode;
        i.o.b.j_2.f(it, "it");
        if (it.isSuccessful()) {
            Log.d("flLogs", i.o.b.j_2.k("updated: ", it.getResult()));
        }
    }

    static {
        LocationUpdateCompleteListener instanceTemp = new LocationUpdateCompleteListener();
        instance = instanceTemp;
    }
}
