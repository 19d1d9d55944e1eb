package app.analytics;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import find.family.location.R;

/**
 * Posted to the main thread by Utils.showAlert: shows the alert text in a dialog with an OK
 * button. The context may be a service, so the app theme is applied and the dialog gets a window
 * of its own.
 */
public final class ShowAlertRunnable implements Runnable {
    public final Context context;
    public final String text;

    public ShowAlertRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        AlertDialog dialog = new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, R.style.AppTheme))
                .setMessage(text)
                .setPositiveButton("OK", null)
                .create();
        // TYPE_APPLICATION_OVERLAY lets the dialog show without an activity window. The app must
        // hold the overlay permission, or show fails.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        dialog.show();
    }
}
