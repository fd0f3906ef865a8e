/*
 * Builds a PaymentMethodsNode from a HAL resource by decoding its JSON body and keeping only the
 * payment method ids. Decoding is captured as an ApiResult, which is then resolved through execute
 * inside the NodeContext. create and parser share one lambda, so both entry points behave
 * identically.
 */
package paymentmethods

import app.dispatch.ApiResult
import app.hal.NodeContext
import app.hal.NodeFactory
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import serializers.JsonConfig

data class PaymentMethodsNode(
    val paymentMethodIds: List<String>
) {
    companion object : NodeFactory<PaymentMethodsNode> {
        override suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource) = paymentMethodsFetcher(nodeContext, resource)

        // Parses the resource body and reduces it to the list of payment method ids
        private val paymentMethodsFetcher: suspend (NodeContext, RemoteHalResource) -> PaymentMethodsNode =
            { context, resource ->
                val apiResponse: ApiResult<AvailablePaymentMethodsResponse> =
                    try {
                        ApiResult.Success(
                            JsonConfig.json.decodeFromString(
                                AvailablePaymentMethodsResponse.serializer(),
                                resource.data
                            )
                        )
                    } catch (e: Exception) {
                        // Any decoding exception is logged and turned into a FailedToParse failure
                        // instead of escaping; execute then handles it.
                        ErrorLogger.error(e)
                        ApiResult.Failure(ApiError.FailedToParse(e))
                    }

                val response = with(context) { apiResponse.execute() }

                val paymentMethodIds =
                    response.availablePaymentMethods.orEmpty().map { it.paymentMethodId }

                PaymentMethodsNode(
                    paymentMethodIds = paymentMethodIds
                )
            }

        /**
         * Returns the same lambda that create calls, for callers that want the function value.
         */
        fun parser(): suspend (NodeContext, RemoteHalResource) -> PaymentMethodsNode {
            return paymentMethodsFetcher
        }
    }

    /**
     * availablePaymentMethods may be null, and orEmpty then yields a node with no ids instead of
     * failing.
     */
    @Serializable
    data class AvailablePaymentMethodsResponse(
        val availablePaymentMethods: List<PaymentMethod>?
    ) {
        companion object {

        }
        /**
         * paymentMethodId is a non-null String with no default, so an entry lacking it makes
         * decoding fail.
         */
        @Serializable
        data class PaymentMethod(
            val paymentMethodId: String
        ) {
            companion object {

            }
        }
    }
}
