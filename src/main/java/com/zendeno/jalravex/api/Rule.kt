/*
 * Turns a HAL resource into one of a closed set of rule kinds: the JSON `data` is decoded only far
 * enough to read `field`, and that string picks the subtype. Kinds that carry values then resolve
 * the resource's "values" relation through `resolveValue`. The resource's embedded map is checked
 * first, then its links. Both the parse step and the relation lookup produce an `Either`, which
 * goes through `bind` inside the `HalScope`; that scope also supplies the API service and shipment
 * id for fetching.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.HalTransformer
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.hal.RemoteLink
import com.zendeno.net.hal.RequiredRelationNotFound
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

sealed class Rule {

    /**
     * The only kind that needs no "values" relation, so it never triggers a lookup or a network
     * call.
     */
    object AccessCode : Rule()
    data class LocalityRule(val values: LocalityRuleValue) : Rule()
    data class AttendedLocalityRule(val values: AttendedLocalityRuleValue) : Rule()
    data class ProofOfPickupRule(val values: ProofOfPickupRuleValue) : Rule()

    /**
     * Decoded only to read the `field` discriminator that the `when` below switches on.
     */
    @Serializable
    data class RuleData(
        val field: String
    )

    companion object : HalRelationTransformer<Rule> {

        /**
         * An unrecognised "field" value yields null rather than an error, so unknown rule kinds
         * are dropped without failing the parse.
         */
        // Unknown kinds come out as null, which the lists of them drop (filterNotNull).
        @Suppress("UNCHECKED_CAST")
        override val transformer get() = transformerOrNull as suspend HalScope.(RemoteHalResource) -> Rule

        /**
         * Nullable counterpart of `transformer`.
         */
        private val transformerOrNull: suspend HalScope.(RemoteHalResource) -> Rule? = { resource ->
            val parsed: Either<ApiError, RuleData> = try {
                // Any exception from decoding is logged and wrapped as `FailedToParse`, then
                // handed to `bind` like any other `Either`.
                Either.Success(JsonConverterFactory.json.decodeFromString(RuleData.serializer(), resource.data))
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            when (parsed.bind().field) {
                "accessCode" -> AccessCode
                "localityId" -> LocalityRule(
                    values = resolveValue(resource, LocalityRuleValue)
                )
                "attendedLocalityId" -> AttendedLocalityRule(
                    values = resolveValue(resource, AttendedLocalityRuleValue)
                )
                "proofOfPickupRequired" -> ProofOfPickupRule(
                    values = resolveValue(resource, ProofOfPickupRuleValue)
                )
                else -> null
            }
        }

        // Resolves the required "values" relation from embedded resources, a plain link or a fetched linked resource.
        private suspend inline fun <reified T : Any> HalScope.resolveValue(
            resource: RemoteHalResource,
            relation: HalTransformer<T>
        ): T {
            // Branch order matters. If "values" is both embedded and linked, the embedded copy is
            // used and nothing is fetched. A `RemoteLink` target takes the link object itself.
            // Only otherwise is the link's href fetched with `authShipmentId`.
            val either: Either<ApiError, T?> = when {
                "values" in resource._embedded && relation is HalRelationTransformer<T> ->
                    Either.Success(relation.transformer.invoke(this, resource._embedded.getValue("values")))
                "values" in resource._links && T::class.java == RemoteLink::class.java ->
                    Either.Success(resource._links["values"]!!.link as T)
                "values" in resource._links && relation is HalRelationTransformer<T> ->
                    when (
                        val linked = halApiService.getHalResource(
                            resource._links.getValue("values").link.href,
                            authShipmentId
                        )
                    ) {
                        is Either.Error -> linked
                        is Either.Success -> Either.Success(relation.transformer.invoke(this, linked.value))
                    }
                else -> Either.Success(null)
            }
            // A relation that is absent (the null from the `else` branch) becomes a
            // `RequiredRelationNotFound("values")` parse error rather than a null value.
            val checked: Either<ApiError, T> = when (either) {
                is Either.Error -> either
                is Either.Success -> {
                    val value = either.value
                    if (value == null) {
                        Either.Error(ApiError.FailedToParse(RequiredRelationNotFound("values")))
                    } else {
                        Either.Success(value)
                    }
                }
            }
            // The returned value is always non-null; the error cases all go through `bind`
            // instead.
            return checked.bind()
        }
    }
}
