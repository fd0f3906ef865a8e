/*
 * Converts a parcel-locker error tree into a displayable error state and classifies API errors as
 * authorization failures.
 */
package apiservice

import app.errors.FlexParcelLockerErrorTree
import com.zendeno.flex.network.apiservice.FlexApiError

public fun FlexParcelLockerErrorTree.mapToDeliveryDetails(): ParcelLockerErrorState {
    // Only the first fault is used, and a null or empty list yields "Unknown" for both code and
    // explanation.
    val fault = faults?.firstOrNull()
    val faultCode = fault?.faultCode ?: "Unknown"
    val explanationText = fault?.explanationText ?: "Unknown"
    // Each detailed translation is paired with the short text in its language, or with "Unknown"
    // if there is none; missing detailed text gives an empty list.
    val detailedErrorText =
        errorText
            ?.textTranslations
            ?.map { translation ->
                // Short text in the same language as this translation, if any
                val shortText =
                    shortErrorText
                        ?.textTranslations
                        ?.filter { error ->
                            error.language == translation.language
                        }?.map { error ->
                            error.translatedText
                        }?.firstOrNull()
                        ?: "Unknown"
                TranslatedErrorText(translation.language, shortText, translation.translatedText)
            } ?: emptyList()

    return ParcelLockerErrorState(faultCode, explanationText, detailedErrorText)
}

/**
 * Forbidden is treated as unauthorized, like both unauthorized variants.
 */
internal fun FlexApiError.isUnauthorized(): Boolean =
    this is FlexApiError.FlexUnauthorized ||
        this is FlexApiError.IamUnauthorized ||
        this is FlexApiError.Forbidden
