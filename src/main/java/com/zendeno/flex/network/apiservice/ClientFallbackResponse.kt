/*
 * Describes a response as nested serializable classes holding one link string at
 * _links.clientFallbackUrl.href.
 */
package com.zendeno.flex.network.apiservice

import kotlinx.serialization.Serializable

@Serializable
data class ClientFallbackResponse(
    val _links: ClientFallbackLinks
) {

    @Serializable
    data class ClientFallbackLinks(
        val clientFallbackUrl: ClientFallbackUrl
    ) {

        @Serializable
        data class ClientFallbackUrl(
            val href: String
        )
    }
}
