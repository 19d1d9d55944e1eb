/*
 * A single shared instance serves as a placeholder action, such as the Snackbar's Ok button in
 * PermissionContinueClickListener.
 */
package app.account;

import android.view.View;

/**
 * Click listener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View view) {}
}
