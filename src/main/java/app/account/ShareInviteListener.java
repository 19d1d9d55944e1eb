/*
 * Click handler that offers the invite string to other apps as a plain-text share. The share is
 * wrapped in a chooser titled from resources, so the user picks the target app.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import find.family.location.R;
import find.family.location.activities.AddGroupActivity;
import androidx.core.content.ContextCompat;

public final class ShareInviteListener implements View.OnClickListener {
    public final AddGroupActivity activity;
    public final String invite;

    public ShareInviteListener(String str, AddGroupActivity addGroupActivity) {
        this.invite = str;
        this.activity = addGroupActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", invite);
        // A chooser is shown even when the user has a default app set for sending text.
        Intent chooser = Intent.createChooser(intent, activity.getString(R.string.share_title));
        ContextCompat.startActivity(activity, chooser, null);
    }
}
