package app.errors

import app.core.Language
import app.core.PickupLocationType
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import com.zendeno.flex.network.FlexLocationTypeError
import com.zendeno.flex.network.nodes.TextTranslationNode

// Index of the first control or non-ASCII character, or -1 if there is none
private fun firstNonAsciiIndex(input: String): Int =
    input.indexOfFirst { it < '\u0020' || it >= '\u007f' }

internal fun truncateNonAscii(input: String): String {
    val firstNonAsciiIndex = firstNonAsciiIndex(input)
    return if (firstNonAsciiIndex == -1) input else input.substring(0, firstNonAsciiIndex)
}

// Prefers the primary language and falls back to the secondary one
internal fun List<TextTranslationNode>.selectTranslation(): String? {
    // Returns null when neither language is present, or when the matching node has no data.
    return (firstOrNull { it.data.language == Language.currentLocale().language }
        ?: firstOrNull { it.data.language == Language.Default.locale.language })
        ?.data?.translatedText
}

/**
 * @return true if every character of [this] is printable ASCII; otherwise false
 */
internal fun String.isPrintableAscii(): Boolean =
    all { it in '\u0020'..'\u007E' }

/**
 * Matching is exact and case-sensitive; any other string, including null, yields null.
 */
internal fun parseLocationType(type: String?): PickupLocationType? = when (type) {
    "SERVICEPOINT" -> PickupLocationType.ServicePoint
    "DEPOT" -> PickupLocationType.Depot
    else -> null
}

internal fun parseRemoteLocationType(
    remoteLocationType: String,
): ApiResult<PickupLocationType> {
    // Unknown types become a parse failure carrying the raw string instead of throwing.
    return parseLocationType(remoteLocationType)
        ?.asSuccess()
        ?: ApiResult.Failure(ApiError.FailedToParse(FlexLocationTypeError(remoteLocationType)))
}

internal fun <T> T.asSuccess(): ApiResult<T> = ApiResult.Success(this)

internal fun PickupLocationType.toRemoteName(): String = when (this) {
    PickupLocationType.Depot -> "DEPOT"
    // JalleVan has no remote name of its own, so it maps to "SERVICEPOINT" and does not
    // round-trip through parseLocationType.
    PickupLocationType.JalleVan,
    PickupLocationType.ServicePoint -> "SERVICEPOINT"
}
