package errors;

import app.log.NotificationHelper;

import io.reactivex.functions.Consumer;

/**
 * Error end of a subscription whose errors are only logged.
 */
public final class ErrorConsumers {
    public static final Consumer<Throwable> ERROR_HANDLER = error -> NotificationHelper.logWarning("ErrorConsumers", String.valueOf(error));

    private ErrorConsumers() {
    }
}
