/*
 * Turns a fetched HAL resource into one FullZalroTor value. The resource's JSON body is decoded
 * into FlexRootData, and its named nodes are turned into typed nodes through the transformers. The
 * whole build runs inside the either block of an AuthScopeImpl, and each partial result is
 * unwrapped there with bind. The caller gets back an Either that holds either the snapshot or an
 * ApiError.
 */
package com.zendeno.flex.network.fulltree

import android.net.Uri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.FlexDeliveryInstructionsNode
import com.zendeno.flex.network.nodes.LatestSelectionNode
import com.zendeno.flex.network.nodes.PaymentMethodsNode
import com.zendeno.net.hal.AuthScopeImpl
import com.zendeno.net.hal.HalApiService
import com.zendeno.net.hal.LinkTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import com.zendeno.net.kotlinserialization.OffsetDateTimeSerializer
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.Serializable
import org.threeten.bp.OffsetDateTime
import timber.log.Timber

/**
 * Absent nodes become empty lists or nulls rather than errors, so callers check
 * deliveryInstructions and paymentMethodIds for emptiness, not null.
 */
internal data class FullZalroTor(
    val deliveryInstructions: List<DeliveryInstructionNode>,
    val pendingDeliveryInstruction: DeliveryInstructionNode?,
    val latestSelection: DeliveryInstructionNode?,
    val returnDate: OffsetDateTime?,
    val fallbackUrl: Uri?,
    val authorizationIsSignificant: Boolean,
    val paymentMethodIds: List<String>,
) {
    companion object {
        suspend fun buildTree(
            halApiService: HalApiService,
            authShipmentId: AuthShipmentId?,
            resource: RemoteHalResource,
        ): Either<ApiError, FullZalroTor> = AuthScopeImpl(authShipmentId, halApiService).either {
            coroutineScope {
                // A decode exception is logged and wrapped as FailedToParse rather than thrown, so
                // parse failures reach the caller as an Either error like transform failures do.
                val parsedData: Either<ApiError, FlexRootData> = try {
                    Either.Success(
                        JsonConverterFactory.json.decodeFromString(FlexRootData.serializer(), resource.data),
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    Either.Error(ApiError.FailedToParse(e))
                }
                val data = bind(parsedData)
                // The body parse and the fallback link are bound in sequence before any of the
                // async blocks below are started.
                val fallbackLink = bind(LinkTransformer.transform(resource, "clientFallback"))

                // The four transforms run as children of coroutineScope, so the scope does not
                // return until all of them finish, and a thrown failure in one cancels the others.
                val paymentMethods = async {
                    bind(PaymentMethodsNode.transform(resource, "paymentmethods"))
                }
                val requiredInstructions = async {
                    // Both nodes are transformed and bound before the choice is made, so the
                    // optional node is still read when required instructions exist; with neither
                    // present the result is an empty list.
                    val requiredDeliveryInstructions = bind(
                        FlexDeliveryInstructionsNode.transform(resource, "requiredDeliveryInstructions"),
                    )
                    val optionalDeliveryInstructions = bind(
                        FlexDeliveryInstructionsNode
                            .transform(resource, "optionalDeliveryInstructions"),
                    )
                    // Required instructions win; the optional ones are only used when none are required.
                    (requiredDeliveryInstructions ?: optionalDeliveryInstructions)
                        ?.instructions
                        ?: emptyList()
                }
                val pendingInstruction = async {
                    bind(DeliveryInstructionNode.transform(resource, "pendingDeliveryInstruction"))
                }
                val latestSelection = async {
                    bind(LatestSelectionNode.transform(resource, "latestSelection"))
                }

                // A body without the flag is treated as significant; only an explicit false turns
                // it off.
                val authorizationIsSignificant = data.authorizationIsSignificant ?: true
                val deliveryInstructions = requiredInstructions.await()
                val pendingDeliveryInstruction = pendingInstruction.await()
                // The latest-selection node is only a wrapper, so it is unwrapped here to its
                // inner instruction, or null when the node is absent.
                val latestSelectionNode = latestSelection.await()?.deliveryInstructionNode
                val returnDate = data.returnDate
                // Uri.parse runs only when the link and its href exist; otherwise fallbackUrl
                // stays null.
                val fallbackUrl = fallbackLink?.href?.let(Uri::parse)
                val paymentMethodIds = paymentMethods.await()?.paymentMethodIds ?: emptyList()

                FullZalroTor(
                    deliveryInstructions = deliveryInstructions,
                    pendingDeliveryInstruction = pendingDeliveryInstruction,
                    latestSelection = latestSelectionNode,
                    returnDate = returnDate,
                    fallbackUrl = fallbackUrl,
                    authorizationIsSignificant = authorizationIsSignificant,
                    paymentMethodIds = paymentMethodIds,
                )
            }
        }
    }

    /**
     * Holds the only two values read straight from the body. returnDate is decoded with
     * OffsetDateTimeSerializer.
     */
    @Serializable
    data class FlexRootData(
        @Serializable(OffsetDateTimeSerializer::class)
        val returnDate: OffsetDateTime?,
        val authorizationIsSignificant: Boolean?,
    )
}
