package find.family.location.tracking;

import android.util.Log;

import find.family.location.services.AolService;

/**
 * Stateless shared listener for a successful updates unregistration; it changes no state and only
 * writes a debug log.
 */
public final class UpdatesUnregisterSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public static final UpdatesUnregisterSuccessListener instance;

    @Override
    public final void onSuccess(Void voidResult) {
        int defaultRequestCode = AolService.defaultRequestCode;
        Log.d("flLogs", "Updates Api was successfully unregistered.");
    }

    static {
        UpdatesUnregisterSuccessListener instanceTemp = new UpdatesUnregisterSuccessListener();
        instance = instanceTemp;
    }
}
