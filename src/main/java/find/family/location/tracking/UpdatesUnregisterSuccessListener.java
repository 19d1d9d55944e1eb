/*
 * Stateless Play services success callback that logs under "flLogs" that updates were
 * unregistered; it ignores the Void result, and one static instance is shared.
 */
package find.family.location.tracking;

import android.util.Log;


public final class UpdatesUnregisterSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    public static final UpdatesUnregisterSuccessListener instance;

    @Override
    public final void onSuccess(Void voidResult) {
        Log.d("flLogs", "Updates Api was successfully unregistered.");
    }

    static {
        instance = new UpdatesUnregisterSuccessListener();
    }
}
