package remoteconfig

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

private fun isFirstConditionMet(m: Lazy<Boolean>): Boolean = m.value

private fun isSecondConditionMet(m: Lazy<Boolean>): Boolean = m.value

/**
 * Gives the twitter value of the first child with a non-null one, or null when none has it.
 */
fun RemoteConfig.RemoteContactInfo.firstNonNullValue() = childSerializers.firstOrNull { it.twitter != null }?.twitter

/**
 * Determines if the special case matches the given shipment data.
 * A special case matches if
 * 1. the service code is a member of the priority list of the special case, or
 * that priority list is not specified or empty, and
 * 2. at least one of the following holds:
 * 2.1 any additionalServices of the special case are present in `additionalServices` of the data
 * 2.2 any of the `eventCodes` of the special case are present in `eventCodes` of the data
 *
 * @param specialCaseData the data of the shipment being checked against the special case
 */
fun RemoteConfigSpecialCase.matchesSpecialCase(specialCaseData: SpecialCaseData): Boolean {
    // A null or empty priority list matches every service code; otherwise the service code must be
    // listed.
    val firstCondition =
        priority.orEmpty().contains(specialCaseData.serviceCode) ||
            priority.isNullOrEmpty()
    // Both checks are lazy, so neither set operation runs when the priority check fails, and the
    // event code scan runs only when no additional service matched.
    val second: Lazy<Boolean> =
        lazy {
            specialCaseData.shipmentAdditionalServices.intersect(additionalServices.orEmpty()).isNotEmpty()
        }
    val third: Lazy<Boolean> =
        lazy {
            specialCaseData.shipmentEventCodes.any { eventCode -> eventCodes.orEmpty().contains(eventCode) }
        }

    return firstCondition && (isFirstConditionMet(second) || isSecondConditionMet(third))
}
