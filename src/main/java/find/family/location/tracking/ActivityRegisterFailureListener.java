package find.family.location.tracking;

import android.util.Log;

import find.family.location.services.AolService;

/**
 * Stateless shared failure handler; the exception text is appended to the log message, and nothing
 * is rethrown or retried.
 */
public final class ActivityRegisterFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public static final ActivityRegisterFailureListener instance;

    @Override
    public final void onFailure(Exception e) {
        int defaultRequestCode = AolService.defaultRequestCode;
        i.o.b.j_2.f(e, "e");
        Log.d("flLogs", i.o.b.j_2.k("Update activity Api could NOT be registered: ", e));
    }

    static {
        ActivityRegisterFailureListener instanceTemp = new ActivityRegisterFailureListener();
        instance = instanceTemp;
    }
}
