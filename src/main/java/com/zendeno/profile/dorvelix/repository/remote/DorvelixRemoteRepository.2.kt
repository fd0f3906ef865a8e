/*
 * Maps the deserialized remote agreements response into the domain AgreementData. fromRemote
 * builds every part from the same list. The first non-terminated agreement becomes the active
 * Agreement, the house and apartment option lists are converted item by item, and a terminated
 * agreement found alongside others becomes Terminated. Enum mappers translate remote statuses,
 * address types and option types one to one. Conversion fails with IllegalStateException when no
 * active agreement exists or its address is null.
 */
package com.zendeno.profile.dorvelix.repository.remote

import androidx.annotation.VisibleForTesting
import com.zendeno.profile.dorvelix.repository.Address
import com.zendeno.profile.dorvelix.repository.AddressType
import com.zendeno.profile.dorvelix.repository.Agreement
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.Option
import com.zendeno.profile.dorvelix.repository.OptionType
import com.zendeno.profile.dorvelix.repository.StatusType
import com.zendeno.profile.dorvelix.repository.Terminated

@VisibleForTesting
internal fun RemoteAgreements.fromRemote(): AgreementData {
    // Arguments are evaluated in the written order, so a response with no active agreement throws
    // before options or termination are read.
    return AgreementData(
        agreement = agreements.toActiveAgreement(),
        houseOptions = validOptions.house.toOptions(),
        apartmentOptions = validOptions.apartment.toOptions(),
        terminated = agreements.toTerminated()
    )
}

private fun List<RemoteAgreement>.toActiveAgreement(): Agreement {
    // List order decides the pick: with [terminated, signed], the signed one is chosen, while an
    // empty or all-terminated list throws.
    val activeAgreement = firstOrNull {
        // terminated agreements are not considered active
        it.status == RemoteStatus.signed || it.status == RemoteStatus.unsigned || it.status == RemoteStatus.occupied
    } ?: error("There should be atleast one agreement in the remote response")

    // the address cannot be null, or we cant create an agreement
    val address = checkNotNull(activeAgreement.address) { "Null address in active agreement" }

    // Both the agreement id and the address id come from addressId; RemoteAddress.id is never
    // read.
    return Agreement(
        id = activeAgreement.addressId,
        partyId = activeAgreement.partyId,
        optionId = activeAgreement.optionId,
        status = activeAgreement.status.toStatusType(),
        address = Address(
            addressId = activeAgreement.addressId,
            street = address.street,
            streetNumber = address.streetNumber,
            city = address.city,
            postalCode = address.postalCode,
            country = address.country,
            type = address.type.toAddressType(),
            unit = address.unit
        ),
        optionFreeText = activeAgreement.optionFreeText
    )
}

private fun List<RemoteAgreement>.toTerminated(): Terminated? {
    // A single-item list yields null even if that item is terminated, but fromRemote has already
    // thrown for that case, so only lists like [signed, terminated] produce a Terminated.
    val terminatedAgreement = if (size > 1) {
        this.firstOrNull { it.status == RemoteStatus.terminated }
    } else null

    return terminatedAgreement?.let { remoteAgreement ->
        Terminated(
            reason = when (remoteAgreement.terminationReason) {
                RemoteAgreement.TerminationReason.RELOCATED -> Terminated.Reason.Moved
                RemoteAgreement.TerminationReason.EXPIRED -> Terminated.Reason.Expired
                else -> Terminated.Reason.General
            }
        )
    }
}

private fun List<RemoteOption>.toOptions(): List<Option> {
    return map { it.toOption() }
}

private fun RemoteAddressType.toAddressType(): AddressType {
    return when (this) {
        RemoteAddressType.apartment -> AddressType.Apartment
        RemoteAddressType.house -> AddressType.House
    }
}

private fun RemoteStatus.toStatusType(): StatusType {
    return when (this) {
        RemoteStatus.unsigned -> StatusType.Unsigned
        RemoteStatus.signed -> StatusType.Signed
        RemoteStatus.occupied -> StatusType.Occupied
        RemoteStatus.terminated -> StatusType.Terminated
    }
}

/**
 * Every converted option is marked selectable.
 */
private fun RemoteOption.toOption(): Option {
    return Option(
        id = id,
        name = name,
        optionType = type.toOptionType(),
        isSelectable = true
    )
}

private fun RemoteOptionType.toOptionType(): OptionType {
    return when (this) {
        RemoteOptionType.option -> OptionType.Option
        RemoteOptionType.freetext -> OptionType.FreeText
    }
}
