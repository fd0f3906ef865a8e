/*
 * Builds a ReturnInstruction from a HAL resource. The resource's JSON data is decoded only for
 * modeOfReturn, and that string picks the subtype. For a pickup from the sender, the relation
 * helper resolves each related resource from embedded content, from a link, or by fetching the
 * linked resource. The required helper then turns any relation that came back absent into a
 * FailedToParse error. Each Either is unwrapped with bind inside the HalScope lambda.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.HalTransformer
import com.zendeno.net.hal.LinkTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

sealed class ReturnInstruction {

    companion object : HalRelationTransformer<ReturnInstruction> {

        // Unknown kinds come out as null, which the lists of them drop (filterNotNull).
        @Suppress("UNCHECKED_CAST")
        override val transformer get() = transformerOrNull as suspend HalScope.(RemoteHalResource) -> ReturnInstruction

        /**
         * Declared nullable so that unrecognised modes can return null. The public transformer
         * casts this nullability away.
         */
        private val transformerOrNull: suspend HalScope.(RemoteHalResource) -> ReturnInstruction? = { halResource ->
            val parsed: Either<ApiError, ReturnInstructionData> = try {
                Either.Success(
                    JsonConverterFactory.json.decodeFromString(ReturnInstructionData.serializer(), halResource.data)
                )
            } catch (e: Exception) {
                // Any Exception from decoding is caught, not only serialization errors, and it is
                // logged before being wrapped as FailedToParse.
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            val data = parsed.bind()

            when (data.modeOfReturn) {
                "pickupFromSender" -> {
                    // Relations are resolved one after another in this order, and each one may
                    // start its own network fetch through relation.
                    val pickupFromSender =
                        relation(halResource, "pickupFromSender", PickupFromSenderNode)
                            .required("pickupFromSender")
                            .bind()

                    val returnOptionsRuleSet =
                        relation(halResource, "returnOptionsRuleSet", ReturnOptionsRuleSet)
                            .required("returnOptionsRuleSet")
                            .bind()

                    // Selection and cancellation are optional, so an absent key leaves the field
                    // null. When T is RemoteLink, the link object is returned directly without a
                    // fetch.
                    val selectionLink = relation(halResource, "selection", LinkTransformer).bind()

                    // The carryout relation is required, but only its carryOutIncluded flag is
                    // kept, as hasCarryOut.
                    val carryOut = relation(halResource, "carryout", CarryOut)
                        .required("carryout")
                        .bind()

                    val cancellationLink = relation(halResource, "cancellation", LinkTransformer).bind()

                    // modeOfReturn is always "pickupFromSender" for instances built here.
                    PickupFromSender(
                        modeOfReturn = data.modeOfReturn,
                        pickupFromSenderData = pickupFromSender,
                        returnOptionsRuleSet = returnOptionsRuleSet,
                        selection = selectionLink,
                        hasCarryOut = carryOut.carryOutIncluded,
                        cancellationLink = cancellationLink,
                    )
                }
                "returnToServicePoint" -> {
                    // Returns the shared singleton without reading or fetching any relations.
                    ReturnFromServicePoint
                }
                else -> null
            }
        }

    }

    @Serializable
    data class ReturnInstructionData(
        val modeOfReturn: String,
    )

    data class PickupFromSender(
        val modeOfReturn: String,
        val pickupFromSenderData: PickupFromSenderNode,
        val returnOptionsRuleSet: ReturnOptionsRuleSet,
        val selection: RemoteLink?,
        val hasCarryOut: Boolean,
        val cancellationLink: RemoteLink?,
    ) : ReturnInstruction()

    object ReturnFromServicePoint : ReturnInstruction()
}

// Resolves a relation from the embedded resources first, then from the links
// (either the link itself or the fetched resource); a missing relation yields null.
@Suppress("UNCHECKED_CAST")
private suspend inline fun <reified T> HalScope.relation(
    halResource: RemoteHalResource,
    key: String,
    transformer: HalTransformer<T>,
): Either<ApiError, T?> {
    val links = halResource._links
    return when {
        // Embedded content is checked before links, so an embedded copy wins over a link with the
        // same key. Only a HalRelationTransformer can convert a resource.
        halResource._embedded.containsKey(key) && transformer is HalRelationTransformer<*> ->
            Either.Success(
                (transformer as HalRelationTransformer<T>).transformer.invoke(
                    this,
                    halResource._embedded.getValue(key),
                )
            )
        links.containsKey(key) && T::class == RemoteLink::class ->
            Either.Success(links[key]!!.link as T)
        // The href is fetched with authShipmentId. An Error from the fetch is passed back as it
        // is, and the transformer never runs.
        links.containsKey(key) && transformer is HalRelationTransformer<*> ->
            when (val fetched = halApiService.getHalResource(links.getValue(key).link.href, authShipmentId)) {
                is Either.Error -> fetched
                is Either.Success -> Either.Success(
                    (transformer as HalRelationTransformer<T>).transformer.invoke(this, fetched.value)
                )
            }
        else -> Either.Success(null)
    }
}

// Turns a successfully resolved but absent relation into a parse error.
private fun <T : Any> Either<ApiError, T?>.required(key: String): Either<ApiError, T> = when (this) {
    is Either.Error -> this
    is Either.Success -> {
        val resolved = value
        // For example, Success(null) for "carryout" becomes
        // Error(FailedToParse(RequiredRelationNotFound("carryout"))), while an existing Error is
        // passed through untouched.
        if (resolved == null) {
            Either.Error(ApiError.FailedToParse(RequiredRelationNotFound(key)))
        } else {
            Either.Success(resolved)
        }
    }
}
