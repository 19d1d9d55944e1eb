/*
 * Stateless Play services success callback that logs under "flLogs" that activity updates were
 * registered; the Void result carries nothing and is ignored.
 */
package find.family.location.tracking;

import android.util.Log;


public final class ActivityRegisterSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    /**
     * The one shared instance, built in the static initializer.
     */
    public static final ActivityRegisterSuccessListener instance;

    @Override
    public final void onSuccess(Void voidResult) {
        Log.d("flLogs", "Update activity Api was successfully registered.");
    }

    static {
        instance = new ActivityRegisterSuccessListener();
    }
}
