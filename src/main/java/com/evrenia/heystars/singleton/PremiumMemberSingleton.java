/*
 * Process-wide holder of the current premium membership model, created on the first getInstance
 * call.
 */
package com.evrenia.heystars.singleton;

import com.evrenia.heystars.model.PremiumMemberModel;

public class PremiumMemberSingleton {
    private static PremiumMemberSingleton sInstance;

    private PremiumMemberModel premiumMemberModel;

    public static PremiumMemberSingleton getInstance() {

        if (sInstance == null) {
            sInstance = new PremiumMemberSingleton();
        }

        return sInstance;
    }

    /**
     * Returns null until setPremiumMemberModel has run, so callers must check before reading
     * fields.
     */
    public PremiumMemberModel getPremiumMemberModel() {
        return premiumMemberModel;
    }

    /**
     * Keeps the caller's object itself, so later changes to it show through getPremiumMemberModel.
     */
    public void setPremiumMemberModel(PremiumMemberModel premiumMemberModel) {
        this.premiumMemberModel = premiumMemberModel;
    }
}
