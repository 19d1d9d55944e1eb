/*
 * Checks the registration form in a fixed order and, if every check passes, asks Firebase Auth to
 * create an account from the entered email and password. Each step re-reads the activity's view
 * binding and throws Kotlin's uninitialized-property exception if it is unset. The name check
 * gates everything and the email check gates the password checks, while the two password checks
 * and the match check all run, so several password errors can show together. Failing fields get an
 * error text and a watcher from the matching CreateAccount watcher class, and the result of the
 * request goes to AccountCreateListener.
 */
package app.account;

import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import find.family.location.R;
import find.family.location.activities.CreateAccountActivity;

import app.analytics.Utils;
import app.databinding.RegisterBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the register screen; it keeps no state of its own and only reads and writes
 * fields of the activity it was built with.
 */
public final class CreateAccountSubmitListener implements View.OnClickListener {
    /**
     * The activity whose binding, email and password fields the handler reads and fills; it is set
     * once in the constructor and never replaced.
     */
    public final CreateAccountActivity activity;

    public CreateAccountSubmitListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns after the first failing stage without sending anything; the network request starts
     * only when the name, the email, both passwords and their match all pass in the same click.
     */
    @Override
    public final void onClick(View view) {
        // Set only on the name branch; false means the email and password fields are not looked at
        // in this click.
        boolean nameValid;
        // Starts from the email result and is cleared by any later password failure, so it ends
        // true only if every field after the name passed.
        boolean fieldsValid;
        int requestCode = CreateAccountActivity.REQUEST_CODE;
        // Throws if the captured activity reference is null, before any field is touched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null binding here means the layout was never bound; the click then ends in an
        // exception, not a silent return.
        RegisterBinding registerBinding = activity.view;
        if (registerBinding != null) {
            // The name is read straight from the text box with no trimming.
            CharSequence nameInput = registerBinding.nameForm.editText.getText();
            // A null text and an empty text both count as missing; a single space has length one
            // and passes.
            if (nameInput == null || nameInput.length() == 0) {
                RegisterBinding registerBinding2 = activity.view;
                if (registerBinding2 != null) {
                    // Error display is turned on for the name layout, then given the shared
                    // can't-be-empty text.
                    registerBinding2.nameForm.inputLayout.setErrorEnabled(true);
                    RegisterBinding registerBinding3 = activity.view;
                    if (registerBinding3 != null) {
                        registerBinding3.nameForm.inputLayout.setError(activity.getString(R.string.cant_be_empty));
                        RegisterBinding registerBinding4 = activity.view;
                        if (registerBinding4 != null) {
                            TextView editText = registerBinding4.nameForm.editText;
                            Intrinsics.checkNotNullExpressionValue(editText, "view.nameForm.editText");
                            // The watcher is added only when the name fails, so it follows the
                            // user's next edits of the name; a new watcher is added on every click
                            // that fails here.
                            editText.addTextChangedListener(new CreateAccountNameWatcher(activity));
                            nameValid = false;
                        } else {
                            // Reached only if the binding reads back as null on this re-read;
                            // Intrinsics throws an UninitializedPropertyAccessException naming
                            // "view", and the throw null after it never runs. The same pair closes
                            // every else branch below.
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                // Any non-empty name is accepted; no length or character rule applies.
                nameValid = true;
            }
            // With an empty name the method ends here, so the email and password fields keep
            // whatever error state an earlier click left.
            if (nameValid) {
                RegisterBinding registerBinding5 = activity.view;
                if (registerBinding5 != null) {
                    // The text goes through String.valueOf, so a null text becomes the four
                    // letters null and fails the pattern; text without an @ and a domain, such as
                    // ann, fails as well.
                    if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(registerBinding5.emailForm.editText.getText())).matches()) {
                        RegisterBinding registerBinding6 = activity.view;
                        if (registerBinding6 != null) {
                            // Only the email error is set; because fieldsValid stays false,
                            // neither password field is read in this click.
                            registerBinding6.emailForm.inputLayout.setErrorEnabled(true);
                            RegisterBinding registerBinding7 = activity.view;
                            if (registerBinding7 != null) {
                                registerBinding7.emailForm.inputLayout.setError(activity.getString(R.string.email_not_valid));
                                fieldsValid = false;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                    } else {
                        // The email result becomes the starting value of the combined check for
                        // the later fields.
                        fieldsValid = true;
                    }
                    // The email watcher is added whether or not the email passed, as long as the
                    // name did.
                    RegisterBinding registerBinding8 = activity.view;
                    if (registerBinding8 != null) {
                        TextView emailEditText = registerBinding8.emailForm.editText;
                        Intrinsics.checkNotNullExpressionValue(emailEditText, "view.emailForm.editText");
                        emailEditText.addTextChangedListener(new CreateAccountEmailWatcher(activity));
                        // An invalid email stops here; neither password field is read or marked.
                        if (fieldsValid) {
                            RegisterBinding registerBinding9 = activity.view;
                            if (registerBinding9 != null) {
                                // Read with the same null-or-empty rule as the name;
                                // whitespace-only text passes.
                                CharSequence passwordInput = registerBinding9.passwordEditText.getText();
                                if (passwordInput == null || passwordInput.length() == 0) {
                                    RegisterBinding registerBinding10 = activity.view;
                                    if (registerBinding10 != null) {
                                        registerBinding10.passwordLayout.setErrorEnabled(true);
                                        RegisterBinding registerBinding11 = activity.view;
                                        if (registerBinding11 != null) {
                                            registerBinding11.passwordLayout.setError(activity.getString(R.string.cant_be_empty));
                                            // Clearing the flag does not stop the method; the
                                            // repeat field is still checked and marked in the same
                                            // click.
                                            fieldsValid = false;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("view");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                }
                                RegisterBinding registerBinding12 = activity.view;
                                if (registerBinding12 != null) {
                                    TextView passwordEditText = registerBinding12.passwordEditText;
                                    Intrinsics.checkNotNullExpressionValue(passwordEditText, "view.passwordEditText");
                                    // Added on every click that gets past the email check, whether
                                    // or not the password was empty.
                                    passwordEditText.addTextChangedListener(new CreateAccountPasswordWatcher(activity));
                                    RegisterBinding registerBinding13 = activity.view;
                                    if (registerBinding13 != null) {
                                        CharSequence passwordRepeatInput = registerBinding13.passwordRepeatEditText.getText();
                                        // Checked apart from the password result, so two empty
                                        // fields both show errors at once.
                                        if (passwordRepeatInput == null || passwordRepeatInput.length() == 0) {
                                            RegisterBinding registerBinding14 = activity.view;
                                            if (registerBinding14 != null) {
                                                registerBinding14.passwordRepeatLayout.setErrorEnabled(true);
                                                RegisterBinding registerBinding15 = activity.view;
                                                if (registerBinding15 != null) {
                                                    registerBinding15.passwordRepeatLayout.setError(activity.getString(R.string.cant_be_empty));
                                                    fieldsValid = false;
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                                throw null;
                                            }
                                        }
                                        RegisterBinding registerBinding16 = activity.view;
                                        if (registerBinding16 != null) {
                                            TextView passwordRepeatEditText = registerBinding16.passwordRepeatEditText;
                                            Intrinsics.checkNotNullExpressionValue(passwordRepeatEditText, "view.passwordRepeatEditText");
                                            // Added on every click that gets past the email check,
                                            // like the password watcher.
                                            passwordRepeatEditText.addTextChangedListener(new CreateAccountPasswordRepeatWatcher(activity));
                                            RegisterBinding registerBinding17 = activity.view;
                                            if (registerBinding17 != null) {
                                                // Both texts go through String.valueOf, so the
                                                // comparison is an exact, case-sensitive match of
                                                // plain strings.
                                                String passwordText = String.valueOf(registerBinding17.passwordEditText.getText());
                                                RegisterBinding registerBinding18 = activity.view;
                                                if (registerBinding18 != null) {
                                                    // Example: password abc and repeat abd differ, so
                                                    // the repeat layout gets the mismatch text and
                                                    // fieldsValid turns false; two empty fields are
                                                    // equal and keep only the can't-be-empty errors set
                                                    // above.
                                                    if (!Intrinsics.areEqual(passwordText, String.valueOf(registerBinding18.passwordRepeatEditText.getText()))) {
                                                        RegisterBinding registerBinding19 = activity.view;
                                                        if (registerBinding19 != null) {
                                                            registerBinding19.passwordRepeatLayout.setErrorEnabled(true);
                                                            RegisterBinding registerBinding20 = activity.view;
                                                            if (registerBinding20 != null) {
                                                                // This replaces any can't-be-empty text set on the
                                                                // same layout just before, as when the password is
                                                                // filled but the repeat is empty.
                                                                registerBinding20.passwordRepeatLayout.setError("Passwords don't match");
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("view");
                                                            throw null;
                                                        }
                                                        // Set after the error text, so a mismatch blocks the
                                                        // request even when both fields are non-empty.
                                                        fieldsValid = false;
                                                    }
                                                    // True only when the name is non-empty, the email
                                                    // matches the pattern, and both passwords are
                                                    // non-empty and equal.
                                                    if (fieldsValid) {
                                                        // Logged before the request is sent, so the event
                                                        // counts submissions that passed the checks, not
                                                        // accounts Firebase actually created.
                                                        Utils.logEvent(activity, "create_account_created", null);
                                                        RegisterBinding registerBinding21 = activity.view;
                                                        if (registerBinding21 != null) {
                                                            // The progress frame is shown
                                                            // before the account request starts.
                                                            registerBinding21.progressFrame.setVisibility(View.VISIBLE);
                                                            RegisterBinding registerBinding22 = activity.view;
                                                            if (registerBinding22 != null) {
                                                                // Stored on the activity, not in locals, so the
                                                                // values remain there after this handler returns and
                                                                // while the request runs.
                                                                activity.email = String.valueOf(registerBinding22.emailForm.editText.getText());
                                                                RegisterBinding registerBinding23 = activity.view;
                                                                if (registerBinding23 != null) {
                                                                    activity.password = String.valueOf(registerBinding23.passwordEditText.getText());
                                                                    // FirebaseAuth.getInstance returns the auth object
                                                                    // of the default Firebase app.
                                                                    FirebaseAuth instance = FirebaseAuth.getInstance();
                                                                    String email = activity.email;
                                                                    if (email == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("email");
                                                                        throw null;
                                                                    }
                                                                    String password = activity.password;
                                                                    if (password != null) {
                                                                        // The call is asynchronous: the method returns at
                                                                        // once with the progress frame still visible, and
                                                                        // AccountCreateListener receives the finished task,
                                                                        // whether it succeeded or failed.
                                                                        instance.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new AccountCreateListener(activity));
                                                                    } else {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("password");
                                                                        throw null;
                                                                    }
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                                                    throw null;
                                                                }
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("view");
                                                            throw null;
                                                        }
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("view");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("view");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("view");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            }
        } else {
            // An unbound view at the very first read ends the click with an exception before any
            // field is examined.
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
