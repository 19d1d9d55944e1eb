/*
 * Keeps a service running that posts an ongoing notification (a foreground one from API 26), asks
 * LocationTracker for fine location fixes and registers activity-recognition updates delivered by
 * broadcast to ActivityReceiver. The "aol_service_is_running" flag in the "data" preferences links
 * the parts. onStartCommand and the check receiver set it, and onDestroy and stopIfRunning clear
 * it. startIfNotRunning reads it together with "service_is_running" before starting anything.
 * onDestroy undoes each start step in turn: receiver, activity updates, notification, then
 * location updates posted to the main thread.
 */
package find.family.location.services

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Criteria
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.location.ActivityRecognition
import find.family.location.R
import find.family.location.tracking.ActivityRegisterFailureListener
import find.family.location.tracking.ActivityRegisterSuccessListener
import find.family.location.tracking.LocationRequestTask
import find.family.location.tracking.LocationTracker
import find.family.location.tracking.RemoveLocationUpdatesTask
import find.family.location.tracking.UpdatesUnregisterFailureListener
import find.family.location.tracking.UpdatesUnregisterSuccessListener
import app.analytics.createNotificationChannel

/**
 * Runs while someone else's area is set in one of the user's groups and no one is watching: the
 * LocationTracker checks each fix against the areas, and activity updates (ActivityReceiver) ask
 * for a new fix when the user's activity changes.
 */
class AolService : Service() {

    /**
     * Returns null, so the service can only be started and stopped, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        unregisterReceiver(checkAolServiceReceiver)
        val prefs: SharedPreferences = applicationContext.getSharedPreferences("data", MODE_PRIVATE)
        // Clearing the flag here lets a later startIfNotRunning start the service again.
        prefs.edit().putBoolean("aol_service_is_running", false).apply()

        // activityIntent rebuilds a PendingIntent with the same target and request code as the one
        // registered in onStartCommand, and removal matches only an equal PendingIntent.
        ActivityRecognition.getClient(applicationContext)
            .removeActivityUpdates(activityIntent(applicationContext))
            .addOnSuccessListener(UpdatesUnregisterSuccessListener.instance)
            .addOnFailureListener(UpdatesUnregisterFailureListener.instance)

        val mNotificationManager = NotificationManagerCompat.from(this)
        val id = 77724
        // This is the same id as the notification posted or made foreground in onStartCommand.
        // notify(id, …) uses a null tag, so cancel(null, id) removes that notification.
        mNotificationManager.cancel(null, id)

        // Posted to the main looper like LocationRequestTask, so the removal runs after any
        // request still queued there.
        Handler(Looper.getMainLooper()).post(RemoveLocationUpdatesTask.instance)
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Registered against the service context; onDestroy unregisters it.
        registerReceiver(checkAolServiceReceiver, IntentFilter("check_aol_service_receiver"))
        val prefs: SharedPreferences = applicationContext.getSharedPreferences("data", MODE_PRIVATE)
        prefs.edit().putBoolean("aol_service_is_running", true).apply()

        // Before API 26 there are no channels and the service was started with startService, so
        // the notification is only posted as ongoing. The channel id given to the builder is
        // ignored on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val mBuilder = NotificationCompat.Builder(this, "old_version_sdk")
                .setSmallIcon(R.drawable.ic_baseline_gps_fixed_24)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(getString(R.string.aol_running))
            val mNotificationManager = NotificationManagerCompat.from(this)
            val id = 77724
            val notification = mBuilder.build()
            mNotificationManager.notify(id, notification)
        } else {
            // From API 26 the channel must exist before posting. Because startIfNotRunning used
            // startForegroundService, startForeground must follow promptly or the system stops the
            // service.
            createNotificationChannel(this, "aol_listener", "aol_channel")
            val notification = Notification.Builder(this, "aol_listener")
                .setOngoing(true)
                .setContentTitle(getString(R.string.aol_running))
                .setSmallIcon(R.drawable.ic_baseline_gps_fixed_24)
            startForeground(77724, notification.build())
        }

        // The shared tracker gets this service as context and the system LocationManager before
        // the request task is posted, so both are set by the time the task runs on the main
        // thread.
        val tracker: LocationTracker = LocationTracker.getInstance()
        tracker.context = this
        tracker.locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        Handler(Looper.getMainLooper()).post(LocationRequestTask(tracker, criteria))

        // Asks for activity results every ACTIVITY_INTERVAL (60,000 ms) through the mutable
        // PendingIntent.
        ActivityRecognition.getClient(applicationContext)
            .requestActivityUpdates(ACTIVITY_INTERVAL, activityIntent(applicationContext))
            .addOnSuccessListener(ActivityRegisterSuccessListener.instance)
            .addOnFailureListener(ActivityRegisterFailureListener.instance)

        // START_STICKY lets the system recreate the service after it is killed and call this again
        // with a null intent, which is why intent is never read.
        return START_STICKY
    }

    companion object {
        /**
         * This request code is shared by every activityIntent call, so start and destroy build
         * matching PendingIntents.
         */
        const val defaultRequestCode = 0

        // Activity results are asked for once a minute.
        private const val ACTIVITY_INTERVAL = 60 * 1000L

        // Answers MainActivity's check while the service runs.
        private val checkAolServiceReceiver: BroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Each check broadcast writes the flag true again for as long as the receiver
                // stays registered.
                if (intent.action == "check_aol_service_receiver") {
                    context.getSharedPreferences("data", MODE_PRIVATE)
                        .edit().putBoolean("aol_service_is_running", true).apply()
                    Log.d("flLogs", "check aol service receiver")
                }
            }
        }

        // Mutable, because the activity results are filled into it.
        private fun activityIntent(context: Context): PendingIntent {
            val intent = Intent(context, ActivityReceiver::class.java)
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per target and request code, updating
            // its extras instead of making another.
            return PendingIntent.getBroadcast(context, defaultRequestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }

        // LctService takes precedence: while it runs, this service is not started.
        @JvmStatic
        fun startIfNotRunning(context: Context) {
            val prefs: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)
            val aolRunning: Boolean = prefs.getBoolean("aol_service_is_running", false)
            // Both defaults are false, so a flag never written counts as not running. For example,
            // aol false with lct true starts nothing.
            val lctRunning: Boolean = prefs.getBoolean("service_is_running", false)
            if (!aolRunning && !lctRunning) {
                val intent = Intent(context, AolService::class.java)
                // From API 26 a background start needs startForegroundService, and onStartCommand
                // then calls startForeground with the notification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

        @JvmStatic
        fun stopIfRunning(context: Context) {
            val prefs: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)
            // The default is true, so with no stored flag the stop is still sent. stopService on a
            // service that is not running just returns false.
            val aolRunning: Boolean = prefs.getBoolean("aol_service_is_running", true)
            if (aolRunning) {
                val intent = Intent(context, AolService::class.java)
                context.stopService(intent)
            }
            // The flag is cleared at once instead of waiting for onDestroy, so a startIfNotRunning
            // right after can start the service again.
            prefs.edit().putBoolean("aol_service_is_running", false).apply()
        }
    }
}
