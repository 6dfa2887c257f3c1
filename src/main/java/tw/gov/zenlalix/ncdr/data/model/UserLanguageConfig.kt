/*
 * Gson maps the "ok" and "message" JSON fields of a language reply.
 */
package tw.gov.zenlalix.ncdr.data.model

import com.google.gson.annotations.SerializedName

data class UserLanguageConfig(

	@SerializedName("ok")
	val ok: Boolean,

	@SerializedName("message")
	val message: String
)
