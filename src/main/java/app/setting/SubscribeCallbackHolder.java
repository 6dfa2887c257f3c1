/*
 * Pairs a SubscribeActivity with ord, which TownshipSelectionLambda reads to choose city handling
 * (0) or area handling.
 */
package app.setting;

import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

public final class SubscribeCallbackHolder implements SubscribeCallback {
    public final int ord;
    public final SubscribeActivity activity;

    public SubscribeCallbackHolder(SubscribeActivity activity, int ord) {
        this.ord = ord;
        this.activity = activity;
    }
}
