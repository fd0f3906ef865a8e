/*
 * Reads whether carry-out is included from a remote HAL resource's raw JSON data, which must be a
 * "values" array holding exactly one boolean. The companion transformer decodes that JSON into
 * CarryOutData, unwraps the result with bind, and then takes the single element.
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

data class CarryOut(val carryOutIncluded: Boolean) {
    companion object : HalRelationTransformer<CarryOut> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> CarryOut = {
            // Parse failures are logged and surfaced as an API error
            val either = try {
                Either.Success(JsonConverterFactory.json.decodeFromString(CarryOutData.serializer(), it.data))
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            val carryOutData = either.bind()
            if (carryOutData.values.size != 1) { throw IllegalArgumentException("Cannot interpret carryOutIncluded with other than one boolean") }
            CarryOut(carryOutData.values.first())
        }
    }

    /**
     * Expected shape of the resource data decoded by the transformer, for example
     * {"values":[false]}.
     */
    @Serializable
    data class CarryOutData(val values: List<Boolean>)
}
