/*
 * Holds the JSON reply to a shortening call; short_url is nullable, so a successful reply may
 * carry no link.
 */
package app.urlshortener

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.urlShortener.RemoteURLShortenerResponse")
data class RemoteURLShortenerResponse(
    @SerialName("short_url") val shortUrl: String?,
)
