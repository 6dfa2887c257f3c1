package tw.gov.zenlalix.ncdr.data.model

import h5.b_2

/**
 * Same ok/message shape as SubscribeResponse, and both fields are required.
 */
data class UserLanguageConfig(

	@b_2("ok")
	val ok: Boolean,

	@b_2("message")
	val message: String
)
