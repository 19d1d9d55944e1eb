/*
 * Click handler that closes the group-adding screen by calling finish() on the activity it was
 * built with.
 */
package app.account;

import android.view.View;

import find.family.location.activities.AddGroupActivity;

public final class CloseActivityListener implements View.OnClickListener {
    public final AddGroupActivity activity;

    public CloseActivityListener(AddGroupActivity addGroupActivity) {
        this.activity = addGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
