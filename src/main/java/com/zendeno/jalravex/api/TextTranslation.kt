/*
 * Builds a TextTranslation from a remote HAL resource by parsing its raw JSON data into
 * TextTranslationData. A parse failure is logged and passed to scope.bind as
 * ApiError.FailedToParse instead of being thrown.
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

data class TextTranslation(
    val language: String,
    val text: String,
) {
    companion object : HalRelationTransformer<TextTranslation> {
        override val transformer: suspend (HalScope, RemoteHalResource) -> TextTranslation = { scope, it ->
            val data = scope.bind(
                try {
                    // A body without language or translatedText makes the decode throw, and the
                    // catch below handles that.
                    Either.Success(JsonConverterFactory.json.decodeFromString(TextTranslationData.serializer(), it.data))
                } catch (error: Exception) {
                    Timber.e(error)
                    Either.Error(ApiError.FailedToParse(error))
                },
            )

            TextTranslation(
                language = data.language,
                text = data.translatedText,
            )
        }
    }

    /**
     * Wire shape of the resource body. translatedText is exposed as text on TextTranslation.
     */
    @Serializable
    data class TextTranslationData(
        val language: String,
        val translatedText: String,
    )
}
