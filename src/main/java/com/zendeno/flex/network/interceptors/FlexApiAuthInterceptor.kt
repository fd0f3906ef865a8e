/*
 * Attaches a bearer token to outgoing OkHttp requests that carry a PN-Shipment-Id header. The
 * interceptor strips that header from every request before sending it. It looks up a token for the
 * shipment through the credentials repository and adds an Authorization header only when the
 * token, or its leading part, passes isFlexChar.
 */
package com.zendeno.flex.network.interceptors

import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.network.getSubstringBeforeNonFlexChar
import com.zendeno.flex.network.isFlexChar
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Singleton
internal class FlexApiAuthInterceptor @Inject constructor(
    private val flexCredentialsRepository: FlexCredentialsRepository,
) : Interceptor {

    companion object {
        const val HEADER_SHIPMENT_ID = "PN-Shipment-Id"
    }

    private fun Request.Builder.addAuthorizationHeader(jwt: String) {
        header("Authorization", "Bearer $jwt")
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // A request without the header gets null here and is sent on unchanged, apart from the
        // header removal.
        val shipmentId = chain.request().header(HEADER_SHIPMENT_ID)?.let { ShipmentId(it) }
        val requestBuilder = chain.request().newBuilder().removeHeader(HEADER_SHIPMENT_ID)
        if (shipmentId == null) {
            return chain.proceed(requestBuilder.build())
        }

        // The class is a singleton, so this lock lets only one thread at a time fetch a token,
        // across all requests.
        synchronized(this) {
            with(requestBuilder) {
                // A null token, or one whose leading part also fails isFlexChar, leaves the
                // request without Authorization, but it is still sent.
                flexCredentialsRepository.getAuthTokenForShipmentIdSynchronously(shipmentId)?.let { token ->
                    if (token.isFlexChar()) {
                        addAuthorizationHeader(token)
                    } else {
                        // Use only the leading part of the token if that part is valid on its own
                        getSubstringBeforeNonFlexChar(token).takeIf { it.isFlexChar() }?.let {
                            addAuthorizationHeader(it)
                        }
                    }
                }
            }
        }
        val response = chain.proceed(requestBuilder.build())

        return response
    }
}
