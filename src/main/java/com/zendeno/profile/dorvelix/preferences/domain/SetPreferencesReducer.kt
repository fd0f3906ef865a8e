/*
 * Turns each user input into a new preferences view state and then checks that state against the
 * agreement stored remotely. reduce hands the input to one of the private extension builders, and
 * each builder returns a copy of the state without changing it. reduce then awaits
 * refreshShipments on every call. When the agreement is signed and the result differs from the
 * remote option, the result's bottom buttons are replaced by the save button. The same happens
 * when the result is a free-text entry that keeps the remote id but has different text.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import app.agreement.AgreementData
import app.agreement.ShipmentService
import app.agreement.SignatureStatus
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import app.errorreporting.reportError
import logging.ErrorLogger

internal class SetPreferencesReducer(private val dorvelixRepository: ShipmentService) {

    /**
     * Suspends on the remote refresh, so it must be called from a coroutine. An exception from
     * refreshShipments reaches the caller, and no state is returned.
     */
    suspend fun reduce(
        currentState: SetPreferencesViewState,
        userInput: UserInput,
    ): SetPreferencesViewState {
        // The when is exhaustive over the sealed UserInput, so adding a subtype needs a new branch
        // here.
        val newState: SetPreferencesViewState = when (userInput) {
            is UserInput.UpdatedDeliveryLocation -> currentState.withDeliveryLocation(userInput.deliveryLocation)
            is UserInput.TermsAndConditions -> currentState.withTermsAccepted(userInput.accepted)
            is UserInput.UpdatedHousingType -> currentState.withHousingType(userInput.housingType)
            is UserInput.UpdatedDoorCode -> currentState.withDoorCode(userInput.doorCode)
            is UserInput.AddedFreeTextDeliveryLocation -> currentState.addFreeTextLocation(
                userInput.location,
                true
            )

            UserInput.RemovedFreeTextDeliveryLocation -> currentState.filterLocations()
        }

        // compare the new selection with the agreement stored remotely
        val agreement: AgreementData = dorvelixRepository.refreshShipments()

        val alreadySelected = newState.selectedDeliveryLocation.id
        val remoteDeliveryLocation = agreement.agreement.optionId
        val remoteDeliveryFreeTextId = agreement.agreement.optionFreeText

        // a free-text selection with the remote id whose text differs from the remote one
        val deliveryLocationNeedsReset = remoteDeliveryFreeTextId != null &&
                newState.selectedDeliveryLocation.freeText &&
                remoteDeliveryLocation == newState.selectedDeliveryLocation.id &&
                newState.selectedDeliveryLocation.location != remoteDeliveryFreeTextId

        // Example: the agreement is signed with optionId 3 and the user picks id 5, so the save
        // button is set. Picking id 3 with no free text returns newState unchanged.
        return if (agreement.agreement.status == SignatureStatus.Signed &&
            (alreadySelected != remoteDeliveryLocation || deliveryLocationNeedsReset)
        ) {
            ErrorLogger.log("MOD user changed delivery location, user: $alreadySelected and remote: $remoteDeliveryLocation")
            // This replaces the whole list, so any buttons set while building newState are
            // dropped.
            newState.copy(bottomButtons = listOf(EditScreenAction.SaveButtonOnEditScreen))
        } else {
            newState
        }
    }

    /**
     * Drops every free-text entry. A free-text selection falls back to the first remaining entry,
     * or stays as it was when nothing remains.
     */
    private fun SetPreferencesViewState.filterLocations(): SetPreferencesViewState {
        val filteredLocations = visibleDeliveryLocations.filter { !it.freeText }.toMutableList()

        // Inside apply, freeText refers to the current selection, and the return leaves
        // filterLocations itself.
        selectedDeliveryLocation.apply {
            val selection = if (freeText) {
                filteredLocations.firstOrNull()
            } else {
                selectedDeliveryLocation
            }

            return copy(
                selectedDeliveryLocation = selection ?: selectedDeliveryLocation,
                visibleDeliveryLocations = filteredLocations,
            )
        }
    }

    /**
     * Clears the bottom buttons only when showRemoveContactlessDeliveries is set. reduce may add
     * the save button back afterwards.
     */
    private fun SetPreferencesViewState.withDeliveryLocation(
        deliveryLocation: DeliveryLocation,
    ): SetPreferencesViewState {
        return if (this.showRemoveContactlessDeliveries) {
            val copy = this.copy(selectedDeliveryLocation = deliveryLocation)
            copy.copy(bottomButtons = emptyList())
        } else {
            this.copy(selectedDeliveryLocation = deliveryLocation)
        }
    }

    /**
     * Only the code changes; the other fields of the existing door code value are kept.
     */
    private fun SetPreferencesViewState.withDoorCode(doorCode: String): SetPreferencesViewState {
        return copy(doorCode = this.doorCode.copy(code = doorCode))
    }

    /**
     * Switches the visible list to the stored list for that housing type and leaves
     * selectedDeliveryLocation as it is.
     */
    private fun SetPreferencesViewState.withHousingType(housingType: HousingType): SetPreferencesViewState {
        return copy(
            selectingHousingType = housingType,
            visibleDeliveryLocations = when (housingType) {
                HousingType.House -> houseDeliveryLocations
                HousingType.Apartment -> apartmentDeliveryLocations
            },
        )
    }

    private fun SetPreferencesViewState.withTermsAccepted(accepted: Boolean): SetPreferencesViewState {
        return copy(termsAndConditions = termsAndConditions.copy(acceptedTermsAndConditions = accepted))
    }

    /**
     * An empty term returns the state unchanged. A free-text option id of -1 also returns it
     * unchanged and reports an IllegalStateException.
     */
    private fun SetPreferencesViewState.addFreeTextLocation(
        term: String,
        selectLocation: Boolean = true,
    ): SetPreferencesViewState {
        if (term.isEmpty()) return this

        if (optionIdForFreeText == -1) {
            reportError(IllegalStateException())
            return this // todo - handle error
        }

        // Earlier free-text entries are removed first, so the list built here holds only the new
        // one.
        val locations: MutableList<DeliveryLocation> = visibleDeliveryLocations
            .filter { !it.freeText }.toMutableList()

        val addedFreeTextLocation =
            DeliveryLocation(
                location = term,
                freeText = true,
                id = optionIdForFreeText,
            )

        // Index 0 places the free-text entry at the top of the visible list.
        locations.add(0, addedFreeTextLocation)
        // reduce always passes true, so the else branch is only reached from other callers.
        return if (selectLocation) {
            copy(
                selectedDeliveryLocation = addedFreeTextLocation,
                visibleDeliveryLocations = locations,
            )
        } else {
            copy(
                visibleDeliveryLocations = locations,
            )
        }
    }
}
