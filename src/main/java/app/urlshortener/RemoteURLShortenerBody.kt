/*
 * Holds the JSON request body for shortening: the long URL plus desired_ttl, which defaults to
 * 10*24*60*60 = 864000.
 */
package app.urlshortener

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.urlShortener.RemoteURLShortenerBody")
data class RemoteURLShortenerBody(
    @SerialName("long_url") val longUrl: String,
    @SerialName("desired_ttl") val desiredTTL: Int = 10 * 24 * 60 * 60,
)
