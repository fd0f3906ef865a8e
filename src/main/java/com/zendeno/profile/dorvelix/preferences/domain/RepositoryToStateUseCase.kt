/*
 * Turns an agreement result into the preferences screen state. Errors pass through unchanged,
 * while a successful agreement is mapped to delivery-location lists, the selected location,
 * address text, buttons and flags, and is then gated on the age check. Options come from the house
 * or apartment list that matches the agreement's address type. The free-text option is handled
 * separately so that the stored free text can replace its title. The age check reads preferences
 * on every call, so building the state suspends.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import app.dorvelix.deliverylocation.EditScreenAction
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.DoorCode
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import com.zendeno.profile.dorvelix.repository.AddressType
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.Option
import com.zendeno.profile.dorvelix.repository.OptionType
import com.zendeno.profile.dorvelix.repository.StatusType
import javax.inject.Inject

/**
 * Converts agreement data from the repository into a view state.
 */
class RepositoryToStateUseCase @Inject constructor(
    private val preferencesRepo: PreferencesRepository,
    private val isAgeValidUseCase: IsAgeValidUseCase,
    private val getAddressUseCase: GetAddressUseCase
) {

    /**
     * Picks the option whose id matches the agreement's optionId from the list for the address
     * type. It falls back to the first option in that list, and finally to an empty, non-free-text
     * location when the list is empty. Unlike the grid lists, this search also includes options
     * that are not selectable.
     */
    private fun AgreementData.selectedLocation(): DeliveryLocation {
        val agreement = this.agreement
        val optionsForThisAddress = when (agreement.address.type) {
            AddressType.House -> houseOptions
            AddressType.Apartment -> apartmentOptions
        }
        val fallbackOption = optionsForThisAddress.firstOrNull()?.toDeliveryLocation()
        val selectedOption = optionsForThisAddress
            .map {
                val deliveryLocation = it.toDeliveryLocation()
                // The stored free text replaces the title of the free-text candidate only, so a
                // matched non-free-text option keeps its own name.
                if (agreement.optionFreeText != null && deliveryLocation.freeText) deliveryLocation.copy(location = agreement.optionFreeText) else deliveryLocation
            }
            .firstOrNull { it.id == agreement.optionId }
        return selectedOption ?: fallbackOption ?: DeliveryLocation("", false)
    }
    private fun Option.toDeliveryLocation() = DeliveryLocation(this.name, this.optionType == OptionType.FreeText, this.id)

    /**
     * Keeps only selectable options and moves free-text ones to the front: sortedBy is stable and
     * orders false before true, so with the key !freeText the free-text entries come first while
     * the rest keep their order.
     */
    private fun List<Option>.toDeliveryLocations() = this
        .filter { it.isSelectable }
        .map { it.toDeliveryLocation() }
        .sortedBy { !it.freeText }

    private fun AddressType.toHousingType(): HousingType = when (this) {
        AddressType.House -> HousingType.House
        AddressType.Apartment -> HousingType.Apartment
    }

    private suspend fun AgreementData.toViewState(
        getAddressUseCase: GetAddressUseCase
    ): SetPreferencesViewState {
        val agreement = this.agreement
        val address = agreement.address
        val status = agreement.status

        val accountPreferences = preferencesRepo.currentPreferences()
        val selectedHousingType = address.type.toHousingType()
        val allHouseLocations = this.houseOptions.toDeliveryLocations()
        val allApartmentLocations = this.apartmentOptions.toDeliveryLocations()

        // With no dev settings the housing selector is hidden by default; only a dev-settings
        // value can show it.
        val isHousingSelectorDisabled: Boolean = accountPreferences.dorveLixDevSettings?.disableHousingSelector ?: true
        val isAgeValid = isAgeValidUseCase.isAgeValid()

        val locationsForSelectedHouseType = when (selectedHousingType) {
            HousingType.House -> allHouseLocations
            HousingType.Apartment -> allApartmentLocations
        }
        // The grid drops free-text entries. If a free-text option exists and the agreement has
        // stored text, one entry carrying that text under the free-text option's id is re-added at
        // the end; -1 marks that no free-text option exists.
        val gridVisibleLocations = locationsForSelectedHouseType
            .filter { !it.freeText }
            .toMutableList()
        val freeTextInGridId = locationsForSelectedHouseType
            .firstOrNull { it.freeText }?.id ?: -1
        if (agreement.optionFreeText != null && freeTextInGridId != -1) {
            gridVisibleLocations.add(DeliveryLocation(agreement.optionFreeText, true, freeTextInGridId))
        }

        return SetPreferencesViewState(
            selectedAddress = getAddressUseCase(address),
            selectingHousingType = selectedHousingType,
            selectedDeliveryLocation = this.selectedLocation(),
            houseDeliveryLocations = allHouseLocations,
            apartmentDeliveryLocations = allApartmentLocations,
            visibleDeliveryLocations = gridVisibleLocations,
            optionIdForFreeText = freeTextInGridId,
            termsAndConditions = TermsAndConditions(
                acceptedTermsAndConditions = status == StatusType.Signed,
                show = false,
            ),
            showUpdateOKButton = status == StatusType.Signed,
            bottomButtons = when (status) {
                // Only an unsigned agreement offers these actions; signed, occupied and other
                // statuses show no bottom buttons.
                StatusType.Unsigned -> listOf(EditScreenAction.GetContactLessDeliveries, EditScreenAction.Cancel)
                else -> emptyList()
            },
            doorCode = DoorCode(showApartmentText = true, showDoorCodeForApartment = false, code = null),
            someOneElseAlreadyLoggedIn = agreement.status == StatusType.Occupied,
            hideHousingSelector = isHousingSelectorDisabled,
            isAgeValid = isAgeValid
        )
    }

    /**
     * Converts the agreement data into either an error or the view state.
     */
    suspend operator fun invoke(data: Either<DorvelixError, AgreementData>): Either<DorvelixError, SetPreferencesViewState> {
        return when (data) {
            is Either.Error -> {
                Either.Error(data.value)
            }
            is Either.Success -> {
                val viewState = data.value.toViewState(getAddressUseCase)
                // An occupied agreement is returned as a success even for an underage user, so the
                // screen can show that someone else is logged in; any other underage result
                // becomes LessThanEighteen.
                when {
                    viewState.someOneElseAlreadyLoggedIn && !viewState.isAgeValid -> {
                        Either.Success(viewState)
                    }
                    !viewState.isAgeValid -> {
                        Either.Error(DorvelixError.LessThanEighteen)
                    }
                    else -> Either.Success(viewState)
                }
            }
        }
    }
}
