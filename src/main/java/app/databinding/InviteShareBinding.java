/*
 * Finds the invite-sharing views under a ConstraintLayout root by id and keeps them as final
 * fields. bind looks each required view up in turn and builds the holder only when all are
 * present; the first missing one ends the search, and its id goes into the error.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import find.family.location.R;

public final class InviteShareBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final LinearLayout invitePreloader;

  @NonNull
  public final ImageView shareImage;

  public InviteShareBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView copyImage,
      @NonNull ImageView shareImage, @NonNull LinearLayout invitePreloader,
      @NonNull LinearLayout shareCodLayout, @NonNull TextView codeText) {
    this.rootView = rootView;
    this.copyImage = copyImage;
    this.shareImage = shareImage;
    this.invitePreloader = invitePreloader;
    this.codeText = codeText;
  }

  @NonNull
  public static InviteShareBinding bind(@NonNull View rootView) {
    // id always holds the id being looked for, so a null lookup reports exactly that view. For
    // example, if iv_share is absent, id is still R.id.iv_share when control reaches the throw.
    int id;
    id = R.id.iv_copy;
    ImageView copyImage = rootView.findViewById(R.id.iv_copy);
    if (copyImage != null) {
      id = R.id.iv_share;
      ImageView shareImage = rootView.findViewById(R.id.iv_share);
      if (shareImage != null) {
        id = R.id.ll_invite_preloader;
        LinearLayout invitePreloader = rootView.findViewById(R.id.ll_invite_preloader);
        if (invitePreloader != null) {
          id = R.id.ll_share_cod;
          LinearLayout shareCodLayout = rootView.findViewById(R.id.ll_share_cod);
          if (shareCodLayout != null) {
            id = R.id.tv_code;
            TextView codeText = rootView.findViewById(R.id.tv_code);
            if (codeText != null) {
              // The root itself must be a ConstraintLayout, or this cast throws.
              return new InviteShareBinding((ConstraintLayout) rootView, copyImage, shareImage,
                  invitePreloader, shareCodLayout, codeText);
            }
          }
        }
      }
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
