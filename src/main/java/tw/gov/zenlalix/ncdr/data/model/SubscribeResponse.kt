package tw.gov.zenlalix.ncdr.data.model

import h5.b_2

/**
 * Both fields are non-null and have no defaults, so each must be supplied.
 */
data class SubscribeResponse(

    @b_2(value = "ok")
    val ok: Boolean,

	@b_2(value = "message")
    val message: String
)
