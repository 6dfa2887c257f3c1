/*
 * Holds a SubscribeActivity reference in one final field and has no other behaviour.
 */
package app.setting;

import tw.gov.zenlalix.ncdr.setting.SubscribeActivity;

public final class SubscribeActivityHolder {
    public final SubscribeActivity activity;

    public SubscribeActivityHolder(SubscribeActivity subscribeActivity) {
        this.activity = subscribeActivity;
    }

}
