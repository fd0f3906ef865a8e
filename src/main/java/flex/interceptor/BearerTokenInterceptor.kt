package flex.interceptor

import app.errors.InstructionRepository
import app.errors.isPrintableAscii
import app.errors.truncateNonAscii
import com.zendeno.data.ShipmentId
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Add the credentials for a shipment/item to requests. This is done using
 * the `PN-Shipment-Id` header, which is removed before making the request.
 */
class BearerTokenInterceptor(
    private val flexCredentialsRepository: InstructionRepository,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val shipmentId = request.header("PN-Shipment-Id")?.let {
            ShipmentId.checkId(it)
        }
        // The marker header is removed even when no credentials are found, so it never reaches the
        // server.
        val builder = request.newBuilder()
            .removeHeader("PN-Shipment-Id")

        // Add auth header, translating any Unicode to ASCII if necessary
        if (shipmentId != null) {
            // The lookup runs under this instance's lock, so concurrent requests through the same
            // interceptor look up credentials one at a time.
            synchronized(this) {
                flexCredentialsRepository.lookupText(shipmentId)?.let { creds ->
                    if (creds.isPrintableAscii()) {
                        builder.addBearerHeader(creds)
                    } else {
                        val asciiCreds = creds.truncateNonAscii()

                        // Only send the converted credentials if they are printable ASCII now
                        if (asciiCreds.isPrintableAscii()) {
                            builder.addBearerHeader(asciiCreds)
                        }
                    }
                }
            }
        }

        return chain.proceed(builder.build())
    }

    private fun Request.Builder.addBearerHeader(creds: String) {
        // header() replaces any Authorization value already on the request.
        header("Authorization", "Bearer %s".format(creds))
    }

    companion object
}
