/*
 * Holds one static broadcast receiver. On the "check_service_receiver" action it sets
 * "service_is_running" to true in the private "data" preferences and logs it; it ignores every
 * other action.
 */
package find.family.location.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public final class CheckServiceReceiverHolder {
    /**
     * Kept in a static field, so the same receiver object is available both to register and to
     * unregister.
     */
    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
        	Intrinsics.checkNotNullParameter(context, "context");
        	Intrinsics.checkNotNullParameter(intent, "intent");
        	
        	// areEqual treats a null action as a mismatch, so an intent with no action does
        	// nothing.
        	if (Intrinsics.areEqual(intent.getAction(), "check_service_receiver")) {
        		// apply() writes asynchronously, so the flag may not be on
        		// disk when onReceive returns.
        		SharedPreferences.Editor preferences = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
                preferences.putBoolean("service_is_running", true).apply();
                Log.d("flLogs", "check service receiver");
        	}
        }
    };
}
