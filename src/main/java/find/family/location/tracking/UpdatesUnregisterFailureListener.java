/*
 * Stateless Play services failure callback that logs under "flLogs" that updates could not be
 * unregistered; the exception is checked for null but not logged.
 */
package find.family.location.tracking;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class UpdatesUnregisterFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final UpdatesUnregisterFailureListener instance;

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "it");
        Log.d("flLogs", "Updates Api was could NOT be unregistered.");
    }

    static {
        instance = new UpdatesUnregisterFailureListener();
    }
}
