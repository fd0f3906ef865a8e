/*
 * Reads the access code maximum length out of a HAL node's JSON data. The companion's loader
 * decodes the data as SchemaData, wraps the outcome in an ApiResult, runs that through the
 * context, casts the returned value back to SchemaData and keeps only
 * definitions.accessCode.maxLength.
 */
package jalravex

import app.dispatch.ApiResult
import app.hal.NodeFactory
import app.hal.NodeLoader
import com.zendeno.common.either.ApiError
import kotlinx.serialization.Serializable
import logging.ErrorLogger
import serializers.JsonConfig

/**
 * Helper object containing the schema retrieved from the return pickup API
 */
data class Schema(val accessCodeMaxLength: Int) {

    @Serializable
    data class SchemaData(val definitions: Definitions) {

        @Serializable
        data class Definitions(val accessCode: AccessCode) {

            @Serializable
            data class AccessCode(val maxLength: Int)
        }
    }

    companion object : NodeFactory {

        private val loader: NodeLoader<Schema> = { context, hal ->
            // Parse failures are logged and handed to the context as a failed result
            val parsed = try {
                // Decoding follows the nested classes above, so a payload lacking definitions,
                // accessCode or maxLength throws here and is caught below.
                ApiResult.Success(JsonConfig.json.decodeFromString(SchemaData.serializer(), hal.data))
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ApiResult.Failure(ApiError.FailedToParse(e))
            }
            parsed
                .let { context.execute(it) as SchemaData }
                .let { Schema(it.definitions.accessCode.maxLength) }
        }

        override fun getLoader(): NodeLoader<Schema> = loader
    }
}
