/*
 * Helpers that wrap values in Either, map location types to and from uppercase strings, trim text
 * to printable ASCII and choose a translation.
 */
package com.zendeno.flex.network

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.flex.network.nodes.TextTranslationNode

fun <T> T.toApiResult(): Either<ApiError, T> =
    Either.Success(this)

fun LocationType.toApiValue(): String = when (this) {
    LocationType.ServicePoint -> "SERVICEPOINT"
    LocationType.Depot -> "DEPOT"
}

/**
 * Exact, case-sensitive match, so "depot" or null gives null.
 */
fun optionalLocationType(remoteLocationType: String?): LocationType? =
    when (remoteLocationType) {
        "SERVICEPOINT" -> LocationType.ServicePoint
        "DEPOT" -> LocationType.Depot
        else -> null
    }

/**
 * Unknown strings become an Error holding FlexLocationTypeError; "DEPOT" gives Success(Depot).
 */
fun requiredLocationType(remoteLocationType: String): Either<ApiError, LocationType> =
    optionalLocationType(remoteLocationType)?.toApiResult()
        ?: Either.Error(ApiError.FailedToParse(FlexLocationTypeError(remoteLocationType)))

/**
 * Keeps the prefix before the first character outside 0x20..0x7E, so "AB\nC" gives "AB"; an
 * all-printable or empty input returns unchanged.
 */
fun getSubstringBeforeNonFlexChar(input: String): String {
    val index = indexOfFirstNonFlexChar(input)
    return if (index != -1) {
        input.substring(0, index)
    } else {
        input
    }
}

private fun indexOfFirstNonFlexChar(input: String): Int {
    for (i in input.indices) {
        if (input[i].code !in 0x20..0x7E) {
            return i
        }
    }
    return -1 // Return -1 if all characters are valid
}

/**
 * Uses the same range as the search above; an empty string gives true.
 */
fun String.isFlexChar(): Boolean {
    for (c in this) {
        if (c.code !in 0x20..0x7E) {
            return false
        }
    }
    return true
}

/**
 * Prefers the current language, then the default one; null when neither matches or the list is
 * empty.
 */
fun List<TextTranslationNode>.getTranslatedText(): String? {
    val value: TextTranslationNode? = firstOrNull { it.data.language == ZendeNoLanguage.currentLanguage.language }
        ?: firstOrNull { it.data.language == ZendeNoLanguage.default.language }

    return value?.data?.translatedText
}
