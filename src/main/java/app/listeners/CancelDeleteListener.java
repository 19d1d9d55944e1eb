/*
 * Cancel handler of the group-delete confirmation shown after a swipe. It changes no data and only
 * refreshes the adapter.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import find.family.location.MainActivity;

public final class CancelDeleteListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public CancelDeleteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Redraw the list so the swiped row comes back.
        RecyclerView.Adapter adapter = this.activity.adapter;
        // A full refresh rebinds every row rather than just the swiped one, so no adapter position
        // is needed here.
        adapter.notifyDataSetChanged();
    }
}
