package app.setting;

/**
 * Receiver of a township pick; SubscribeCallbackHolder is the one kind there is.
 */
public interface SubscribeCallback {
}
