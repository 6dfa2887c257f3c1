package util;

import app.log.NotificationHelper;

/**
 * Utils' companion, merged by R8 into NotificationHelper: kind 15 carries the "Utils" tag and the
 * notification channels.
 */
public final class Utils {
    public static final NotificationHelper notificationHelper = new NotificationHelper(15);
}
