/*
 * Turns a HAL resource's JSON data into the list of allowed proof-of-pickup flags by decoding it
 * through the nested RuleData shape and unwrapping the result with bind.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.Serializable
import timber.log.Timber

data class ProofOfPickupRuleValue(
    val proofOfPickupRequiredPossibleValues: List<Boolean>,
) {
    companion object: HalRelationTransformer<ProofOfPickupRuleValue> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> ProofOfPickupRuleValue = { resource ->
            val data = try {
                Either.Success(JsonConverterFactory.json.decodeFromString(RuleData.serializer(), resource.data))
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            ProofOfPickupRuleValue(bind(data).values)
        }
    }

    /**
     * Matches the JSON body, whose "values" array (for example [true, false]) becomes
     * proofOfPickupRequiredPossibleValues.
     */
    @Serializable
    data class RuleData(
        val values: List<Boolean>,
    )
}
