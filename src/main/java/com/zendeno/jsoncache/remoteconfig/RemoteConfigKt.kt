/*
 * Extension helpers over remote config types: one reads a feedback email from contact sections,
 * and one decides whether a special case applies to shipment data.
 */
@file:JvmName("RemoteConfigKt")

package com.zendeno.jsoncache.remoteconfig

import kotlin.Lazy
import kotlin.lazy

/**
 * Returns null when sections is empty or no section has an email.
 */
fun RemoteConfig.RemoteContactInfo.feedbackEmail(): String? {
    val section = sections.firstOrNull {
        it.feedbackEmail != null
    }
    return section?.feedbackEmail
}

fun RemoteConfigSpecialCase.matchesSpecialCase(specialCaseData: SpecialCaseData): Boolean {
    // Null or empty serviceCodes match any code. With ["A"], code "B" fails.
    val serviceCodeMatches = (serviceCodes ?: emptyList()).contains(specialCaseData.serviceCode)
        || (serviceCodes?.isEmpty() ?: true)
    val additionalServicesMatches = lazy {
        (specialCaseData.shipmentAdditionalServices intersect (additionalServices ?: emptyList())).isNotEmpty()
    }
    val hasEventCode = lazy {
        specialCaseData.shipmentEventCodes.any { it in (eventCodes ?: emptyList()) }
    }

    // The || evaluates the lazy event-code check only when no additional service overlaps.
    return serviceCodeMatches && (additionalServicesMatches.isAdditionalServicesMatch() || hasEventCode.isEventCodeMatch())
}

private fun Lazy<Boolean>.isAdditionalServicesMatch() = value

private fun Lazy<Boolean>.isEventCodeMatch() = value
