package tw.gov.zenlalix.ncdr.worker

import app.log.NotificationHelper

/**
 * The background worker's name as the location history knows it: its companion, merged by R8
 * into NotificationHelper, whose default kind carries the tag "BackgroundWorker".
 */
class BackgroundWorker {
    companion object Merged {
        @JvmField
        val Companion = NotificationHelper(0)
    }
}
