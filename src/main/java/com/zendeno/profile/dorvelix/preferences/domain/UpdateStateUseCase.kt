/*
 * Turns each user edit on the delivery-preferences screen into a new immutable view state.
 * updateState hands the UserInput to one private helper, which returns a copy of the state. It
 * then reads the latest agreement from the repository on every call. The Save action goes into
 * bottomButtons only when a signed agreement's option or free text differs from the new selection.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.errorreporting.log
import app.dorvelix.deliverylocation.EditScreenAction
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.StatusType
import javax.inject.Inject
import timber.log.Timber

class UpdateStateUseCase @Inject constructor(
    private val repository: DorvelixRepository,
) {

    @Suppress("UseComponentPropertiesInsteadOfFunction")
    private fun removeFreeTextDeliveryLocation(
        state: SetPreferencesViewState,
    ): SetPreferencesViewState {
        // Drops any existing free-text entry; the old state's list is copied, not changed.
        val locations = state.visibleDeliveryLocations.toMutableList()
            .filterNot { it.freeText }
            .toMutableList()

        // A free-text selection moves to the first remaining location; if none remain, the
        // fallback below keeps the old selection even though it is no longer in the visible list.
        val selectedLocation = if (state.selectedDeliveryLocation.freeText) {
            locations.firstOrNull()
        } else {
            state.selectedDeliveryLocation
        }

        return state.copy(
            selectedDeliveryLocation = selectedLocation ?: state.selectedDeliveryLocation,
            visibleDeliveryLocations = locations,
        )
    }

    /**
     * When the remove-contactless option is shown, choosing a location also clears the bottom
     * buttons; updateState may then put the Save button back.
     */
    private fun updateDeliveryLocation(
        state: SetPreferencesViewState,
        deliveryLocation: DeliveryLocation,
    ): SetPreferencesViewState =
        if (state.showRemoveContactlessDeliveries) {
            state.copy(
                selectedDeliveryLocation = deliveryLocation,
                bottomButtons = emptyList(),
            )
        } else {
            state.copy(selectedDeliveryLocation = deliveryLocation)
        }

    private fun updateDoorCode(
        state: SetPreferencesViewState,
        code: String,
    ): SetPreferencesViewState = state.copy(doorCode = state.doorCode.copy(code = code))

    private fun updateHousingType(
        state: SetPreferencesViewState,
        housingType: HousingType,
    ): SetPreferencesViewState {
        // Only the visible list switches to the stored list for the chosen housing type;
        // selectedDeliveryLocation is not changed here.
        val visibleDeliveryLocations = when (housingType) {
            HousingType.House -> state.houseDeliveryLocations
            HousingType.Apartment -> state.apartmentDeliveryLocations
        }

        return state.copy(
            selectingHousingType = housingType,
            visibleDeliveryLocations = visibleDeliveryLocations,
        )
    }

    private fun updateTermsAndConditions(
        state: SetPreferencesViewState,
        accepted: Boolean,
    ): SetPreferencesViewState = state.copy(termsAndConditions = state.termsAndConditions.copy(acceptedTermsAndConditions = accepted))

    private fun addFreeTextDeliveryLocation(
        state: SetPreferencesViewState,
        input: String,
        select: Boolean = true,
    ): SetPreferencesViewState {
        // Empty text is a no-op, so clearing the field does not remove an earlier free-text entry.
        if (input.isEmpty()) {
            return state
        }

        // -1 means no option id exists for free text; the state is returned unchanged and an
        // IllegalStateException is logged, not thrown.
        if (state.optionIdForFreeText == -1) {
            log(IllegalStateException())
            return state
        }

        // At most one free-text entry is kept: any previous one is removed before the new one is
        // inserted.
        val visibleDeliveryLocations = state.visibleDeliveryLocations.toMutableList()
            .filterNot { it.freeText }
            .toMutableList()

        val deliveryLocation = DeliveryLocation(
            location = input,
            freeText = true,
            id = state.optionIdForFreeText,
        )

        // Index 0 puts the free-text entry first, e.g. [A, B] with input "porch" becomes [porch,
        // A, B].
        visibleDeliveryLocations.add(0, deliveryLocation)

        // updateState never passes select, so the default true always selects the new entry.
        return if (select) {
            state.copy(
                selectedDeliveryLocation = deliveryLocation,
                visibleDeliveryLocations = visibleDeliveryLocations,
            )
        } else {
            state.copy(visibleDeliveryLocations = visibleDeliveryLocations)
        }
    }

    internal suspend fun updateState(
        oldState: SetPreferencesViewState,
        userInput: UserInput,
    ): SetPreferencesViewState {
        var newState = when (userInput) {
            is UserInput.AddedFreeTextDeliveryLocation ->
                addFreeTextDeliveryLocation(oldState, userInput.location)

            UserInput.RemovedFreeTextDeliveryLocation ->
                removeFreeTextDeliveryLocation(oldState)

            is UserInput.UpdatedDeliveryLocation ->
                updateDeliveryLocation(oldState, userInput.deliveryLocation)

            is UserInput.TermsAndConditions ->
                updateTermsAndConditions(oldState, userInput.accepted)

            is UserInput.UpdatedHousingType ->
                updateHousingType(
                    state = oldState,
                    housingType = userInput.housingType,
                )

            is UserInput.UpdatedDoorCode ->
                updateDoorCode(oldState, userInput.doorCode)
        }

        val remoteDeliveryOptionId = repository.latestAgreement()
        // Each edit waits on the repository call above; e.g. signed optionId 3 and a selection
        // with id 5 gives true.
        val changedOptionId = newState.selectedDeliveryLocation.id != remoteDeliveryOptionId.agreement.optionId
        // Same free text option as the signed agreement, but with a different text
        val changedFreeTextLocation = remoteDeliveryOptionId.agreement.optionFreeText?.let { freeTextLocation ->
            newState.selectedDeliveryLocation.freeText &&
                remoteDeliveryOptionId.agreement.optionId == newState.selectedDeliveryLocation.id &&
                newState.selectedDeliveryLocation.location != freeTextLocation
        } ?: false

        // Save appears only for a Signed agreement; with signed optionId 5 and free text "porch",
        // selecting free-text entry 5 reading "garage" sets changedFreeTextLocation, while a null
        // remote free text counts as unchanged.
        if (remoteDeliveryOptionId.agreement.status == StatusType.Signed && (changedOptionId || changedFreeTextLocation)) {
            Timber.v(
                "MOD user changed delivery location, " +
                    "user: ${newState.selectedDeliveryLocation.id} and " +
                    "remote: ${remoteDeliveryOptionId.agreement.optionId}",
            )
            // Otherwise bottomButtons keeps whatever the helper left, so an earlier Save button
            // stays when the user reverts.
            newState = newState.copy(bottomButtons = listOf(EditScreenAction.SaveButtonOnEditScreen))
        }

        return newState
    }
}
