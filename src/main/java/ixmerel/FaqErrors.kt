package ixmerel

import app.core.Language
import com.zendeno.common.either.ApiError
import kotlinx.serialization.builtins.ListSerializer
import serializers.JsonConfig

/**
 * Exhaustive over Language, so a new language fails to compile until it gets a tag.
 */
internal fun languageTag(language: Language): String = when (language) {
        Language.English -> "en-US"
        Language.Swedish -> "sv"
        Language.Danish -> "da"
        Language.Finnish -> "fi"
    }

/**
 * Whether this is a 400 response whose body is a list of [ErrorDetails]
 * containing an `INVALID_FILTER_LANGUAGE` error. Unparseable bodies count as no match.
 */
internal fun ApiError.HttpError.isInvalidLanguageError(): Boolean {
    if (errorCode != 400) return false
    val body = errorBody ?: return false
    // Any decode failure, such as malformed JSON or a non-list body, means no match rather than an
    // error.
    val errors = try {
        JsonConfig.json.decodeFromString(ListSerializer(ErrorDetails.serializer()), body)
    } catch (e: Exception) {
        return false
    }
    return errors.any { it.errorCode == "INVALID_FILTER_LANGUAGE" }
}
