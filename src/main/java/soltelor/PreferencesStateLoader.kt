/*
 * Turns a fetched agreement into the view state for the delivery preferences screen, or into a
 * failure when the age check fails. On success, buildViewState reads stored settings, runs the age
 * check and converts the address and options, then picks the selected location with
 * findSelectedLocation. Options of the agreement's address type become the visible list, and the
 * agreement's free text names the free-text entry.
 */
package soltelor

import app.agreement.AgreementData
import app.agreement.DeliveryLocation2
import app.agreement.FilterOption
import app.agreement.InputType
import app.agreement.SignatureStatus
import dispatch.ApiResult
import app.dorvelix.deliverylocation.EditScreenAction
import app.dorvelix.deliverylocation.HousingType
import app.preferences.OrderService
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import com.zendeno.profile.dorvelix.preferences.DoorCode
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.preferences.TermsAndConditions
import com.zendeno.profile.dorvelix.repository.DorvelixError

class PreferencesStateLoader(
    private val preferencesRepo: OrderService,
    private val isAgeValidUseCase: AgeEligibilityChecker,
    private val getAddressUseCase: AddressMapper
) {
    /**
     * Picks the location whose id equals the agreement's optionId among all options of its address
     * type, without the isSelectable filter. With no match it falls back to the first option of
     * that type, and with no options to a blank location not marked free text.
     */
    private fun findSelectedLocation(agreementData: AgreementData): DeliveryLocation {
        val optionsForSelectedType = when (agreementData.agreement.address.type) {
            DeliveryLocation2.House -> agreementData.houseOptions
            DeliveryLocation2.Apartment -> agreementData.apartmentOptions
        }
        val defaultLocation = optionsForSelectedType.firstOrNull()?.toDeliveryLocation()
        val optionFreeText = agreementData.agreement.optionFreeText
        val allLocations = optionsForSelectedType.map {
            var location = it.toDeliveryLocation()
            // When the agreement has free text, only the free-text option's location is replaced
            // by it, so a matched fixed option keeps its own name.
            if (optionFreeText != null && location.isFreeText) {
                location = it.toDeliveryLocation().copy(location = optionFreeText)
            }
            location
        }

        return allLocations.find { it.id == agreementData.agreement.optionId }
            ?: defaultLocation
            ?: DeliveryLocation("", false)
    }

    /**
     * An option counts as free text exactly when its input type is InputType.FreeText; the id is
     * kept so the selection can be matched later.
     */
    private fun FilterOption.toDeliveryLocation(): DeliveryLocation {
        return DeliveryLocation(name, optionType == InputType.FreeText, id)
    }

    /**
     * Drops unselectable options and moves free-text entries ahead of fixed ones, which keep their
     * given order because the sort is stable.
     */
    private fun List<FilterOption>.asDeliveryLocation(): List<DeliveryLocation> = filter { it.isSelectable }
        .map(FilterOption::toDeliveryLocation)
        .sortedWith(DeliveryLocationComparator())

    private fun DeliveryLocation2.asHousingType(): HousingType {
        return when (this) {
            DeliveryLocation2.House -> HousingType.House
            DeliveryLocation2.Apartment -> HousingType.Apartment
        }
    }

    /**
     * Build [SetPreferencesViewState] from [AgreementData].
     */
    private suspend fun buildViewState(agreementData: AgreementData): SetPreferencesViewState {
        val address = agreementData.agreement.address
        val signatureStatus = agreementData.agreement.signatureStatus

        val data = preferencesRepo.readData()
        val selectingHousingType = address.type.asHousingType()
        val houseLocations = agreementData.houseOptions.asDeliveryLocation()
        val apartmentLocations = agreementData.apartmentOptions.asDeliveryLocation()
        // Without developer settings the selector stays enabled, and the same flag is reported as
        // another user being logged in.
        val disableHousingSelector = data.dorveLixDevSettings?.disableHousingSelector ?: false
        val someOneElseAlreadyLoggedIn = disableHousingSelector

        val isAgeValid = isAgeValidUseCase.isOver18()

        val visibleLocations = when (selectingHousingType) {
            HousingType.House -> houseLocations
            HousingType.Apartment -> apartmentLocations
        }

        // Fixed options come first and the free-text entry is appended after them. For example,
        // visible [free text id 7, Porch id 3] with agreement text "By the shed" gives [Porch, By
        // the shed (7)] and showFreeTextOption 7.
        val selectableLocationsList = visibleLocations
            .filterNot { it.isFreeText }
            .toMutableList()
        val showFreeTextOption = visibleLocations
            .firstOrNull { it.isFreeText }
        // -1 marks that the visible housing type offers no free-text option.
        val showFreeTextId = showFreeTextOption?.id ?: -1

        val selectableFreeTextOption = agreementData.agreement.optionFreeText
        // The entry is added only when the agreement has free text and there is a free-text option
        // whose id it can take.
        if (selectableFreeTextOption != null && showFreeTextId != -1) {
            selectableLocationsList.add(DeliveryLocation(selectableFreeTextOption, isFreeText = true, showFreeTextId))
        }

        val deliveryAddress = getAddressUseCase.toAddress(address)
        val selectedDeliveryLocation = findSelectedLocation(agreementData)

        // The first flag is set only while the agreement is unsigned; the edit actions below
        // follow the same rule.
        val termsOfService =
            TermsAndConditions(signatureStatus == SignatureStatus.Unsigned, false)

        val isSigned = signatureStatus == SignatureStatus.Signed

        val showEditScreenActions = when (signatureStatus) {
            SignatureStatus.Unsigned -> {
                listOf(EditScreenAction.GetContactLessDeliveries, EditScreenAction.Cancel)
            }

            else -> emptyList()
        }

        val showDoorCode = DoorCode(true, false, null)

        return SetPreferencesViewState(
            deliveryAddress,
            selectingHousingType,
            selectedDeliveryLocation,
            houseLocations,
            apartmentLocations,
            selectableLocations = selectableLocationsList,
            showFreeTextOption = showFreeTextId,
            termsOfService,
            isSigned,
            editScreenActions = showEditScreenActions,
            doorCode = showDoorCode,
            isOccupied = agreementData.agreement.signatureStatus == SignatureStatus.Occupied,
            isSomeOneElseAlreadyLoggedIn = someOneElseAlreadyLoggedIn,
            isAgeValid = isAgeValid
        )
    }

    suspend fun submitPreferences(apiResult: ApiResult<AgreementData>): ApiResult<SetPreferencesViewState> {
        // A failed fetch is passed on without building any state, so no settings are read and no
        // age check runs.
        val viewState = when (apiResult) {
            is ApiResult.Failure -> {
                return ApiResult.Failure(apiResult.error)
            }

            is ApiResult.Success -> {
                buildViewState(apiResult.value)
            }
        }
        // A LessThanEighteen failure results only when the age check fails and the other-user flag
        // is false.
        if (viewState.isSomeOneElseAlreadyLoggedIn && !viewState.isAgeValid) {
            return ApiResult.Success(viewState)
        }
        if (!viewState.isAgeValid) {
            return ApiResult.Failure(DorvelixError.LessThanEighteen)
        }
        return ApiResult.Success(viewState)
    }

    /**
     * Orders by the inverted free-text flag, and false sorts before true, so free-text locations
     * come first.
     */
    class DeliveryLocationComparator : Comparator<DeliveryLocation> {
        override fun compare(o1: DeliveryLocation, o2: DeliveryLocation): Int =
            compareValues(!o1.isFreeText, !o2.isFreeText)
    }
}
