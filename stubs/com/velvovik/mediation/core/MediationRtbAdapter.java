// Stand-in for the mediation core's real-time-bidding adapter base (not the real one).
package com.velvovik.mediation.core;

public abstract class MediationRtbAdapter extends MediationAdapterBase {
    public MediationAdLoader fetchAdBid(MediationAdBidRequest request) {
        return notSupported(request);
    }
}
