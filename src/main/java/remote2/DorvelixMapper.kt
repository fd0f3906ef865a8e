package remote2

import app.agreement.Address2
import app.agreement.Agreement
import app.agreement.AgreementData
import app.agreement.DeliveryLocation2
import app.agreement.FilterOption
import app.agreement.InputType
import app.agreement.SignatureStatus
import com.zendeno.profile.dorvelix.repository.Terminated

object DorvelixMapper {

    /**
     * Takes the first agreement whose status is unsigned, signed or occupied, so list order
     * decides when several qualify; an empty list or one with only terminated agreements throws
     * IllegalStateException. The remote addressId fills both the agreement id and the address's
     * agreement id.
     */
    private fun selectActiveAgreement(agreements: List<RemoteAgreement>): Agreement {
        val active = agreements.firstOrNull {
            it.status == RemoteStatus.unsigned || it.status == RemoteStatus.signed || it.status == RemoteStatus.occupied
        } ?: error("There should be atleast one agreement in the remote response")
        return Agreement(
            agreementId = active.addressId,
            partyId = active.partyId,
            optionId = active.optionId,
            status = active.status.mapAgreementState(),
            address = active.address.let {
                // A null address on the chosen agreement throws instead of yielding a partial
                // Agreement; the remote unit becomes the delivery instruction.
                it?.let { address ->
                    Address2(
                        agreementId = active.addressId,
                        streetName = address.street,
                        streetNo = address.streetNumber,
                        city = address.city,
                        postCode = address.postalCode,
                        country = address.country,
                        type = address.type.mapAddressType(),
                        deliveryInstruction = address.unit,
                    )
                } ?: error("Null address in active agreement")

            },
            additionalData = active.optionFreeText
        )
    }


    private fun findTerminated(agreements: List<RemoteAgreement>): Terminated? {
        // A single agreement never yields a termination, even when terminated: [terminated] gives
        // null, while [signed, terminated with RELOCATED] gives Moved.
        if (agreements.size <= 1) return null
        val terminated = agreements.firstOrNull { it.status == RemoteStatus.terminated } ?: return null
        return Terminated(
            reason = when (terminated.terminationReason) {
                // Any reason other than RELOCATED or EXPIRED maps to General.
                RemoteAgreement.TerminationReason.RELOCATED -> Terminated.Reason.Moved
                RemoteAgreement.TerminationReason.EXPIRED -> Terminated.Reason.Expired
                else -> Terminated.Reason.General
            }
        )
    }

    private fun List<RemoteOption>.mapChoices(): List<FilterOption> {
        return this.map { it.mapChoice() }
    }


    /**
     * Because this when is exhaustive, a new remote address type fails compilation until it is
     * mapped here.
     */
    private fun RemoteAddressType.mapAddressType(): DeliveryLocation2 {
        return when (this) {
            RemoteAddressType.apartment -> DeliveryLocation2.Apartment
            RemoteAddressType.house -> DeliveryLocation2.House
        }
    }


    /**
     * Exceptions from selectActiveAgreement propagate; fetchAgreement in the repository catches
     * them and returns GenericError.
     */
    fun RemoteAgreements.toDomain(): AgreementData {
        return AgreementData(
            activeAgreement = selectActiveAgreement(this.agreements),
            houseOptions = this.validOptions.houseOptions.mapChoices(),
            apartmentOptions = this.validOptions.apartmentOptions.mapChoices(),
            terminated = findTerminated(this.agreements)
        )
    }


    /**
     * Every option from the remote lists is flagged as predefined.
     */
    private fun RemoteOption.mapChoice(): FilterOption {
        return FilterOption(
            inputType = this.type.mapFieldType(),
            label = this.name,
            id = this.id,
            isPredefined = true
        )
    }

    private fun RemoteOptionType.mapFieldType(): InputType {
        return when (this) {
            RemoteOptionType.option -> InputType.Option
            RemoteOptionType.freetext -> InputType.FreeText
        }
    }

    /**
     * Terminated is mapped, but selectActiveAgreement never passes a terminated agreement here.
     */
    private fun RemoteStatus.mapAgreementState(): SignatureStatus {
        return when (this) {
            RemoteStatus.unsigned -> SignatureStatus.Unsigned
            RemoteStatus.signed -> SignatureStatus.Signed
            RemoteStatus.occupied -> SignatureStatus.Occupied
            RemoteStatus.terminated -> SignatureStatus.Terminated
        }
    }
}
