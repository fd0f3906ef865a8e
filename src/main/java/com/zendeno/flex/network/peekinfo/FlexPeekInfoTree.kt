/*
 * Turns a HAL resource into a flat summary: flags for which relations it carries, the latest
 * delivery-instruction selection, a return date parsed from its JSON data, and an optional
 * fallback link. buildTree works inside one AuthScopeImpl and unwraps each intermediate Either
 * with scope.bind. A BindThrowable thrown from there is caught, and scope.error is returned. The
 * selection is resolved before the data is parsed, so a failed selection fetch ends the build
 * before parsing starts.
 */
package com.zendeno.flex.network.peekinfo

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.BindThrowable
import com.zendeno.common.either.Either
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.LatestSelectionNode
import com.zendeno.net.hal.AuthScopeImpl
import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.hasRelation
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.kotlinserialization.OffsetDateTimeSerializer
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

data class FlexPeekInfoTree(
    val hasOptionalDeliveryInstruction: Boolean,
    val hasRequiredDeliveryInstruction: Boolean,
    val hasPendingDeliveryInstruction: Boolean,
    val hasPaymentMethods: Boolean,
    val latestSelection: DeliveryInstructionNode?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: RemoteLink?
) {
    companion object {
        suspend fun buildTree(
            halApiService: HalApiService,
            authShipmentId: AuthShipmentId?,
            resource: RemoteHalResource
        ): Either<ApiError, FlexPeekInfoTree> {
            // The same scope supplies the service and shipment id for the selection fetch and
            // handles every bind below.
            val scope = AuthScopeImpl(authShipmentId, halApiService)
            return try {
                // The latest selection is taken from the embedded resource, or fetched through its link
                val latestSelectionResult: Either<ApiError, LatestSelectionNode?> = when {
                    // The embedded copy is checked first, so when both an embedded resource and a
                    // link exist, no request is made.
                    resource._embedded.containsKey("latestSelection") ->
                        Either.Success(
                            LatestSelectionNode.transformer(scope, resource._embedded.getValue("latestSelection"))
                        )
                    // A failed fetch is passed on unchanged. With neither key, the selection is
                    // null rather than an error.
                    resource._links.containsKey("latestSelection") ->
                        when (
                            val fetched = scope.halApiService.getHalResource(
                                resource._links.getValue("latestSelection").link.href,
                                scope.authShipmentId
                            )
                        ) {
                            is Either.Error -> fetched
                            is Either.Success -> Either.Success(LatestSelectionNode.transformer(scope, fetched.value))
                        }
                    else -> Either.Success(null)
                }
                val latestSelectionNode = scope.bind(latestSelectionResult)

                // Any exception while decoding resource.data is logged and becomes FailedToParse,
                // which fails the whole build at the bind below.
                val rootDataResult: Either<ApiError, FlexRootData> = try {
                    Either.Success(
                        JsonConverterFactory.json.decodeFromString(FlexRootData.serializer(), resource.data)
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
                val rootData = scope.bind(rootDataResult)

                // A missing clientFallback relation leaves fallbackUrl null.
                val fallbackLink = resource._links["clientFallback"]?.link

                // The four flags only test for the presence of relations, and none of them is
                // fetched.
                FlexPeekInfoTree(
                    hasOptionalDeliveryInstruction = resource.hasRelation("optionalDeliveryInstructions"),
                    hasRequiredDeliveryInstruction = resource.hasRelation("requiredDeliveryInstructions"),
                    hasPendingDeliveryInstruction = resource.hasRelation("pendingDeliveryInstruction"),
                    hasPaymentMethods = resource.hasRelation("paymentmethods"),
                    latestSelection = latestSelectionNode?.deliveryInstructionNode,
                    returnDate = rootData.returnDate,
                    fallbackUrl = fallbackLink
                ).let { Either.Success(it) }
            } catch (e: BindThrowable) {
                // Reached when a bind met an Error, and scope.error becomes the result of the
                // build.
                scope.error
            }
        }
    }

    /**
     * Only returnDate is read from the resource's JSON data, using the OffsetDateTime serializer.
     */
    @Serializable
    data class FlexRootData(
        @Serializable(with = OffsetDateTimeSerializer::class)
        val returnDate: OffsetDateTime?
    )
}
