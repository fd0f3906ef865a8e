/*
 * Turns a FlexPeekInfo into the FlexData the app shows, and decides whether a delivery choice is
 * required, optional or not offered. buildFlexData is the main path. It gets the mode from
 * asSelectionMode and maps the latest instruction through toFlexSelection, which reads service
 * points from the LocationRepository database. It then flattens the options and rules of a
 * recipient-delivery selection into single fields. Smaller helpers classify auth errors, convert
 * location types and pair a successful root HAL resource with a sign-in flag.
 */
package com.zendeno.flex.repositories

import com.zendeno.common.either.Either
import com.zendeno.common.utils.LocationType
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.flex.data.FlexData
import com.zendeno.flex.data.SelectionMode
import com.zendeno.flex.network.ModifiableField
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.network.peekinfo.FlexPeekInfo
import com.zendeno.flex.network.peekinfo.FlexPeekInstruction
import com.zendeno.flex.network.peekinfo.FlexPeekInstruction.DeliveryToRecipient
import com.zendeno.flex.network.peekinfo.FlexPeekInstruction.DeliveryToServicePoint
import com.zendeno.flex.network.peekinfo.FlexPeekInstruction.PickupAtLocation
import com.zendeno.flex.network.peekinfo.FlexPeekInstruction.UnsupportedInstruction
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import app.hal.RemoteHalResource

/**
 * buildFlexData passes a locality id equal to this value through as it is, instead of looking it
 * up among the localities.
 */
const val MASKED_FLEX_STRING = "********"

internal val supportedCountryCodes = setOf(
    ZendeNoCountry.Sweden.countryCode,
    ZendeNoCountry.Denmark.countryCode,
    ZendeNoCountry.Finland.countryCode,
)

/**
 * Service-point variants depend on a database lookup, so their fields turn null when the lookup
 * returns null.
 */
private suspend fun FlexPeekInstruction.toFlexSelection(locationRepository: LocationRepository): FlexData.Selection {
    return when (this) {
        is UnsupportedInstruction -> FlexData.Selection.Unsupported(localizedNames)
        is DeliveryToRecipient -> FlexData.Selection.DeliveryToRecipient(
            timeSlot = FlexData.TimeSlot(from = timeSlot.from, to = timeSlot.to),
        )
        is DeliveryToServicePoint -> {
            // The lookup is keyed by id, country and the converted type.
            val dbServicePoint = locationRepository.getServicePointFromDb(locationId, countryCode, locationType.toDistributionPointType())
            // Here the id and type come from the stored row, so both are null when nothing is
            // stored. The type is re-mapped by enum name, and valueOf throws if that name has no
            // DistributionPointType constant.
            FlexData.Selection.DistributionPointDelivery.DeliveryToServicePoint(
                name = dbServicePoint?.name,
                servicePointId = dbServicePoint?.servicePointId,
                type = dbServicePoint?.distributionPointType?.let { DistributionPointType.valueOf(it.name) },
            )
        }
        is PickupAtLocation -> {
            // Unlike the service-point case, only the name depends on this lookup; id, country and
            // type come from the instruction itself.
            val dbServicePoint = locationRepository.getServicePointFromDb(locationId, countryCode, locationType.toDistributionPointType())
            FlexData.Selection.DistributionPointDelivery.PickupAtDistributionPoint(
                name = dbServicePoint?.name,
                servicePointId = locationId,
                servicePointCountryCode = countryCode,
                type = locationType.toDistributionPointType(),
            )
        }
    }
}

/**
 * The when is exhaustive, so a new LocationType constant must be mapped here before the code
 * compiles.
 */
fun LocationType.toDistributionPointType(): DistributionPointType =
    when (this) {
        LocationType.ServicePoint -> DistributionPointType.ServicePoint
        LocationType.Depot -> DistributionPointType.Depot
    }

/**
 * The first true branch wins. If both the required and the optional flags are set, the result is
 * REQUIRED. A pending instruction counts only when neither of those is set, and a modifiable
 * recipient selection counts only when no instruction flag is set.
 */
fun FlexPeekInfo.asSelectionMode(): SelectionMode {
    return when {
        hasRequiredDeliveryInstruction -> SelectionMode.REQUIRED
        hasOptionalDeliveryInstruction -> SelectionMode.OPTIONAL
        hasPendingDeliveryInstruction -> SelectionMode.REQUIRED
        (latestSelection as? DeliveryToRecipient)?.hasOptionsToModify() == true -> SelectionMode.OPTIONAL
        else -> SelectionMode.NONE
    }
}

/**
 * Both links must be present, and the rules must then list at least one modifiable field.
 */
private fun DeliveryToRecipient.hasOptionsToModify(): Boolean =
    if (hasOptionsLink && hasSelectionLink) {
        optionsRules.modifiableFields.isNotEmpty()
    } else {
        false
    }

/**
 * Only an Error holding FlexUnauthorized or Forbidden gives true; other errors and any Success
 * give false.
 */
internal fun Either<*, *>.isAuthError() = when (this) {
    is Either.Error -> value == FlexApiError.FlexUnauthorized ||
        value == FlexApiError.Forbidden
    is Either.Success -> false
}

/**
 * Unlike asSelectionMode, any latest selection counts here, not only a modifiable recipient one.
 */
internal fun FlexPeekInfo.hasDeliveryInstructionOrSelection(): Boolean =
    hasOptionalDeliveryInstruction || hasRequiredDeliveryInstruction || hasPendingDeliveryInstruction || latestSelection != null

internal suspend fun FlexPeekInfo.buildFlexData(locationRepository: LocationRepository): FlexData {
    // Only a DeliveryToRecipient selection supplies the options, texts and rules read below; for
    // any other selection those fields come out null or empty.
    val selection = latestSelection as? DeliveryToRecipient
    val deliveryLocationId = selection?.options?.localityId
    val selectionMode = asSelectionMode()
    // These are the peek info's own rules, not the selection's optionsRules.
    val modifiableFields = rules?.modifiableFields ?: emptySet()

    // With no recipient options, proofOfDeliveryRequired falls back to true.
    // canModifyMessageToDriver needs a modifiable driver-instruction or access-code field and a
    // mode other than NONE. attendedLocality takes the first attended entry whatever its id.
    return FlexData(
        selection = latestSelection?.toFlexSelection(locationRepository),
        selectionMode = selectionMode,
        returnDate = returnDate,
        texts = selection?.texts ?: emptyList(),
        fallbackUrl = fallbackUrl,
        selectedModeOfDelivery = selectedModeOfDelivery,
        accessCode = selection?.options?.accessCode,
        contactMobile = selection?.options?.contactMobile,
        contactEmail = selection?.options?.contactEmail,
        driverInstruction = selection?.options?.driverInstruction,
        selectedLocality = when {
            // For example, a localityId of "********" is shown as it is. Any other id gives the
            // text of the unattended locality with that id, or null if none matches.
            deliveryLocationId == MASKED_FLEX_STRING -> deliveryLocationId
            else -> selection?.optionsRules?.unattendedLocalities?.firstOrNull { it.id == deliveryLocationId }?.text
        },
        attendedLocality = selection?.optionsRules?.attendedLocalities?.let { it.firstOrNull()?.text },
        attendedLocalityHighlighted = selection?.optionsRules?.attendedLocalities?.firstOrNull()
            ?.takeIf { it.highlighted == true }?.text,
        unattendedLocalityHighlighted = selection?.optionsRules?.unattendedLocalities
            ?.firstOrNull { it.id == deliveryLocationId }
            ?.takeIf { it.highlighted == true }?.text,
        proofOfDeliveryRequired = selection?.options?.proofOfDeliveryRequired ?: true,
        canModifyMessageToDriver =
            (modifiableFields.contains(ModifiableField.DriverInstruction) ||
            modifiableFields.contains(ModifiableField.AccessCode)) &&
                selectionMode != SelectionMode.NONE,
        heavyItem = selection?.optionsRules?.heavyItems?.firstOrNull()?.text,
    )
}

/**
 * An Error passes through unchanged. A Success keeps the resource and adds the given flag.
 */
internal fun HalRootResult<RemoteHalResource>.wrapWithSignInFlag(
    shouldSignInToFlex: Boolean,
): Either<FlexApiError, FlexRootResult> = when (this) {
    is Either.Error -> this
    is Either.Success -> Either.Success(
        FlexRootResult(
            remoteHalResource = value,
            shouldSignInToFlex = shouldSignInToFlex,
        ),
    )
}

/**
 * The shipment's root resource and whether the requests that follow it go out with the shipment id.
 */
internal data class FlexRootResult(
    val remoteHalResource: RemoteHalResource,
    val shouldSignInToFlex: Boolean,
)

internal typealias HalRootResult<T> = Either<FlexApiError, T>
