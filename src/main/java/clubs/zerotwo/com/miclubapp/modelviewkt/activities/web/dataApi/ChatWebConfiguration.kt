/*
 * Holds the chat HTML that Gson reads from the "ChatHtml" JSON field, which may be null.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.activities.web.dataApi

import com.google.gson.annotations.SerializedName

data class ChatWebConfiguration(
        @SerializedName("ChatHtml") val chatHtml: String?
)
