/*
 * Reads a return mode from a HAL resource's raw JSON data by decoding it with ReturnInstruction's
 * nested data serializer, then keeps only the modeOfReturn field.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import timber.log.Timber

data class ModeOfReturnInstruction(
    val modeOfReturn: String,
) {
    companion object: HalRelationTransformer<ModeOfReturnInstruction> {
        override val transformer: suspend HalScope.(RemoteHalResource) -> ModeOfReturnInstruction = { resource ->
            val data = try {
                Either.Success(
                    JsonConverterFactory.json.decodeFromString(
                        ReturnInstruction.ReturnInstructionData.serializer(),
                        resource.data,
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            ModeOfReturnInstruction(bind(data).modeOfReturn)
        }
    }
}
