// Stand-in for the mediation core's user privacy (not the real one): plain fields, null when unknown.
package com.velvovik.mediation;

public class MediationUserPrivacy {
    public Boolean consent;
    public Boolean optOutSale;
    public Boolean coppa;

    public Boolean hasConsent(int network) {
        return consent;
    }

    public Boolean isOptOutSaleUS() {
        return optOutSale;
    }

    public Boolean isAppliesCOPPA() {
        return coppa;
    }
}
