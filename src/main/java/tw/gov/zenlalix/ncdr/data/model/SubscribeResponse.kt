/*
 * Gson maps the "ok" and "message" JSON fields of a subscribe reply.
 */
package tw.gov.zenlalix.ncdr.data.model

import com.google.gson.annotations.SerializedName

data class SubscribeResponse(

    @SerializedName(value = "ok")
    val ok: Boolean,

	@SerializedName(value = "message")
    val message: String
)
