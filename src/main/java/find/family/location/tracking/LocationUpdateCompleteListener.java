package find.family.location.tracking;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class LocationUpdateCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Boolean> {
    public static final LocationUpdateCompleteListener instance;

    /**
     * Completion callback; it logs "updated:" with the result only on success, otherwise it
     * does nothing.
     */
    public final void onComplete(com.google.android.gms.tasks.Task<Boolean> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        if (it.isSuccessful()) {
            Log.d("flLogs", Intrinsics.stringPlus("updated: ", it.getResult()));
        }
    }

    static {
        instance = new LocationUpdateCompleteListener();
    }
}
