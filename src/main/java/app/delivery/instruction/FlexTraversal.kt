/*
 * Builds the app's FlexData model from flex peek info, along with helpers that classify peek
 * results and API results. toDeliveryOptions first derives a requirement through
 * toFlexRequirement. It then reads the delivery options and option rules, but only when the latest
 * selection is a recipient instruction. It resolves that selection through resolveTraversalData,
 * which suspends for a pickup location lookup in the two location cases. A successful result's
 * root resource can also be wrapped in FlexTraversalData together with a sign-in flag.
 */
package app.delivery.instruction

import app.core.PickupLocationType
import app.core.SupportedCountry
import app.dispatch.ApiResult
import app.errors.DeliveryInstructionKey
import app.flex.peekinfo.FlexPeekInfo
import app.flex.peekinfo.PeekInstruction
import app.hal.RemoteHalResource
import app.location.PickupLocationRepository
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.location.ServicePointType
import delivery.FlexData
import com.zendeno.flex.data.SelectionMode as Requirement

private val nordicCountryCodes = setOf(
    SupportedCountry.Sweden.countryCode,
    SupportedCountry.Denmark.countryCode,
    SupportedCountry.Finland.countryCode,
)

fun PickupLocationType.toLocationType(): ServicePointType = when (this) {
    PickupLocationType.ServicePoint -> ServicePointType.ServicePoint
    // JalleVan maps to the same ServicePoint type as a regular service point, so the lookup can't
    // tell them apart.
    PickupLocationType.JalleVan -> ServicePointType.ServicePoint
    PickupLocationType.Depot -> ServicePointType.Depot
}

private suspend fun PeekInstruction.resolveTraversalData(
    repository: PickupLocationRepository,
): FlexData.Selection? = when (this) {
    is PeekInstruction.UnsupportedInstruction -> FlexData.Selection.Unsupported(localizedNames)
    is PeekInstruction.DeliveryToRecipient -> FlexData.Selection.DeliveryToRecipient(
        timeslot = FlexData.TimeSlot(
            from = timeSlot.from,
            to = timeSlot.to,
        ),
    )
    is PeekInstruction.DeliveryToServicePoint -> {
        // A null lookup result is tolerated: name, address and type then stay null in the
        // selection.
        val servicePoint = repository.fetchLocation(locationId, countryCode, locationType.toLocationType())
        FlexData.Selection.Destination.ServicePoint(
            name = servicePoint?.name,
            address = servicePoint?.servicePointId,
            servicePointType = servicePoint?.distributionPointType,
        )
    }

    is PeekInstruction.PickupAtLocation -> {
        // Unlike the service point branch, identifier, country and type come from the instruction
        // itself, so only the name depends on the lookup succeeding.
        val serviceType = this.locationType.toLocationType()

        val servicePoint = repository.fetchLocation(locationId, countryCode, serviceType)
        FlexData.Selection.Destination.DistributionPoint(
            name = servicePoint?.name,
            identifier = locationId,
            country = countryCode,
            servicePointType = serviceType,
        )
    }
}


/**
 * Checks run in order and the first true one wins. A required or pending instruction gives
 * REQUIRED, and an optional one gives OPTIONAL. Only after that does a recipient selection count,
 * giving OPTIONAL when it has locality options. With both the required and optional flags set, the
 * result is REQUIRED.
 */
fun FlexPeekInfo.toFlexRequirement(): Requirement = when {
    hasRequiredDeliveryInstruction -> Requirement.REQUIRED
    hasOptionalDeliveryInstruction -> Requirement.OPTIONAL
    hasPendingDeliveryInstruction -> Requirement.REQUIRED
    latestSelection is PeekInstruction.DeliveryToRecipient -> {
        if ((latestSelection as PeekInstruction.DeliveryToRecipient).hasLocalityOptions) {
            Requirement.OPTIONAL
        } else {
            Requirement.NONE
        }
    }
    else -> Requirement.NONE
}

/**
 * Only Forbidden and FlexUnauthorized failures yield true; any other failure and every success
 * yield false.
 */
private fun isUnauthorizedOrForbidden(result: ApiResult): Boolean = when (result) {
    is ApiResult.Failure -> when (result.error) {
        FlexApiError.Forbidden -> true
        FlexApiError.FlexUnauthorized -> true
        else -> false
    }
    is ApiResult.Success -> false
}

/**
 * Unlike toFlexRequirement, any latest selection counts here, including a recipient selection
 * without locality options that would give NONE there.
 */
private fun isFlexActionable(peekInfo: FlexPeekInfo): Boolean = when {
    peekInfo.hasOptionalDeliveryInstruction -> true
    peekInfo.hasRequiredDeliveryInstruction -> true
    peekInfo.hasPendingDeliveryInstruction -> true
    peekInfo.latestSelection != null -> true
    else -> false
}

/**
 * An empty modifiableFields set disables locality options even when both links are present.
 */
private val PeekInstruction.DeliveryToRecipient.hasLocalityOptions: Boolean
    get() = hasOptionsLink && hasSelectionLink && optionsRules.modifiableFields.isNotEmpty()

private suspend fun FlexPeekInfo.toDeliveryOptions(
    repository: PickupLocationRepository,
): FlexData {
    // For any selection other than a recipient instruction, options, texts and locality rules
    // resolve to null or empty.
    val instruction = latestSelection as? PeekInstruction.DeliveryToRecipient
    val deliveryOptions = instruction?.options
    val addressId = deliveryOptions?.localityId
    val requirement = toFlexRequirement()
    // The right-hand rules is the receiver's property, and the local shadows it from here on.
    // Missing rules become an empty set, which makes the driver-message check false.
    val rules = rules?.modifiableFields ?: emptySet()

    // Editing the message to the driver also needs a requirement other than NONE, which is applied
    // in the result below.
    val canModifyDriverInstruction =
        DeliveryInstructionKey.DriverInstruction in rules
            || DeliveryInstructionKey.AccessCode in rules

    // The attended and unattended option texts are kept only for highlighted entries, while
    // selectedAttendedOption takes the first attended entry as it is. Proof of delivery defaults
    // to required when there are no options.
    return FlexData(
        selection = latestSelection?.resolveTraversalData(repository),
        requirement = requirement,
        returnDate = returnDate,
        texts = instruction?.texts ?: emptyList(),
        fallbackUrl = fallbackUrl,
        selectedModeOfDelivery = selectedModeOfDelivery,
        driverAccessCode = deliveryOptions?.accessCode,
        mobileNumber = deliveryOptions?.contactMobile,
        email = deliveryOptions?.contactEmail,
        driverInstruction = deliveryOptions?.driverInstruction,
        // a masked locality id is used as the locality text itself
        locality = when {
            // Otherwise the id is matched against the unattended localities, and no match gives a
            // null locality.
            addressId == "********" -> addressId
            else -> instruction?.optionsRules?.unattendedLocalities
                ?.find { locale -> locale.id == addressId }
                ?.text
        },
        selectedAttendedOption =
            instruction?.optionsRules?.attendedLocalities?.firstOrNull()?.text,
        selectedAttendedAnyClerkMsg = instruction?.optionsRules?.attendedLocalities?.firstOrNull()
            ?.takeIf { option -> option.highlighted == true }?.text,
        selectedUnattendedOption = instruction?.optionsRules?.unattendedLocalities?.find { locale ->
            locale.id == addressId
        }?.takeIf { option -> option.highlighted == true }?.text,
        isProofOfDeliveryRequired = deliveryOptions?.proofOfDeliveryRequired ?: true,
        canModifyMessageToDriver = canModifyDriverInstruction && requirement != Requirement.NONE,
        selectedHeavyProduct = instruction?.optionsRules?.heavyItems?.firstOrNull()?.text,
    )
}

/**
 * Failures pass through unchanged. On success the value is cast to RemoteHalResource and becomes
 * the flex root beside the caller's sign-in flag.
 */
private fun wrapWithFlexTraversal(
    result: ApiResult,
    shouldSignInToFlex: Boolean,
): ApiResult = when (result) {
    is ApiResult.Failure -> result
    is ApiResult.Success -> ApiResult.Success(
        FlexTraversalData(
            flexRoot = result.value as RemoteHalResource,
            shouldSignInToFlex = shouldSignInToFlex,
        ),
    )
}
