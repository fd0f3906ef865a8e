/*
 * Builds a Locality from a HAL resource: the resource's JSON data is decoded into LocalityData for
 * the id, priority and highlighted flag, and the required "text" relation is resolved into a
 * LocalityText. The text comes from the embedded resources when present; otherwise its link is
 * fetched through the scope's halApiService. A missing relation becomes a FailedToParse error.
 * Intermediate results are carried as Either values and unwrapped with bind inside the scope.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalRelationTransformerMethod
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

data class Locality(
        val localityId: String,
        val priority: Int,
        val text: LocalityText,
        val highlighted: Boolean
) {

    /**
     * Shape of the resource data; highlighted is nullable so a payload without it still decodes,
     * and it becomes false when the Locality is built.
     */
    @Serializable
    data class LocalityData(val localityId: String, val priority: Int, val highlighted: Boolean?)

    companion object : HalRelationTransformer<Locality> {
        override val transformer: HalRelationTransformerMethod<Locality> = { scope, resource ->
            with(scope) {
                val parsed: Either<ApiError, LocalityData> = try {
                    Either.Success(JsonConverterFactory.json.decodeFromString(LocalityData.serializer(), resource.data))
                } catch (e: Exception) {
                    Timber.e(e)
                    // Decoding failures are logged and wrapped in FailedToParse instead of being
                    // thrown out of the transformer.
                    Either.Error(ApiError.FailedToParse(e))
                }
                val data = parsed.bind()

                // The "text" relation is taken from the embedded resources, else fetched through its link
                val textRelation: Either<ApiError, LocalityText?> = when {
                    resource._embedded.containsKey("text") ->
                        Either.Success(LocalityText.transformer(scope, resource._embedded.getValue("text")))
                    resource._links.containsKey("text") && LocalityText::class == RemoteLink::class ->
                        Either.Success(resource._links["text"]!!.link as LocalityText)
                    resource._links.containsKey("text") -> {
                        // The request carries the scope's authShipmentId, and a fetch Error is
                        // passed on unchanged as the relation result.
                        val fetched = scope.halApiService.getHalResource(
                                resource._links.getValue("text").link.href,
                                scope.authShipmentId
                        )
                        when (fetched) {
                            is Either.Error -> fetched
                            is Either.Success -> Either.Success(LocalityText.transformer(scope, fetched.value))
                        }
                    }
                    else -> Either.Success(null)
                }

                val requiredText: Either<ApiError, LocalityText> = when (textRelation) {
                    is Either.Error -> textRelation
                    is Either.Success -> {
                        val value = textRelation.value
                        // Success(null) means the resource had neither _embedded["text"] nor
                        // _links["text"], which is reported as RequiredRelationNotFound for
                        // "text".
                        if (value == null) {
                            Either.Error(ApiError.FailedToParse(RequiredRelationNotFound("text")))
                        } else {
                            Either.Success(value)
                        }
                    }
                }

                Locality(
                        data.localityId, data.priority,
                        requiredText.bind(),
                        highlighted = data.highlighted ?: false
                )
            }
        }
    }
}
