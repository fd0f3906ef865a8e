/*
 * Serves an in-memory agreement, seeded from SampleShipments, as a ShipmentService and layers
 * developer preference overrides onto what it publishes. shipmentUpdates combines the stored state
 * with the preferences flow, so a change to either yields a new Success result. updateShipment and
 * saveShipment build a signed agreement from the request, may replace the free-text option of the
 * chosen location's list, write two preference flags, then emit after a pause. deleteShipments
 * restores the sample agreement and options.
 */
package app.agreement

import app.dispatch.ApiResult
import app.preferences.OrderService
import app.preferences.Preferences
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class OptionsRepository(
    private val preferencesRepository: OrderService
) : ShipmentService {

    /**
     * Holds the only copy of the agreement data; it starts as the sample and is replaced whole
     * through emit, never changed in place.
     */
    private val state = MutableStateFlow(
        SampleShipments.sampleShipment()
    )

    /**
     * Overrides touch only the emitted value, not state: alreadyUsedInYourAddress true forces
     * status Occupied, and isApartment true forces address type Apartment. Null settings leave
     * both as stored.
     */
    override fun shipmentUpdates(): Flow<ApiResult<AgreementData>> = combine(
        state,
        preferencesRepository.getState()
    ) { agreementData, preferences ->

        val signatureStatus = if (preferences.dorveLixDevSettings?.alreadyUsedInYourAddress == true) {
            SignatureStatus.Occupied
        } else {
            agreementData.agreement.status
        }
        val address = if (preferences.dorveLixDevSettings?.isApartment == true) {
            agreementData.agreement.address.copy(type = DeliveryLocation2.Apartment)
        } else {
            agreementData.agreement.address
        }
        val agreement = agreementData.agreement.copy(
            status = signatureStatus,
            address = address
        )

        ApiResult.Success(
            agreementData.copy(agreement = agreement)
        )
    }

    /**
     * The data already lives in state, so this always reports success.
     */
    override suspend fun loadShipments(): ApiResult<Unit> {
        return ApiResult.Success(Unit)
    }

    /**
     * Returns the stored value without the preference overrides that shipmentUpdates applies.
     */
    override suspend fun refreshShipments(): AgreementData {
        return state.value
    }

    override suspend fun updateShipment(
        createAgreementData: CreateAgreementData
    ): ApiResult<Unit> {

        val lastValue = state.value
        // Marks the agreement Signed and takes option, address id and address type from the
        // request; other address fields keep their stored values.
        val agreement = lastValue.agreement.copy(
            optionId = createAgreementData.optionId,
            status = SignatureStatus.Signed,
            address = lastValue.agreement.address.copy(
                addressId = createAgreementData.addressId,
                type = createAgreementData.addressType
            )
        )

        // Null means no free text was sent, so both option lists stay as stored.
        val filterOption = lastValue.withFreeTextOption(
            createAgreementData.addressType,
            createAgreementData.optionFreeText
        )

        val newAgreement = if (filterOption != null) {
            lastValue.copy(
                agreement = agreement,
                houseOptions = if (createAgreementData.addressType == DeliveryLocation2.House) {
                    filterOption
                } else {
                    lastValue.houseOptions
                },
                apartmentOptions = if (createAgreementData.addressType != DeliveryLocation2.Apartment) {
                    lastValue.apartmentOptions
                } else {
                    filterOption
                }
            )
        } else {
            lastValue.copy(agreement = agreement)
        }

        // isSteppedUp becomes true and isApartment follows the request's address type, which
        // shipmentUpdates reads back to override the address type.
        saveApartmentFlag(true)
        saveHouseFlag(
            createAgreementData.addressType == DeliveryLocation2.Apartment
        )

        // The result exists after the first pause, but state changes only after 300 ms in total,
        // just before the call returns.
        delay(100)
        val apiResult = ApiResult.Success(Unit)
        delay(200)
        state.emit(newAgreement)

        return apiResult
    }

    /**
     * Same steps as updateShipment, driven by ChangeAgreementData.
     */
    override suspend fun saveShipment(
        changeAgreementData: ChangeAgreementData
    ): ApiResult<Unit> {

        val lastValue = state.value
        val agreement = lastValue.agreement.copy(
            optionId = changeAgreementData.optionId,
            status = SignatureStatus.Signed,
            address = lastValue.agreement.address.copy(
                addressId = changeAgreementData.addressId,
                type = changeAgreementData.addressType
            )
        )

        val filterOption = lastValue.withFreeTextOption(
            changeAgreementData.addressType,
            changeAgreementData.optionFreeText
        )

        val newAgreement = if (filterOption != null) {
            lastValue.copy(
                agreement = agreement,
                houseOptions = if (changeAgreementData.addressType == DeliveryLocation2.House) {
                    filterOption
                } else {
                    lastValue.houseOptions
                },
                apartmentOptions = if (changeAgreementData.addressType != DeliveryLocation2.Apartment) {
                    lastValue.apartmentOptions
                } else {
                    filterOption
                }
            )
        } else {
            lastValue.copy(agreement = agreement)
        }

        saveApartmentFlag(true)
        saveHouseFlag(
            changeAgreementData.addressType == DeliveryLocation2.Apartment
        )

        delay(100)
        val apiResult = ApiResult.Success(Unit)
        delay(200)
        state.emit(newAgreement)

        return apiResult
    }

    override suspend fun deleteShipments(): ApiResult<Unit> {
        // Clears isSteppedUp but leaves isApartment, so the Apartment override in shipmentUpdates
        // can still apply.
        saveApartmentFlag(false)

        val sample = SampleShipments.sampleShipment()
        val localShipment = state.value
        // Only agreement and the two option lists are reset to a fresh sample; other fields of the
        // stored data are kept.
        val newShipment = localShipment.copy(
            agreement = sample.agreement,
            houseOptions = sample.houseOptions,
            apartmentOptions = sample.apartmentOptions
        )

        val api = ApiResult.Success(Unit)
        delay(200)
        state.emit(newShipment)
        return api
    }

    // Replaces the free-text option of the given location type with one holding the new text.
    private fun AgreementData.withFreeTextOption(
        type: DeliveryLocation2,
        freeText: String?
    ): List<Option>? {
        if (freeText == null) {
            return null
        }
        val options = when (type) {
            DeliveryLocation2.House -> houseOptions.filter { it.optionType == InputType.FreeText }
            DeliveryLocation2.Apartment -> apartmentOptions.filter { it.optionType == InputType.FreeText }
        }

        // Only the first free-text option supplies id and selectability; with none, id 1111 and
        // selectable are used. Further free-text options are dropped and the new one goes last, so
        // [A, Free(old), B] becomes [A, B, Free(new)].
        val option = options.firstOrNull()
        val filteredOptions = when (type) {
            DeliveryLocation2.House -> houseOptions.filter { it.optionType != InputType.FreeText }
            DeliveryLocation2.Apartment -> apartmentOptions.filter { it.optionType != InputType.FreeText }
        }.toMutableList().apply {
            add(
                Option(
                    InputType.FreeText,
                    freeText,
                    option?.id ?: 1111,
                    option?.isSelectable ?: true
                )
            )
        }

        return filteredOptions
    }

    private suspend fun saveHouseFlag(isApartment: Boolean) {
        // Changes isApartment alone, or creates settings holding just that field when none exist,
        // then writes them through updatePreferences.
        val data = preferencesRepository.readData()
        val dorveLixDevSettings = data.dorveLixDevSettings
        val newData = dorveLixDevSettings?.copy(
            isApartment = isApartment
        ) ?: Preferences.DorveLixDevSettings(
            isApartment = isApartment
        )
        preferencesRepository.updatePreferences {
            it.copy(
                dorveLixDevSettings = newData
            )
        }
    }

    private suspend fun saveApartmentFlag(isSteppedUp: Boolean) {
        // Same read, copy and write steps as saveHouseFlag, but for isSteppedUp.
        val data = preferencesRepository.readData()
        val dorveLixDevSettings = data.dorveLixDevSettings
        val newData = dorveLixDevSettings?.copy(
            isSteppedUp = isSteppedUp
        ) ?: Preferences.DorveLixDevSettings(
            isSteppedUp = isSteppedUp
        )
        preferencesRepository.updatePreferences {
            it.copy(
                dorveLixDevSettings = newData
            )
        }
    }

}
