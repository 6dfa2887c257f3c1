package tw.gov.zenlalix.ncdr.data.model

/**
 * Lightning at the point, as the nowcast answer's lightning code: none, or coming.
 */
enum class LightingProbability(val result: Int) {
    None(0),
    Coming(1);

    companion object {
        /** The value with this code; an unknown code reads as None. */
        @JvmStatic
        fun of(result: Int): LightingProbability = values().firstOrNull { it.result == result } ?: None
    }
}
