/*
 * Shared failure callback for a Play services Task. It logs under the "flLogs" tag that activity
 * updates could not be registered, followed by the exception.
 */
package find.family.location.tracking;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityRegisterFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    /**
     * Created once in the static initializer; the listener holds no state, so one object serves
     * every task.
     */
    public static final ActivityRegisterFailureListener instance;

    @Override
    public final void onFailure(Exception e) {
        Intrinsics.checkNotNullParameter(e, "e");
        // stringPlus appends the exception's string form to the message.
        Log.d("flLogs", Intrinsics.stringPlus("Update activity Api could NOT be registered: ", e));
    }

    static {
        instance = new ActivityRegisterFailureListener();
    }
}
