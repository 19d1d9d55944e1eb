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
 * Validates the registration form in a fixed order and creates the account only when every check
 * passes.
 */
public final class CreateAccountSubmitListener implements View.OnClickListener {
    public final CreateAccountActivity activity;

    public CreateAccountSubmitListener(CreateAccountActivity createAccountActivity) {
        this.activity = createAccountActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean nameValid;
        boolean fieldsValid;
        CreateAccountActivity createAccountActivity = this.activity;
        int requestCode = CreateAccountActivity.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(createAccountActivity, "this$0");
        RegisterBinding registerBinding = createAccountActivity.view;
        // Every read of the binding repeats this null check. A binding that was never set throws
        // UninitializedPropertyAccessException instead of continuing.
        if (registerBinding != null) {
            CharSequence text = registerBinding.nameForm.editText.getText();
            // Only a null or zero-length name is rejected. A name of spaces counts as filled.
            if (text == null || text.length() == 0) {
                RegisterBinding registerBinding2 = createAccountActivity.view;
                if (registerBinding2 != null) {
                    registerBinding2.nameForm.inputLayout.setErrorEnabled(true);
                    RegisterBinding registerBinding3 = createAccountActivity.view;
                    if (registerBinding3 != null) {
                        registerBinding3.nameForm.inputLayout.setError(createAccountActivity.getString(R.string.cant_be_empty));
                        RegisterBinding registerBinding4 = createAccountActivity.view;
                        if (registerBinding4 != null) {
                            TextView editText = registerBinding4.nameForm.editText;
                            Intrinsics.checkNotNullExpressionValue(editText, "view.ilFormName.etForm");
                            // A watcher is attached only when the name is empty, and nothing after
                            // this check runs in that case.
                            editText.addTextChangedListener(new CreateAccountNameWatcher(createAccountActivity));
                            nameValid = false;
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
                nameValid = true;
            }
            // The email and password checks run only after the name passes. A click with an empty
            // name shows one error at a time.
            if (nameValid) {
                RegisterBinding registerBinding5 = createAccountActivity.view;
                if (registerBinding5 != null) {
                    // A false result marks the email invalid and sets its error. The code then
                    // still attaches the watcher below.
                    if (!Patterns.EMAIL_ADDRESS.matcher(String.valueOf(registerBinding5.emailForm.editText.getText())).matches()) {
                        RegisterBinding registerBinding6 = createAccountActivity.view;
                        if (registerBinding6 != null) {
                            registerBinding6.emailForm.inputLayout.setErrorEnabled(true);
                            RegisterBinding registerBinding7 = createAccountActivity.view;
                            if (registerBinding7 != null) {
                                registerBinding7.emailForm.inputLayout.setError(createAccountActivity.getString(R.string.email_not_valid));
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
                        fieldsValid = true;
                    }
                    RegisterBinding registerBinding8 = createAccountActivity.view;
                    if (registerBinding8 != null) {
                        TextView editText2 = registerBinding8.emailForm.editText;
                        Intrinsics.checkNotNullExpressionValue(editText2, "view.ilFormEmail.etForm");
                        // This watcher is added whether the email passed or failed.
                        editText2.addTextChangedListener(new CreateAccountEmailWatcher(createAccountActivity));
                        // The password fields are checked only after the email passes.
                        if (fieldsValid) {
                            RegisterBinding registerBinding9 = createAccountActivity.view;
                            if (registerBinding9 != null) {
                                CharSequence text2 = registerBinding9.passwordEditText.getText();
                                // An empty password marks the form invalid but does not stop the
                                // checks. The repeat field and the match check still run, so all
                                // password errors appear together.
                                if (text2 == null || text2.length() == 0) {
                                    RegisterBinding registerBinding10 = createAccountActivity.view;
                                    if (registerBinding10 != null) {
                                        registerBinding10.passwordLayout.setErrorEnabled(true);
                                        RegisterBinding registerBinding11 = createAccountActivity.view;
                                        if (registerBinding11 != null) {
                                            registerBinding11.passwordLayout.setError(createAccountActivity.getString(R.string.cant_be_empty));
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
                                RegisterBinding registerBinding12 = createAccountActivity.view;
                                if (registerBinding12 != null) {
                                    TextView textView = registerBinding12.passwordEditText;
                                    Intrinsics.checkNotNullExpressionValue(textView, "view.etPassword");
                                    textView.addTextChangedListener(new CreateAccountPasswordWatcher(createAccountActivity));
                                    RegisterBinding registerBinding13 = createAccountActivity.view;
                                    if (registerBinding13 != null) {
                                        CharSequence text3 = registerBinding13.passwordRepeatEditText.getText();
                                        // An empty repeat field is its own error. If both fields
                                        // are empty they match, so only the "can't be empty"
                                        // errors show.
                                        if (text3 == null || text3.length() == 0) {
                                            RegisterBinding registerBinding14 = createAccountActivity.view;
                                            if (registerBinding14 != null) {
                                                registerBinding14.passwordRepeatLayout.setErrorEnabled(true);
                                                RegisterBinding registerBinding15 = createAccountActivity.view;
                                                if (registerBinding15 != null) {
                                                    registerBinding15.passwordRepeatLayout.setError(createAccountActivity.getString(R.string.cant_be_empty));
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
                                        RegisterBinding registerBinding16 = createAccountActivity.view;
                                        if (registerBinding16 != null) {
                                            TextView textView2 = registerBinding16.passwordRepeatEditText;
                                            Intrinsics.checkNotNullExpressionValue(textView2, "view.etPasswordRepeat");
                                            textView2.addTextChangedListener(new CreateAccountPasswordRepeatWatcher(createAccountActivity));
                                            RegisterBinding registerBinding17 = createAccountActivity.view;
                                            if (registerBinding17 != null) {
                                                String valueOf = String.valueOf(registerBinding17.passwordEditText.getText());
                                                RegisterBinding registerBinding18 = createAccountActivity.view;
                                                if (registerBinding18 != null) {
                                                    // Compares the two fields as plain strings. For
                                                    // example, "abc1" and "abc1 " differ, and the
                                                    // mismatch message is set on the repeat field.
                                                    if (!Intrinsics.areEqual(valueOf, String.valueOf(registerBinding18.passwordRepeatEditText.getText()))) {
                                                        RegisterBinding registerBinding19 = createAccountActivity.view;
                                                        if (registerBinding19 != null) {
                                                            registerBinding19.passwordRepeatLayout.setErrorEnabled(true);
                                                            RegisterBinding registerBinding20 = createAccountActivity.view;
                                                            if (registerBinding20 != null) {
                                                                registerBinding20.passwordRepeatLayout.setError("Passwords don't match");
                                                            } else {
                                                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                                                throw null;
                                                            }
                                                        } else {
                                                            Intrinsics.throwUninitializedPropertyAccessException("view");
                                                            throw null;
                                                        }
                                                        fieldsValid = false;
                                                    }
                                                    // Account creation starts only if no check above
                                                    // cleared fieldsValid.
                                                    if (fieldsValid) {
                                                        Utils.logEvent(createAccountActivity, "create_account_created", null);
                                                        RegisterBinding registerBinding21 = createAccountActivity.view;
                                                        if (registerBinding21 != null) {
                                                            // 0 is View.VISIBLE: the progress frame is shown
                                                            // before the account request starts.
                                                            registerBinding21.progressFrame.setVisibility(0);
                                                            RegisterBinding registerBinding22 = createAccountActivity.view;
                                                            if (registerBinding22 != null) {
                                                                // Email and password are stored on the activity
                                                                // before the request, so later callbacks can read
                                                                // them.
                                                                createAccountActivity.email = String.valueOf(registerBinding22.emailForm.editText.getText());
                                                                RegisterBinding registerBinding23 = createAccountActivity.view;
                                                                if (registerBinding23 != null) {
                                                                    createAccountActivity.password = String.valueOf(registerBinding23.passwordEditText.getText());
                                                                    FirebaseAuth instance = FirebaseAuth.getInstance();
                                                                    String email = createAccountActivity.email;
                                                                    // These null checks cannot fail here, since both
                                                                    // fields were just assigned from String.valueOf,
                                                                    // which never returns null.
                                                                    if (email == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("email");
                                                                        throw null;
                                                                    }
                                                                    String password = createAccountActivity.password;
                                                                    if (password != null) {
                                                                        // The outcome of the request is handled by
                                                                        // AccountCreateListener.
                                                                        instance.createUserWithEmailAndPassword(email, password).addOnCompleteListener(new AccountCreateListener(createAccountActivity));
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
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
    }
}
