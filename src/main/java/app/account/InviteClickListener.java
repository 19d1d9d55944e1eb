/*
 * Click handler that copies the invite string given at construction to the clipboard, using the
 * group-adding activity as context. Each listener instance is bound to exactly one invite value.
 */
package app.account;

import android.view.View;

import app.analytics.Utils;

import find.family.location.activities.AddGroupActivity;

public final class InviteClickListener implements View.OnClickListener {
    public final AddGroupActivity activity;
    public final String invite;

    public InviteClickListener(String str, AddGroupActivity addGroupActivity) {
        this.invite = str;
        this.activity = addGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        Utils.copyToClipboard(this.invite, this.activity);
    }
}
