package app.listeners;

import android.graphics.Canvas;

import androidx.appcompat.app.AlertController;
import androidx.recyclerview.widget.RecyclerView;

import c.u.c.k_2;

import find.family.location.MainActivity;
import find.family.location.R;

/**
 * Swipe handling for the group list. It draws a red delete background and asks for confirmation
 * before anything is deleted.
 */
public final class SwipeToDeleteCallback extends k_2.g_2 {
    public final MainActivity activity;

    public SwipeToDeleteCallback(MainActivity mainActivity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = mainActivity;
    }

    @Override // c.u.c.k_2.g_2
    public void g(Canvas canvas, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        g.a.a.a.a.a decorator;
        // Only a row that has moved gets the decoration. At dX 0 the default drawing alone runs.
        if (dX < 0.0f) {
            decorator = new g.a.a.a.a.a(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else if (dX > 0.0f) {
            decorator = new g.a.a.a.a.a(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.g(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        MainActivity mainActivity = this.activity;
        // Red background with a delete icon on both swipe sides.
        int color = c.i.c.a.c_2.a(mainActivity, R.color.red);
        decorator.h = color;
        decorator.f = color;
        decorator.g = R.drawable.ic_baseline_delete_24;
        decorator.i = R.drawable.ic_baseline_delete_24;
        decorator.a();
        super.g(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override // c.u.c.k_2.g_2
    public void i(RecyclerView.b0 viewHolder, int direction) {
        MainActivity mainActivity = this.activity;
        d.c.b.d.m.b_2 builder = new d.c.b.d.m.b_2(mainActivity);
        String message = mainActivity.getString(R.string.group_delete_confirm);
        AlertController.b_2 params = builder.a_4;
        params.f = message;
        params.k = false;
        DeleteGroupConfirmListener confirmListener = new DeleteGroupConfirmListener(viewHolder, mainActivity);
        params.g = "OK";
        params.h = confirmListener;
        builder.b(mainActivity.getString(R.string.cancel), new CancelDeleteListener(mainActivity));
        c.b.c.f_2 dialog = builder.a();
        dialog.show();
        // Button colors are set only after show(), once the buttons exist. -1 is the positive
        // button and -2 the negative one.
        dialog.e(-1).setTextColor(mainActivity.getColor(R.color.alert_button_color));
        dialog.e(-2).setTextColor(mainActivity.getColor(R.color.alert_button_color));
    }

    @Override // c.u.c.k_2.g_2
    public boolean h(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        return true;
    }
}
