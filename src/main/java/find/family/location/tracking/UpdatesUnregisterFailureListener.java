package find.family.location.tracking;

import android.util.Log;

import find.family.location.services.AolService;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless shared failure handler; unlike the registration one, it logs a fixed message and
 * leaves out the exception details.
 */
public final class UpdatesUnregisterFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final UpdatesUnregisterFailureListener instance;

    @Override
    public final void onFailure(Exception e) {
        int defaultRequestCode = AolService.defaultRequestCode;
        Intrinsics.checkNotNullParameter(e, "it");
        Log.d("flLogs", "Updates Api was could NOT be unregistered.");
    }

    static {
        UpdatesUnregisterFailureListener instanceTemp = new UpdatesUnregisterFailureListener();
        instance = instanceTemp;
    }
}
