/*
 * Runs location tracking as a long-lived service and keeps the "service_is_running" flag in the
 * "data" preferences in step with it. On start, it registers a receiver, sets the flag, schedules
 * an hourly check broadcast to ActivityReceiver, shows the ongoing notification with id 77723 and
 * posts a location request task to the main thread. On destroy, it undoes each of these and hands
 * area watching to AolService when some group has areas. The companion helpers read the flags to
 * decide whether to start or stop the service, and starting first stops AolService when its flag
 * says it is running.
 */
package find.family.location.services

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.location.Criteria
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import find.family.location.R
import find.family.location.models.Group
import find.family.location.models.User
import find.family.location.tracking.CheckServiceReceiverHolder
import find.family.location.tracking.ServiceLocationRequestTask
import find.family.location.tracking.UserLocationTracker
import app.analytics.createNotificationChannel

class LctService : Service() {

    /**
     * Assigned only in onStartCommand, and onDestroy uses it to cancel the hourly alarm, so
     * destroy relies on an earlier start.
     */
    lateinit var alarmManager: AlarmManager

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    override fun onDestroy() {
        // The receiver object is shared through CheckServiceReceiverHolder and was registered in
        // onStartCommand with the "check_service_receiver" filter.
        unregisterReceiver(CheckServiceReceiverHolder.receiver)
        val prefs: SharedPreferences = applicationContext.getSharedPreferences("data", MODE_PRIVATE)
        // Cleared so that startIfNotRunning and the remote "locator_start" message will start the
        // service again.
        prefs.edit().putBoolean("service_is_running", false).apply()

        // The intent has the same component, action and request code 0 as in onStartCommand, so
        // the system matches it to the scheduled PendingIntent and cancel removes that alarm.
        val checkIntent = Intent(applicationContext, ActivityReceiver::class.java)
        checkIntent.action = "action_check_lct_service"
        val checkPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, checkIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(checkPendingIntent)

        val mNotificationManager = NotificationManagerCompat.from(this)
        val id = 77723
        // Same id 77723 as the notification posted in onStartCommand, on both the pre-O path and
        // the startForeground path.
        mNotificationManager.cancel(null, id)

        UserLocationTracker.getInstance().stopListen()
        if (Group.hasSetAreas(applicationContext)) {
            AolService.startIfNotRunning(applicationContext)
        }
        // Clears speed, accuracy and satellite count on the User read from shared preferences once
        // tracking ends.
        val user = User.fromShared(applicationContext)
        user.speed = 0f
        user.locationAccuracy = 0f
        user.satellites = 0
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // Runs on every start request, including restarts after START_STICKY.
        registerReceiver(CheckServiceReceiverHolder.receiver, IntentFilter("check_service_receiver"))
        val prefs: SharedPreferences = applicationContext.getSharedPreferences("data", MODE_PRIVATE)
        prefs.edit().putBoolean("service_is_running", true).apply()

        val checkIntent = Intent(applicationContext, ActivityReceiver::class.java)
        checkIntent.action = "action_check_lct_service"
        val checkPendingIntent = PendingIntent.getBroadcast(applicationContext, 0, checkIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        // RTC fires at wall-clock time without waking the device. The first check is due now, then
        // every 60*60*1000 = 3,600,000 ms, one hour. setRepeating replaces any alarm with an equal
        // PendingIntent, so repeated starts keep a single schedule.
        alarmManager.setRepeating(
            AlarmManager.RTC,
            System.currentTimeMillis(),
            60 * 60 * 1000L,
            checkPendingIntent
        )

        // Below Android O, a plain ongoing notification is posted with no channel. From O on, the
        // channel is created first and startForeground is called, which a service started through
        // startForegroundService must do.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val mBuilder = NotificationCompat.Builder(this, "old_version_sdk")
                .setSmallIcon(R.drawable.ic_baseline_gps_fixed_24)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(getString(R.string.lm_running))
            val mNotificationManager = NotificationManagerCompat.from(this)
            val id = 77723
            val notification = mBuilder.build()
            mNotificationManager.notify(id, notification)
        } else {
            createNotificationChannel(this, "lct_listener", "lct_channel")
            val notification = Notification.Builder(this, "lct_listener")
                .setOngoing(true)
                .setContentTitle(getString(R.string.lm_running))
                .setSmallIcon(R.drawable.ic_baseline_gps_fixed_24)
            startForeground(77723, notification.build())
        }

        // The tracker is a singleton, so stopListen in onDestroy acts on the same instance that
        // starts listening here.
        val listener: UserLocationTracker = UserLocationTracker.getInstance()
        listener.startListen(this)
        val criteria = Criteria()
        criteria.accuracy = Criteria.ACCURACY_FINE
        // Posting to the main looper makes the fine-accuracy request run on the main thread after
        // onStartCommand returns.
        val looper: Looper = Looper.getMainLooper()
        val runnable = ServiceLocationRequestTask(
            listener,
            criteria
        )
        Handler(looper).post(runnable)

        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent, which this method never reads.
        return START_STICKY
    }

    companion object {
        /**
         * Starts the service only when its flag is false or absent, stopping a flagged AolService
         * first. On O and later, startForegroundService obliges the service to call
         * startForeground, as onStartCommand does.
         */
        @JvmStatic
        fun startIfNotRunning(context: Context) {
            val prefs: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)
            val lctRunning: Boolean = prefs.getBoolean("service_is_running", false)
            val aolRunning: Boolean = prefs.getBoolean("aol_service_is_running", false)
            if (!lctRunning) {
                if (aolRunning) {
                    AolService.stopIfRunning(context)
                }

                val intent: Intent = Intent(context, LctService::class.java)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }

        /**
         * A missing flag defaults to true here, so with no record a stop is still requested. The
         * flag is written false in every case afterward.
         */
        @JvmStatic
        fun stopIfRunning(context: Context) {
            val prefs: SharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE)
            val lctRunning: Boolean = prefs.getBoolean("service_is_running", true)
            if (lctRunning) {
                val intent: Intent = Intent(context, LctService::class.java)
                context.stopService(intent)
            }
            prefs.edit().putBoolean("service_is_running", false).apply()
        }
    }
}
