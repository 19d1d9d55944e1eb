// Stands in for the shrunk name of AndroidX's androidx.core.content.ContextCompat (and its nested
// helpers): each member hands on to the real one.
package c.i.c;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class a {
    private a() {}

    public static int a(Context context, String permission) { return ContextCompat.checkSelfPermission(context, permission); }

    public static final class a_2 {
        public static void b(Context context, Intent intent, Bundle options) { ContextCompat.startActivity(context, intent, options); }
    }

    public static final class b_2 {
        public static Drawable b(Context context, int id) { return ContextCompat.getDrawable(context, id); }
    }

    public static final class c_2 {
        public static int a(Context context, int id) { return ContextCompat.getColor(context, id); }
    }
}
