package find.family.location

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The start: launches MainActivity as a user's tap on the launcher would, lets it settle, prints
 * the view tree of the screen on top and saves it as target/start-screen.png.
 * Run with `mvn -q test -Dtest=StartRunner` (not a *Test, so the normal run skips it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {
    @Test
    fun start() {
        // A phone creates the manifest's FirebaseInitProvider when the process starts; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "find.family.location.firebaseinitprovider")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        var activity: android.app.Activity = main.get()
        // A screen that MainActivity starts during setup becomes the one captured; only this first
        // hop is followed.
        val next = shadowOf(activity).nextStartedActivity
        if (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        val root = activity.window.decorView
        println("Screen: " + activity.javaClass.name)
        dump(root, 0)
        // createBitmap throws on a zero size, so the decor view must be laid out; 360dp at xhdpi
        // (2x) makes it 720 px wide.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, so the target folder must already exist in the working directory.
        val out = File("target/start-screen.png")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + out.absolutePath)
    }

    private fun dump(view: View, depth: Int) {
        // Invisible and gone views are left out, together with everything under them.
        if (view.visibility != View.VISIBLE) return
        // Ids without a resource entry make getResourceEntryName throw; such views print with no
        // id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.let { " \"" + it.text + "\"" + (it.hint?.let { h -> " hint=\"$h\"" } ?: "") } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
