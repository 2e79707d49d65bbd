// Stand-in for the mediation core's adapter base (not the real one): keeps the init request and refuses formats an adapter doesn't load.
package com.velvovik.mediation.core;

import com.cleversolutions.ads.AdError;
import com.velvovik.mediation.MediationUserPrivacy;

public abstract class MediationAdapterBase {
    private MediationInitAdRequest initRequest;

    public abstract Class<?> getActivityClass();

    public abstract String getSDKVersion();

    public abstract String getAdapterVersion();

    public String getMinSDKVersion() {
        return getAdapterVersion();
    }

    public abstract int supportBidding();

    public abstract boolean isInitialized();

    /** Called by the mediation core: keeps the request for getInitRequest, then starts the network. */
    public final void initialize(MediationInitAdRequest request) {
        initRequest = request;
        initAds(request);
    }

    public abstract void initAds(MediationInitAdRequest request);

    public MediationInitAdRequest getInitRequest() {
        return initRequest;
    }

    public void collectSignals(MediationAdSignalRequest request) {
        request.onFailure(new AdError("Bidding is not supported"));
    }

    public void onUserPrivacyChanged(MediationUserPrivacy privacy) {
    }

    public MediationAdLoader loadAd(MediationBannerAdRequest request) {
        return notSupported(request);
    }

    public MediationAdLoader loadAd(MediationInterstitialAdRequest request) {
        return notSupported(request);
    }

    public MediationAdLoader loadAd(MediationRewardedAdRequest request) {
        return notSupported(request);
    }

    public MediationAdLoader loadAd(MediationNativeAdRequest request) {
        return notSupported(request);
    }

    static MediationAdLoader notSupported(MediationAdBidRequest request) {
        request.onFailure(new AdError("Format " + request.getFormat() + " is not supported"));
        return activity -> { };
    }
}
