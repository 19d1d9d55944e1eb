/*
 * Swipe handler for the main screen's group list. While a row is dragged sideways, it paints a red
 * background with a delete icon. Once a swipe completes, it asks for confirmation in a dialog that
 * can't be dismissed. OK hands the row to DeleteGroupConfirmListener, and Cancel goes to
 * CancelDeleteListener, which redraws the list.
 */
package app.listeners;

import android.graphics.Canvas;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import find.family.location.MainActivity;
import find.family.location.R;

import ui.list.swipe.action.decorator.SwipeActionDecorator;
import androidx.core.content.ContextCompat;
import android.content.DialogInterface;

public final class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    public final MainActivity activity;

    /**
     * dragDirs and swipeDirs are ItemTouchHelper direction flags passed straight to
     * SimpleCallback, which decides which gestures reach this callback.
     */
    public SwipeToDeleteCallback(MainActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        SwipeActionDecorator decorator;
        // dX is the horizontal offset: negative while the row moves left and positive while it
        // moves right. At exactly zero there is nothing to paint, so only the default drawing
        // runs.
        if (dX < 0.0f) {
            decorator = new SwipeActionDecorator(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else if (dX > 0.0f) {
            decorator = new SwipeActionDecorator(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // Red background with a delete icon on both swipe sides.
        int color = ContextCompat.getColor(activity, R.color.red);
        decorator.rightColor = color;
        decorator.leftColor = color;
        decorator.leftIconRes = R.drawable.ic_baseline_delete_24;
        decorator.rightIconRes = R.drawable.ic_baseline_delete_24;
        decorator.draw();
        // The default drawing then shifts the row by dX and dY over the background just painted.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        String message = activity.getString(R.string.group_delete_confirm);
        builder.setMessage(message);
        // Not cancelable, so the dialog closes only through OK or Cancel. Without this, back would
        // leave the swiped row hidden with neither listener run.
        builder.setCancelable(false);
        DeleteGroupConfirmListener confirmListener = new DeleteGroupConfirmListener(viewHolder, activity);
        builder.setPositiveButton("OK", confirmListener);
        builder.setNegativeButton(activity.getString(R.string.cancel), new CancelDeleteListener(activity));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colors are set only after show(), once the buttons exist.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.alert_button_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getColor(R.color.alert_button_color));
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Any move is accepted without changing the groups list or the adapter.
        return true;
    }
}
