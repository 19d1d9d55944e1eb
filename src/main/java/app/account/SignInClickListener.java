/*
 * Click handler for email sign-in on the login screen. It shows the progress frame and reads the
 * email and password fields. It either calls FirebaseAuth signInWithEmailAndPassword with
 * EmailSignInListener as the completion listener, or puts error text on the fields. Only a
 * non-empty password together with a non-empty email that matches Patterns.EMAIL_ADDRESS reaches
 * the sign-in call; every other case hides the progress frame again. Each binding access throws
 * UninitializedPropertyAccessException naming "view" if the binding is still null.
 */
package app.account;

import android.util.Patterns;
import android.view.View;

import app.analytics.Utils;
import app.databinding.LoginBinding;
import com.google.firebase.auth.FirebaseAuth;

import find.family.location.R;
import find.family.location.activities.AuthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SignInClickListener implements View.OnClickListener {

    public final AuthActivity activity;

    @Override
    public final void onClick(View view) {
        int REQUEST_NONE = AuthActivity.REQUEST_NONE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Utils.logEvent(activity, "sign_in_email_select", null);
        LoginBinding loginBinding = activity.binding;
        if (loginBinding != null) {
            // The frame is shown before validation, so every path that does not call Firebase must
            // hide it again at the end.
            loginBinding.progressFrame.setVisibility(View.VISIBLE);
            LoginBinding loginBinding2 = activity.binding;
            if (loginBinding2 != null) {
                // Null text and zero-length text are treated alike in the checks below.
                CharSequence email = loginBinding2.emailForm.editText.getText();
                LoginBinding loginBinding3 = activity.binding;
                if (loginBinding3 != null) {
                    CharSequence password = loginBinding3.passwordEditText.getText();
                    // Both fields must be non-empty to enter this branch. Otherwise the else
                    // branch checks each field separately, so one click can mark both fields.
                    if (!(email == null || email.length() == 0) && !(password == null || password.length() == 0)) {
                        // A filled password with an invalid email gets only the email error,
                        // then falls through to hide the progress frame.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
                            LoginBinding loginBinding4 = activity.binding;
                            if (loginBinding4 != null) {
                                loginBinding4.emailForm.inputLayout.setErrorEnabled(true);
                                LoginBinding loginBinding5 = activity.binding;
                                if (loginBinding5 != null) {
                                    loginBinding5.emailForm.inputLayout.setError(activity.getString(R.string.email_not_valid));
                                    Utils.logEvent(activity, "email_not_valid", null);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        } else {
                            // Returning here skips the hide at the end, so the progress frame
                            // stays visible while the sign-in request runs.
                            FirebaseAuth.getInstance().signInWithEmailAndPassword(email.toString(), password.toString()).addOnCompleteListener(new EmailSignInListener(activity));
                            return;
                        }
                    } else {
                        // An empty email gets cant_be_empty. A non-empty email still gets the pattern
                        // check here, because on this path only the password may be empty.
                        if (email == null || email.length() == 0) {
                            // Example: an empty email with password "x" logs email_is_empty, sets
                            // cant_be_empty on the email field, skips the password error and then
                            // hides the frame.
                            Utils.logEvent(activity, "email_is_empty", null);
                            LoginBinding loginBinding6 = activity.binding;
                            if (loginBinding6 != null) {
                                loginBinding6.emailForm.inputLayout.setErrorEnabled(true);
                                LoginBinding loginBinding7 = activity.binding;
                                if (loginBinding7 != null) {
                                    loginBinding7.emailForm.inputLayout.setError(activity.getString(R.string.cant_be_empty));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        } else {
                            // Example: email "abc" with an empty password gets email_not_valid on
                            // the email field here and cant_be_empty on the password field next.
                            if (!Patterns.EMAIL_ADDRESS.matcher(email.toString()).matches()) {
                                LoginBinding loginBinding6 = activity.binding;
                                if (loginBinding6 != null) {
                                    loginBinding6.emailForm.inputLayout.setErrorEnabled(true);
                                    LoginBinding loginBinding7 = activity.binding;
                                    if (loginBinding7 != null) {
                                        loginBinding7.emailForm.inputLayout.setError(activity.getString(R.string.email_not_valid));
                                        Utils.logEvent(activity, "email_not_valid", null);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            }
                        }
                        // This check runs whatever happened to the email, so a bad email and an
                        // empty password both show errors after one click.
                        if (password == null || password.length() == 0) {
                            Utils.logEvent(activity, "password_is_empty", null);
                            LoginBinding loginBinding8 = activity.binding;
                            if (loginBinding8 != null) {
                                loginBinding8.passwordLayout.setErrorEnabled(true);
                                LoginBinding loginBinding9 = activity.binding;
                                if (loginBinding9 != null) {
                                    loginBinding9.passwordLayout.setError(activity.getString(R.string.cant_be_empty));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        }
                    }
                    // Every validation failure ends here. This handler only ever sets errors on
                    // the fields and never clears them.
                    LoginBinding binding3 = activity.binding;
                    if (binding3 != null) {
                        binding3.progressFrame.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public SignInClickListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }
}
