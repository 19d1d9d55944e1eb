/*
 * Broadcast receiver that brings back a location service after the app's process is started by a
 * broadcast. It reads two running flags from the private "data" preferences and starts at most one
 * service.
 */
package find.family.location.services;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class Starter extends BroadcastReceiver {
    // Restarts whichever tracking service was marked as running.
    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        // Both flags default to false, so on a fresh install with no stored value nothing is
        // started.
        boolean aolRun = context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("aol_service_is_running", false);
        boolean lctRun = context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("service_is_running", false);
        
        Log.d("flLogs", "starter");
        Intent service;
        // LctService takes priority: if both flags are true, only LctService is started and
        // AolService stays stopped.
        if (lctRun) {
            // From Android O (API 26), starting a service from the background requires
            // startForegroundService, and the started service must then promote itself to the
            // foreground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service = new Intent(context, LctService.class);
                context.startForegroundService(service);
            } else {
                service = new Intent(context, LctService.class);
                context.startService(service);
            }

        }else if (aolRun) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service = new Intent(context, AolService.class);
                context.startForegroundService(service);
            } else {
                service = new Intent(context, AolService.class);
                context.startService(service);
            }
        }
    }
}
