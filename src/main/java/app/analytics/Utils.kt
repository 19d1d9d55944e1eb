/*
 * Shared helpers for analytics logging, geofence alerts, avatar bitmaps, time formatting, random
 * strings, JSON, notifications and small UI tasks. The geofence path runs checkCircleGeofence into
 * sendAlertNotification, which builds text with formatCurrentTime, calls a Firebase callable
 * function and records the send through logEvent. createLetterAvatar draws a small bitmap and
 * enlarges it with scaleBitmap. charPool feeds both randomKey and randomString, and
 * exclusionStrategy controls what toJson writes.
 */
@file:JvmName("Utils")

package app.analytics

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.location.Location
import android.location.LocationManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import find.family.location.R
import find.family.location.models.Area
import find.family.location.models.User
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Random
import kotlin.math.min

/**
 * Built once from the Build fields when the file class loads, and reassignable since it is a var.
 */
var deviceName: String = Build.MANUFACTURER + " " + Build.MODEL

/**
 * 62 characters: 26 lowercase, 26 uppercase and 10 digits.
 */
val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
/**
 * Computed once at class initialization, so every read in a process gets the same 23-character
 * value.
 */
val randomKey = (1..23).map { kotlin.random.Random.nextInt(0, charPool.size).let { charPool[it] } }.joinToString("")

// Keeps runtime-only fields out of the JSON produced by toJson()
var exclusionStrategy: ExclusionStrategy = object : ExclusionStrategy {
    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }

    // Matches by field name alone, so a field called context, tmpAreas or watchers is dropped from
    // every class.
    override fun shouldSkipField(field: FieldAttributes): Boolean {
        return field.name == "context" || field.name == "tmpAreas" || field.name == "watchers"
    }
}


fun logEvent(context: Context, eventName: String, map: Map<String, String>? = null) {
    // An empty map is handled like null: the event is logged with no parameters.
    if (map != null && map.isNotEmpty()) {
        val bundle = Bundle()
        for ((key, value) in map) {
            bundle.putString(key, value)
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle)
        Log.d("flLogs", "$eventName  $map")
    } else {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null)
        Log.d("flLogs", eventName)
    }

}

fun sendAlertNotification(user: User, area: Area, enterArea: Boolean, location: Location, context: Context) {
    val userFromJson = User.fromShared(context)
    userFromJson.lastLatitude = location.latitude
    userFromJson.lastLongitude = location.longitude
    userFromJson.update = System.currentTimeMillis()

    val tag = "alert"

    val data: MutableMap<String, String> = HashMap()
    // The body reads as the user's name, "enter" or "leave", the area name in guillemets, then the
    // formatted current time.
    val body = "${user.name} ${if (enterArea) "enter" else "leave"} area «${area.name}» ${formatCurrentTime()}"
    data["body"] = body
    data["title"] = "Alert"
    data["message"] = "alert_notification"
    // The !! throws NullPointerException before the function call if the area has no creator
    // token.
    data["token"] = area.creatorToken!!
    // The callable's Task is not observed, so a failed send is not reported here.
    FirebaseFunctions.getInstance().getHttpsCallable(tag).call(data)

    logEvent(context, "send_alert", mapOf(
        Pair("message", body),
        Pair("accuracy", location.accuracy.toString()))
    )
}

fun createLetterAvatar(name: String?, context: Context): Bitmap? {
    return try {
        // A null or empty name falls back to "U", and otherwise only the first character is used,
        // uppercased with Locale.ROOT.
        val letter = if (name.isNullOrEmpty()) "U" else name.substring(0, 1).uppercase(Locale.ROOT)

        val bitmap = Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_8888)
        val bitmapCopy = bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

        val canvas = Canvas(bitmapCopy)
        canvas.drawColor(ContextCompat.getColor(context, R.color.error_marker_color))

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.error_marker_text)

        paint.textSize = 35f
        paint.textAlign = Paint.Align.CENTER
        paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)

        // With Align.CENTER, x = 28 is the horizontal middle of the 56-pixel bitmap, and y = 42 is
        // the text baseline.
        canvas.drawText(letter, 28f, 42f, paint)

        // The 56×56 result is enlarged to 500×500, and any exception along the way makes the
        // function return null.
        bitmapCopy.scaleBitmap(500, 500)

    } catch (e: Exception) {
        null
    }
}


// Uses a 12-hour pattern when the device's short time format shows AM/PM
@SuppressLint("SimpleDateFormat")
fun formatCurrentTime(l: Long? = null): String {
    // The current time is formatted only to detect an AM/PM marker; for example, "3:05 PM" selects
    // "MM/dd h:mm:ss a" and "15:05" selects "dd/MM HH:mm:ss". The regex is case-sensitive, so a
    // lowercase "pm" gives the 24-hour pattern.
    val shortTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date())
    val isAMPM = "AM|PM".toRegex().find(shortTimeFormat)
    val sdf = if (isAMPM != null) SimpleDateFormat("MM/dd h:mm:ss a") else SimpleDateFormat("dd/MM HH:mm:ss")
    // A null l formats the current time.
    return sdf.format(Date(l ?: System.currentTimeMillis()))
}

fun View.hideKeyboard() {
    // The non-null cast throws if no InputMethodManager is available.
    val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}


// Tracks entering and leaving an area's circle and alerts the area's creator on changes
fun checkCircleGeofence(
    context: Context,
    location: Location,
    user: User,
    area: Area
) {
    // Fixes whose accuracy is at or above the remote "circle_accuracy" value are ignored and leave
    // the stored state unchanged; for example, with a limit of 50, accuracy 30 is checked and 80
    // is skipped.
    val requiredAccuracy = FirebaseRemoteConfig.getInstance().getLong("circle_accuracy")
    if (location.accuracy < requiredAccuracy) {
        Log.d("flLogs", "isCircle?")
        val data = mapOf(
            "provider" to location.provider.toString(),
            "accuracy" to location.accuracy.toInt().toString(),
        )
        val savedData = context.getSharedPreferences("data", Context.MODE_PRIVATE)
        val results = FloatArray(2)
        // results[0] receives the distance in meters between the fix and the area's centre.
        Location.distanceBetween(
            location.latitude,
            location.longitude,
            area.lat,
            area.lng,
            results
        )
        // A distance equal to the radius counts as inside.
        if (results[0] <= area.radius) {
            logEvent(context, "is_circle", data)
            // The default of true means a first inside fix with no stored state sends no alert.
            // The outside branch uses false for the same reason, so alerts fire only on a transition.
            if (!savedData.getBoolean("in_circle_${area.id}", true) && area.enterCircle) {
                sendAlertNotification(user, area, true, location, context)
            }
            // The state is saved whatever enterCircle is set to, so later transitions compare
            // against where the user really was.
            savedData.edit().putBoolean("in_circle_${area.id}", true).apply()

        } else {
            logEvent(context, "out_circle", data)
            if (savedData.getBoolean("in_circle_${area.id}", false) && area.leaveCircle) {
                sendAlertNotification(user, area, false, location, context)
            }
            savedData.edit().putBoolean("in_circle_${area.id}", false).apply()
        }
    }
}

fun IntRange.randomInRange(): Int {
    // Both ends are inclusive; for example, 1..6 gives nextInt(6) + 1, which is 1 to 6. An empty
    // range passes a non-positive bound to nextInt, which throws IllegalArgumentException.
    return (Random().nextInt(last + 1 - first) + first)
}


fun randomString(int: Int): String {
    // A length of zero or less maps an empty range and returns "".
    return (1..int).map { kotlin.random.Random.nextInt(0, charPool.size).let { charPool[it] } }.joinToString("")
}


fun Bitmap.scaleBitmap(newWidth: Int, newHeight: Int): Bitmap {
    val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)

    // Scale factors are the ratio of new size to old; for example, 56 to 500 gives about 8.93.
    val scaleX = newWidth / width.toFloat()
    val scaleY = newHeight / height.toFloat()
    val pivotX = newWidth / 2f
    val pivotY = newHeight / 2f

    val matrix = Matrix()
    matrix.setScale(scaleX, scaleY, pivotX, pivotY)

    val canvas = Canvas(scaledBitmap)
    canvas.setMatrix(matrix)
    // The source is drawn centred on the pivot, so scaling about the pivot stretches it edge to
    // edge. For 56 to 500 the left edge at 222 maps to 250 + (222 − 250) × 8.93 ≈ 0.
    canvas.drawBitmap(
        this,
        pivotX - width / 2,
        pivotY - height / 2,
        Paint(Paint.FILTER_BITMAP_FLAG)
    )

    return scaledBitmap
}

fun copyToClipboard(v: String, context: Context) {
    // The toast shows the copied text itself, before the clipboard is set.
    Toast.makeText(context, "Copy $v", Toast.LENGTH_LONG).show()
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("", v)
    clipboard.setPrimaryClip(clip)
}


// Crops the centered square and draws it as a circle; recycles the source bitmaps
fun Bitmap.cropToCircle(): Bitmap {
    // The largest centred square is taken; for example, 400×300 gives dimension 300 with an x
    // offset of 50 and a y offset of 0.
    val dimension = min(width, height)
    val croppedBitmap = Bitmap.createBitmap(
        this, (width - dimension) / 2,
        (height - dimension) / 2, dimension, dimension
    )


    // createBitmap can return the receiver when the square covers it all. In that case it is not
    // recycled here but at the end via croppedBitmap, so the receiver is recycled either way and
    // must not be used afterwards.
    if (croppedBitmap != this) {
        recycle()
    }


    val output =
        Bitmap.createBitmap(dimension, dimension, config)

    val canvas = Canvas(output)

    val paint = Paint()
    val r = dimension / 2f

    return output.apply {
        paint.shader =
            BitmapShader(croppedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        paint.isAntiAlias = true

        // A circle of radius r centred at (r, r) touches all four edges of the square; only pixels
        // inside it are painted from the shader.
        canvas.drawCircle(r, r, r, paint)
        // The cropped source is recycled once the circle is drawn, since output holds the pixels
        // now.
        croppedBitmap.recycle()
    }
}

/**
 * A new Gson is built on each call, and a null receiver serializes to "null".
 */
fun Any?.toJson(): String =
    GsonBuilder().addSerializationExclusionStrategy(exclusionStrategy).create().toJson(this)

fun createNotificationChannel(context: Context, channelId: String, channelName: String): String {
    // IMPORTANCE_NONE makes a silent channel, and the id is returned so callers can pass the
    // result straight to a notification builder.
    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_NONE)
    channel.lightColor = Color.BLUE
    channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    service.createNotificationChannel(channel)
    return channelId
}

fun isGpsEnabled(context: Context): Boolean {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // Only the GPS provider is checked, so network-based location alone counts as disabled.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}

fun showAlert(context: Context, message: String?) {
    // A null message is shown as "Error".
    val textMessage = message ?: "Error"
    try {
        // The alert is posted to the main looper, so this can be called from any thread. The sound
        // is then played, and any exception is printed and not rethrown.
        Handler(Looper.getMainLooper()).post(ShowAlertRunnable(context, textMessage))
        val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val r = RingtoneManager.getRingtone(context, notification)
        r.play()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
