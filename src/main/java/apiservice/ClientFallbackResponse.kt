/*
 * Serializable model reading a fallback URL nested as _links.clientFallbackUrl.href in JSON.
 */
package apiservice

import kotlinx.serialization.Serializable

@Serializable
data class ClientFallbackResponse(
    val _links: ClientFallbackLinks,
) {

    @Serializable
    data class ClientFallbackLinks(
        val clientFallbackUrl: ClientFallbackUrl,
    ) {

        /**
         * Required href; decoding fails without it.
         */
        @Serializable
        data class ClientFallbackUrl(val href: String)
    }
}
