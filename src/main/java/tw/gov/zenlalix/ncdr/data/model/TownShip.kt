/*
 * Mutable holder for a township's id, city and area strings.
 */
package tw.gov.zenlalix.ncdr.data.model

data class TownShip(
    var id: String,
    var city: String,
    var area: String
)
