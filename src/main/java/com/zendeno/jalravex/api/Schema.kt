/*
 * Turns a fetched HAL schema resource into a Schema that holds the access code's maximum length.
 * The companion serves as the HAL relation transformer: it decodes the resource's JSON text into
 * the nested SchemaData classes, wraps the result or any exception in an Either, and passes that
 * to halScope.bind before reading definitions.accessCode.maxLength.
 */
package com.zendeno.jalravex.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.net.hal.HalRelationTransformer
import com.zendeno.net.hal.HalScope
import com.zendeno.net.hal.RemoteHalResource
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import timber.log.Timber

data class Schema(
    val accessCodeMaxLength: Int
) {
    companion object : HalRelationTransformer<Schema> {
        private val schemaTransformer: suspend (
            halScope: HalScope, remoteResource: RemoteHalResource
        ) -> Schema = { halScope, remoteResource ->

            val either = try {
                Either.Success(
                    JsonConverterFactory.json.decodeFromString(
                        SchemaData.serializer(), remoteResource.data
                    )
                )
            } catch (e: Exception) {
                Timber.e(e)
                // The exception is logged, then returned as FailedToParse so that halScope.bind,
                // not this lambda, deals with the failure.
                Either.Error(ApiError.FailedToParse(e))
            }

            val maxLength = halScope.bind(either).definitions.accessCode.maxLength
            Schema(accessCodeMaxLength = maxLength)
        }

        /**
         * The getter hands back the single stored lambda, so every read yields the same function.
         */
        override val transformer: suspend (
            halScope: HalScope, remoteResource: RemoteHalResource
        ) -> Schema
            get() = schemaTransformer
    }

    // Not a complete definition of the schema document, only the parts read here
    @kotlinx.serialization.Serializable
    data class SchemaData(
        val definitions: Definitions
    ) {
        @kotlinx.serialization.Serializable
        data class Definitions(
            val accessCode: AccessCode
        ) {
            /**
             * This maps the JSON path definitions.accessCode.maxLength. The field has no default,
             * so a document without it fails to decode and ends in the catch above.
             */
            @kotlinx.serialization.Serializable
            data class AccessCode(
                val maxLength: Int
            )
        }
    }
}
