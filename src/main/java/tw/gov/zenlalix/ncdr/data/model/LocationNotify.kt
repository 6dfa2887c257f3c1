/*
 * Holds whether a user location exists, plus that HistoryRecord.
 */
package tw.gov.zenlalix.ncdr.data.model

import app.entity.HistoryRecord

data class LocationNotify(
    var isLocationExist: Boolean = false,
    var userLocation: HistoryRecord = HistoryRecord()
)
