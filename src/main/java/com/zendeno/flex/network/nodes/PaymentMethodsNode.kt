/*
 * Turns a remote HAL resource's JSON body into a PaymentMethodsNode holding only the payment
 * method ids. It decodes the body with the shared JSON configuration and unwraps the result
 * through bind inside the HalScope.
 */
package com.zendeno.flex.network.nodes

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

data class PaymentMethodsNode(val paymentMethodIds: List<String>) {
    @Serializable
    data class AvailablePaymentMethodsResponse(val availablePaymentMethods: List<PaymentMethod>?) {
        @Serializable
        data class PaymentMethod(val paymentMethodId: String)
    }

    companion object : HalRelationTransformer<PaymentMethodsNode> {
        override val transformer: (suspend HalScope.(resource: RemoteHalResource) -> PaymentMethodsNode) = { resource ->
            val avp = try {
                Either.Success(
                    JsonConverterFactory.json.decodeFromString(
                        AvailablePaymentMethodsResponse.serializer(),
                        resource.data
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                // Any decoding exception is caught, logged and handed to bind() as a FailedToParse
                // error instead of being thrown from this lambda.
                Either.Error(ApiError.FailedToParse(e))
            }
            PaymentMethodsNode(avp.bind().availablePaymentMethods.orEmpty().map { it.paymentMethodId })
        }
    }
}
