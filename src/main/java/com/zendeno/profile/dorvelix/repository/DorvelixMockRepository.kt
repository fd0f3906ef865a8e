/*
 * Keeps one agreement in an in-memory state flow and serves it through the repository interface,
 * with every write succeeding after a short suspend. createAgreement and changeAgreement build the
 * same signed agreement from the request and rebuild the free-text option list for the chosen
 * address type. They then write step-up and apartment flags into the shared preferences and emit,
 * while deleteAgreement resets to the initial data. agreements combines the state with the
 * preferences flow, so dev-setting changes re-emit the agreement with status or address type
 * overridden.
 */
package com.zendeno.profile.dorvelix.repository

import com.zendeno.common.either.Either
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Singleton scope means all injections share one agreementState, so a write from any caller
 * reaches every collector of agreements.
 */
@Singleton
class DorvelixMockRepository
@Inject constructor(
    private val preferencesRepository: PreferencesRepository
) : DorvelixRepository {

    // Seeded from mockAgreementData(); only the create, change and delete methods replace it.
    private val agreementState = MutableStateFlow(mockAgreementData())
    // Returns the stored value directly, so the preference overrides applied in agreements are not
    // reflected here.
    override suspend fun latestAgreement(): AgreementData = agreementState.value

    // Leaves the state untouched and always reports success.
    override suspend fun acknowledgeTerminatedAgreement(): Either<DorvelixError, Unit> = Either.Success(Unit)

    // The request's addressType decides which option list may change: with Apartment and free text
    // "x", apartmentOptions gets the rebuilt list and houseOptions stays as it is.
    override suspend fun changeAgreement(changeAgreementData: ChangeAgreementData): Either<DorvelixError, Unit> {
        val latestAgreement = agreementState.value

        val existingAgreement = latestAgreement.agreement
        val existingAddress = latestAgreement.agreement.address

        // Only the address id and type are replaced; every other address field is kept from the
        // current agreement.
        val updatedAddress = existingAddress.copy(addressId = changeAgreementData.addressId, type = changeAgreementData.addressType)
        val updatedAgreement = existingAgreement.copy(optionId = changeAgreementData.optionId, status =  StatusType.Signed, address = updatedAddress)

        val updatedOptions = buildOptionsWithFreeText(
            latestAgreement = latestAgreement,
            optionFreeText = changeAgreementData.optionFreeText,
            addressType = changeAgreementData.addressType
        )

        // Null means no free text was sent, so both option lists are kept unchanged.
        val newAgreementState = if (updatedOptions == null) {
            latestAgreement.copy(agreement = updatedAgreement)
        } else {
            latestAgreement.copy(
                agreement = updatedAgreement,
                houseOptions = if (changeAgreementData.addressType == AddressType.House) updatedOptions else latestAgreement.houseOptions,
                apartmentOptions = if (changeAgreementData.addressType == AddressType.Apartment) updatedOptions else latestAgreement.apartmentOptions,
            )
        }

        // Preferences are updated before the delays and the emit, so agreements can briefly
        // combine the old agreement with the new flags.
        setStepUp(true)
        setApartment(changeAgreementData.addressType == AddressType.Apartment)
        delay(timeMillis = 100)
        delay(timeMillis = 200)
        // The new state was built from the value read at the start, so a write landing during the
        // delays is overwritten.
        agreementState.emit(newAgreementState)
        return Either.Success(Unit)
    }

    // Same steps as changeAgreement, driven by CreateAgreementData.
    override suspend fun createAgreement(createAgreementData: CreateAgreementData): Either<DorvelixError, Unit> {
        val latestAgreement = agreementState.value
        val existingAgreement = latestAgreement.agreement
        val existingAddress = latestAgreement.agreement.address
        val updatedAddress = existingAddress.copy(addressId = createAgreementData.addressId, type = createAgreementData.addressType)
        val updatedAgreement = existingAgreement.copy(optionId = createAgreementData.optionId, status =  StatusType.Signed, address = updatedAddress)
        val updatedOptions = buildOptionsWithFreeText(
            latestAgreement = latestAgreement,
            optionFreeText = createAgreementData.optionFreeText,
            addressType = createAgreementData.addressType
        )
        val newAgreementState =
            if (updatedOptions == null) {
                latestAgreement.copy(agreement = updatedAgreement)
            } else {
                latestAgreement.copy(
                    agreement = updatedAgreement,
                    houseOptions = if (createAgreementData.addressType == AddressType.House) updatedOptions else latestAgreement.houseOptions,
                    apartmentOptions = if (createAgreementData.addressType == AddressType.Apartment) updatedOptions else latestAgreement.apartmentOptions,
                )
            }
        setStepUp(true)
        setApartment(createAgreementData.addressType == AddressType.Apartment)
        delay(timeMillis = 100)
        delay(timeMillis = 200)
        agreementState.emit(newAgreementState)
        return Either.Success(Unit)
    }

    // Takes the agreement and both option lists from fresh initial data, while any other
    // AgreementData fields keep their current values. Step-up is cleared but the apartment flag is
    // left as last set.
    override suspend fun deleteAgreement(): Either<DorvelixError, Unit> {
        setStepUp(false)
        val newAgreementData = agreementState.value.copy(agreement = mockAgreementData().agreement, houseOptions = mockAgreementData().houseOptions, apartmentOptions = mockAgreementData().apartmentOptions)
        delay(timeMillis = 200)
        agreementState.emit(newAgreementData)
        return Either.Success(Unit)
    }

    // combine emits once both sources have a value and again whenever either changes; each result
    // is wrapped in Success.
    override fun agreements(): Flow<Either<DorvelixError, AgreementData>> {
        return combine(agreementState, preferencesRepository.preferencesFlow) { agreementData, preferences ->
            val settings = preferences.dorveLixDevSettings
            // With isApartment true, the address type shows Apartment even if stored as House, and
            // with alreadyUsedInYourAddress true, the status shows Occupied instead of the stored
            // one. Null settings leave both as stored.
            val updatedAgreementData = agreementData.copy(
                agreement = agreementData.agreement.copy(
                    status = if (settings?.alreadyUsedInYourAddress == true) StatusType.Occupied else agreementData.agreement.status,
                    address = if (settings?.isApartment == true) agreementData.agreement.address.copy(type = AddressType.Apartment) else agreementData.agreement.address
                )
            )
            Either.Success(updatedAgreementData)
        }
    }

    // Reads the current settings, falling back to defaults when null, and writes them back with
    // only isSteppedUp changed. The read and the update are separate calls, so a change made
    // between them is replaced by this copy.
    private suspend fun setStepUp(stepUp: Boolean) {
        val current = preferencesRepository.currentPreferences().dorveLixDevSettings ?: Preferences.DorveLixDevSettings()
        val settings = current.copy(isSteppedUp = stepUp)
        preferencesRepository.update { it.copy(dorveLixDevSettings = settings) }
    }

    // Same read-copy-write steps as setStepUp, applied to isApartment.
    private suspend fun setApartment(isApartment: Boolean) {
        val current = preferencesRepository.currentPreferences().dorveLixDevSettings ?: Preferences.DorveLixDevSettings()
        val settings = current.copy(isApartment = isApartment)
        preferencesRepository.update { it.copy(dorveLixDevSettings = settings) }
    }

    // Replaces the free-text option of the given address type with one holding the new text.
    private fun buildOptionsWithFreeText(latestAgreement: AgreementData, optionFreeText: String?, addressType: AddressType): MutableList<Option>? {
        // Null rather than an empty list tells callers to leave both option lists alone.
        if (optionFreeText == null) return null
        val existingFreeTextOption = (when (addressType) {
            AddressType.House -> latestAgreement.houseOptions
            AddressType.Apartment -> latestAgreement.apartmentOptions
        }).find { it.optionType == OptionType.FreeText }
        val addOns = (when (addressType) {
            AddressType.House -> latestAgreement.houseOptions
            AddressType.Apartment -> latestAgreement.apartmentOptions
        }).filter { it.optionType != OptionType.FreeText }.toMutableList()
        // Keeps the old free-text option's id and isSelectable when one exists, otherwise uses
        // 1111 and true. Example: [A, FreeText(id 5)] with text "y" becomes [A, FreeText("y", id
        // 5)], so the free-text entry moves to the end.
        val newOption = Option(
            optionType = OptionType.FreeText,
            name = optionFreeText,
            id = existingFreeTextOption?.id ?: 1111,
            isSelectable = existingFreeTextOption?.isSelectable ?: true,
        )
        addOns.add(newOption)
        return addOns
    }
}
