// Stands in for the Google Mobile Ads consent SDK's com.google.ads.consent.ConsentForm. The form's
// page cannot be shown here: load() reports it loaded and show() reports it opened, on the main
// thread; userClosed (stand-in only) does what the user's choice on the shown form would.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;
    private final Context context;
    private boolean showing;

    private ConsentForm(Builder builder) {
        this.context = builder.context;
        this.listener = builder.listener != null ? builder.listener : new ConsentFormListener() {};
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        // Shown even if load() was never called; the SDK reports onConsentFormError instead.
        showing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormOpened();
            }
        });
    }

    /**
     * Stand-in only: the user picks an option on the shown form, which closes it. The status is
     * kept, as the SDK keeps it, and the listener hears of the closing on the main thread.
     */
    public void userClosed(final ConsentStatus status) {
        if (!showing) {
            throw new IllegalStateException("The form is not shown");
        }
        showing = false;
        ConsentInformation.getInstance(context).setConsentStatus(status);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormClosed(status, false);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;

        /**
         * The policy URL is ignored here; the SDK's form links to it.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
