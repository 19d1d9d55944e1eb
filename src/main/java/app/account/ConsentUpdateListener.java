/*
 * Handles the result of the ad-consent status lookup for AuthActivity. If the location is in the
 * EEA or unknown, it logs an event. While consent is still UNKNOWN, it also builds and loads a
 * consent form that offers personalized and non-personalized ads, and stores that form on the
 * activity. Outside the EEA it records personalized consent directly. A failed update is ignored.
 */
package app.account;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import find.family.location.R;
import find.family.location.activities.AuthActivity;

import app.analytics.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public final class ConsentUpdateListener implements ConsentInfoUpdateListener {
    public final ConsentInformation consentInformation;
    public final AuthActivity activity;

    public ConsentUpdateListener(ConsentInformation consentInformation, AuthActivity activity) {
        this.consentInformation = consentInformation;
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        if(consentInformation.isRequestLocationInEeaOrUnknown()) {
            Utils.logEvent(activity, "consent_show", null);
            if(consentStatus == ConsentStatus.UNKNOWN) {
                // The policy address comes from a string resource. A malformed value is rethrown
                // unchecked, so the callback fails loudly instead of going on without a form.
                URL policyUrl;
                try {
                    policyUrl = new URL(activity.getString(R.string.policy_url));
                } catch (MalformedURLException e) {
                    throw rethrow(e);
                }
                ConsentForm.Builder builder = new ConsentForm.Builder(activity, policyUrl);
                builder.withListener(new ConsentListener(activity));
                builder.withPersonalizedAdsOption();
                builder.withNonPersonalizedAdsOption();
                // load() only starts loading the form, so the form is kept on the activity to be
                // used once loading finishes.
                activity.consentForm = builder.build();
                activity.consentForm.load();
            }

        } else {
            // No consent form is needed outside the EEA, so personalized ads are set as the
            // status.
            ConsentInformation
                    .getInstance(activity)
                    .setConsentStatus(ConsentStatus.PERSONALIZED);
        }

    }

    @Override
    public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
    }

    // Throws the checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased at runtime, so this cast has no effect and the original checked
        // exception propagates. The RuntimeException return type only lets callers write throw
        // rethrow(e).
        throw (T) thrown;
    }
}
