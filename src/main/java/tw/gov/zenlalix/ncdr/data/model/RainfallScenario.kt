package tw.gov.zenlalix.ncdr.data.model

/**
 * Rain at the point, as the nowcast answer's scenario code: no rain, raining now, rain coming.
 */
enum class RainfallScenario(val result: Int) {
    Negative(0),
    Now(1),
    Coming(2);

    companion object {
        /** The scenario with this code; an unknown code reads as Negative. */
        @JvmStatic
        fun of(result: Int): RainfallScenario = values().firstOrNull { it.result == result } ?: Negative
    }
}
