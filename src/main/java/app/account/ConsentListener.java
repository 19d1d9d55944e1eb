/*
 * Consent form callbacks for the sign-in screen. When the form loads, it is shown from the
 * activity's consentForm field. When it closes, the chosen status is logged as an analytics event.
 * Opening and errors are ignored.
 */
package app.account;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;

import app.analytics.Utils;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import find.family.location.activities.AuthActivity;

public final class ConsentListener extends ConsentFormListener {
    public final AuthActivity activity;

    public ConsentListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean bool) {
        // Falls back to "empty" when the status or its name is null, so the logged map always
        // carries a consent_status value.
        String status = "empty";
        if (consentStatus != null) {
            String name = consentStatus.name();
            if (name != null) {
                status = name;
            }
        }
        Utils.logEvent(this.activity, "consent_closed", MapsKt.mapOf(new Pair<>("consent_status", status)));
    }

    @Override
    public void onConsentFormError(String str) {
    }

    @Override
    public void onConsentFormLoaded() {
        // Show the form unless the screen is already closing.
        if (!this.activity.isFinishing()) {
            // The form is read from the activity at load time; if that field is still null,
            // nothing is shown.
            ConsentForm form = this.activity.consentForm;
            if (form != null) {
                form.show();
            }
        }
    }

    @Override
    public void onConsentFormOpened() {
    }
}
