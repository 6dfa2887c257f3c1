package tw.gov.zenlalix.ncdr.data.model

/**
 * The nowcast answer's rainfall-notification flag.
 */
enum class RainfallNotification(val result: Int) {
    None(0),
    Notify(1);

    companion object {
        /** The value with this code; an unknown code reads as None. */
        @JvmStatic
        fun of(result: Int): RainfallNotification = values().firstOrNull { it.result == result } ?: None
    }
}
