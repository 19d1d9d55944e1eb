// Stands in for the Google Mobile Ads consent SDK's com.google.ads.consent.ConsentInformation. No
// consent server answers here: an update reports the status kept in memory (UNKNOWN until set),
// and the user's location counts as unknown unless a debug geography is set.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final ConsentInformation INSTANCE = new ConsentInformation();

    private volatile ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    private volatile DebugGeography debugGeography = DebugGeography.DEBUG_GEOGRAPHY_DISABLED;

    private ConsentInformation() {}

    public static ConsentInformation getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Publisher IDs are ignored here; the SDK checks them with its server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(consentStatus);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return debugGeography != DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA;
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        this.debugGeography = debugGeography;
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }
}
