/*
 * Backs the sender-address form of a shipping flow: user edits, prefills and the zip-code lookup
 * feed several mutable flows, which are combined into one eagerly shared OstSenderState for the
 * screen. The init methods fill the form from the sender held in OstStateHolder, the latest saved
 * sender, account data or the selected cart item, and all of them funnel through
 * updateSenderFields. onContinueClicked checks the form in order (city lookup finished, fields
 * valid, country found, zip code not blocked), then stores the address. The address goes to the
 * selected cart item if there is one, otherwise to the state holder.
 */
package com.zendeno.ost.address.sender

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.AccountPreferences
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.preferences.encrypted.formatStreetName
import com.zendeno.common.preferences.encrypted.isLevelledUp
import app.validation2.stripNewlines as cleanSingleLineText
import com.zendeno.ost.address.recipient.DebugAutofillAddressHelper
import com.zendeno.ost.common.analytics.OstAddressSenderAutfillSource
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.searchaddress.SearchAddressRepository
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import com.zendeno.ost.zipcode.ZipCodeInputFieldViewStateProvider
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class OstSenderAddressViewModel @Inject constructor(
    private val ostState: OstStateHolder,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val countryRepository: OstCountryRepository,
    private val searchAddressRepository: SearchAddressRepository,
    private val ostCartRepository: OstCartRepository,
    private val zipCodeInputFieldViewStateProvider: ZipCodeInputFieldViewStateProvider,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {
    /**
     * Company flag; it decides which SenderField list updateSenderFields walks through.
     */
    private val isCompanyState = MutableStateFlow(false)
    private val cartUpdating = MutableStateFlow(false)
    /**
     * Typed text per field. Zip code and city are not written here by the prefill path.
     */
    private val fieldValues = MutableStateFlow(mapOf<SenderField, String>())
    /**
     * Errors are set only by onContinueClicked and removed per field as the user edits.
     */
    private val validationErrors = MutableStateFlow(emptyMap<SenderField, SenderFieldError>())
    /**
     * Starts as true and is replaced by the stored ostSaveSender preference once an init method
     * runs.
     */
    private val saveSenderState = MutableStateFlow(true)
    /**
     * A null value means no dialog is shown.
     */
    private val dialogState = MutableStateFlow<DialogData?>(null)

    /**
     * Drops null ids so the controls combine waits until an item id is present.
     */
    private val selectedItemIdFlow = ostState.selectedItemIdFlow
        .filterNotNull()
        .map { it }

    private val selectedCartItemFlow = ostState.selectedCartItemFlow
    private val isCompanyFlow = isCompanyState.map { isCompany -> OstSenderData(isCompany) }

    /**
     * The country code is read once, at construction. The flow is shared eagerly so that
     * firstOrNull in onZipCodeChanged returns the current value at once, starting from EMPTY.
     */
    private val zipCodeViewState: StateFlow<ZipCodeFieldViewState> =
        zipCodeInputFieldViewStateProvider.viewStateFlow(currentCountryCode())
            .stateIn(viewModelScope, SharingStarted.Eagerly, ZipCodeFieldViewState.EMPTY)

    private val fieldsWithZipFlow = combine(
        fieldValues,
        zipCodeViewState,
        EditFieldValuesBuilder(),
    )

    private val controlsFlow = combine(
        cartUpdating,
        dialogState,
        saveSenderState,
        CartItemIdFlow(selectedItemIdFlow),
        SpecialCasesBuilder(),
    )

    /**
     * Shared eagerly from OstSenderState(), so state.first() in onContinueClicked returns the
     * latest combined value without waiting.
     */
    private val state = combine(
        isCompanyFlow,
        fieldsWithZipFlow,
        validationErrors,
        controlsFlow,
        SenderStateBuilder(),
    ).stateIn(viewModelScope, SharingStarted.Eagerly, OstSenderState())

    internal val stateFlow: StateFlow<OstSenderState>
        get() = state

    private fun currentCountryCode() = commonPreferences.country.countryCode

    private suspend fun prefillFromAccount(preferences: AccountPreferences) {
        // The full name is built only when both parts are non-empty. For example, "Ann" with a
        // null family name gives null, which later becomes an empty field.
        val fullName = if (!preferences.firstName.isNullOrEmpty() && !preferences.familyName.isNullOrEmpty()) {
            "${preferences.firstName} ${preferences.familyName}"
        } else {
            null
        }
        // Account data always prefills a private sender, and company fields are cleared to empty
        // strings.
        updateSenderFields(
            isCompany = false,
            fullName = fullName,
            companyName = null,
            companyOrgNo = null,
            address = preferences.userAddress?.formatStreetName(),
            email = preferences.userEmail,
            zipCode = preferences.userAddress?.postalCode,
            city = preferences.userAddress?.city,
        )
    }

    private suspend fun fillFromAddress(address: OstAddress) {
        // The company flag is the inverse of the address's isPrivate.
        updateSenderFields(
            isCompany = !address.isPrivate,
            fullName = address.fullName,
            companyName = address.companyName,
            companyOrgNo = address.companyOrgNo,
            address = address.address,
            email = address.email,
            zipCode = address.zipCode,
            city = address.city,
        )
    }

    private suspend fun updateSenderFields(
        isCompany: Boolean,
        fullName: String?,
        companyName: String?,
        companyOrgNo: String?,
        address: String?,
        email: String?,
        zipCode: String?,
        city: String?,
    ) {
        // The flag is set before the field list is read. isCompanyFlow maps a StateFlow, so
        // first() already sees the new value.
        isCompanyState.value = isCompany
        val senderFields = isCompanyFlow.first().fields
        // This works on a copy of the current map. Fields missing from the new list keep their old
        // text, while listed fields that receive null are overwritten with "".
        val updatedValues = fieldValues.value.toMutableMap()
        senderFields.forEach {
            when (it) {
                SenderField.FullName -> updatedValues[it] = fullName.orEmpty()
                SenderField.CompanyName -> updatedValues[it] = companyName.orEmpty()
                SenderField.CompanyOrgNo -> updatedValues[it] = companyOrgNo.orEmpty()
                SenderField.Address -> updatedValues[it] = address.orEmpty()
                SenderField.Email -> updatedValues[it] = email.orEmpty()
                // Zip code is not stored in the map. It goes through onZipCodeChanged in the
                // second pass, after the other values have been published.
                SenderField.ZipCode -> {}
                SenderField.City -> {}
            }
        }
        fieldValues.value = updatedValues
        senderFields.forEach {
            when (it) {
                // A null zip code leaves the zip provider untouched, so an earlier zip code stays.
                SenderField.ZipCode -> {
                    if (zipCode != null) {
                        onZipCodeChanged(zipCode)
                    }
                }
                SenderField.FullName -> {}
                SenderField.CompanyName -> {}
                SenderField.CompanyOrgNo -> {}
                SenderField.Address -> {}
                SenderField.City -> {}
                SenderField.Email -> {}
            }
        }
    }

    /**
     * Order of precedence: the sender already in the state holder, then, only if saving is
     * enabled, the latest saved sender, then account data.
     */
    fun initSavedSender() {
        viewModelScope.launch {
            val sender = ostState.getSender()
            val preferences = preferencesRepository.currentPreferences()
            saveSenderState.value = preferences.ostSaveSender
            if (sender != null) {
                fillFromAddress(sender)
            } else {
                // With saving disabled and no held sender, the form stays blank.
                if (!preferences.ostSaveSender) {
                    return@launch
                }
                val latestSender = searchAddressRepository.getLatestSender()
                val accountPreferences = encryptedPreferencesRepository.accountPreferencesFlow.first()
                // The autofill source is logged before filling, and it is logged even when the
                // account data turns out empty.
                val saveStatus = when {
                    latestSender != null -> OstAddressSenderAutfillSource.Saved
                    accountPreferences.isLevelledUp() -> OstAddressSenderAutfillSource.LevelledUp
                    else -> OstAddressSenderAutfillSource.NotLevelledUp
                }
                OstAnalytics.logOstAddressSenderAutofill(saveStatus)

                if (latestSender != null) {
                    fillFromAddress(latestSender)
                } else {
                    prefillFromAccount(accountPreferences)
                }
            }
        }
    }

    /**
     * Only an AddressOrder cart item carries a sender; any other item, or no item, leaves the
     * fields as they are.
     */
    fun initSenderFromCart() {
        viewModelScope.launch {
            saveSenderState.value = preferencesRepository.currentPreferences().ostSaveSender
            val cartItem = selectedCartItemFlow.firstOrNull()
            if (cartItem != null) {
                val address = (cartItem as? OstCartItem.AddressOrder)?.sender
                if (address != null) {
                    fillFromAddress(address)
                }
            }
        }
    }

    fun onAutofillAddressClicked() {
        viewModelScope.launch {
            val countryCode = currentCountryCode()
            // The helper wants a private flag, so the company flag is inverted.
            val isPrivate = !isCompanyState.first()
            val address = DebugAutofillAddressHelper.getAddressData(countryCode, isPrivate)
            if (address != null) {
                fillFromAddress(address)
            }
        }
    }

    /**
     * Returns true only when the address was stored. Each false path either does nothing, sets
     * validation errors or shows a dialog.
     */
    suspend fun onContinueClicked(): Boolean {
        val currentState = state.first()
        // While the city is still resolving from the zip code, the press is ignored and existing
        // errors are left unchanged.
        if (currentState.fieldValues.zipCodeState.city == ZipCodeFieldViewState.City.Loading) {
            Timber.e("Loading city, ignoring continue press")
            return false
        }
        val validationErrors = currentState.validateFields()
        // Errors are published even when the map is empty, which clears errors from an earlier
        // attempt.
        this.validationErrors.value = validationErrors
        if (validationErrors.isNotEmpty()) {
            Timber.e("onContinue, validation errors: ${validationErrors.size}")
            return false
        }
        val country = when (val countryResult = countryRepository.getCountryForCode(currentCountryCode())) {
            is Either.Error -> {
                log(countryResult.value, "Failed to get country for sender")
                return false
            }
            is Either.Success -> countryResult.value
        }
        val preferences = preferencesRepository.preferencesFlow.first()
        // A non-null dialog means the zip code is blocked for this country, or the dev setting
        // forces that result.
        val dialog = currentState.checkBlockedZipCode(
            country,
            preferences.ostDevSettings.forceBlockedZipCodeForSender,
        )
        if (dialog != null) {
            dialogState.value = dialog
            return false
        }
        val address = currentState.toOstAddress(currentCountryCode())
        // The previous saved sender is always removed, so continuing with saving turned off also
        // deletes the stored sender.
        searchAddressRepository.removeSender()
        OstAnalytics.logOstAddressSenderSaved(currentState.specialCases.saveSender)
        if (currentState.specialCases.saveSender) {
            searchAddressRepository.insertAddress(true, address)
        }
        // The preference is written from the submitted state whether or not the cart update below
        // succeeds.
        preferencesRepository.update(SaveSenderPreferencesUpdate(currentState))
        val item = selectedCartItemFlow.firstOrNull()
        return if (item != null) {
            // cartUpdating is true only for the length of the repository call and is reset in both
            // branches.
            cartUpdating.value = true
            val result = ostCartRepository.updateSenderAddressForItem(item, address)
            when (result) {
                is Either.Error -> {
                    log(result.value, "Failed to update cart")
                    // The dialog records whether the failure was a network error.
                    dialogState.value = DialogData.UpdateCartFailed(
                        isNetworkError = result.value.isNetworkError,
                    )
                    cartUpdating.value = false
                    false
                }
                is Either.Success -> {
                    OstFlurryUtils.logCartEditSender()
                    cartUpdating.value = false
                    true
                }
            }
        } else {
            // With no selected cart item, the address is kept in the state holder for later steps.
            ostState.updateSender(address)
            true
        }
    }

    fun onDismissDialog() {
        dialogState.value = null
    }

    /**
     * The text is cleaned through cleanSingleLineText before it is stored. Only this field's error
     * is removed, so other errors stay until the next continue.
     */
    internal fun onFieldChanged(field: SenderField, text: String) {
        val updated = fieldValues.value.toMutableMap()
        updated[field] = text.cleanSingleLineText()
        fieldValues.value = updated
        validationErrors.value -= field
    }

    fun onIsCompanyClicked(isCompany: Boolean) {
        isCompanyState.value = isCompany
    }

    fun onSaveSenderClicked(saveSender: Boolean) {
        saveSenderState.value = saveSender
    }

    /**
     * The cleaned zip code goes to the provider. The error update runs in a coroutine against the
     * state flow's current value.
     */
    fun onZipCodeChanged(zipcode: String) {
        zipCodeInputFieldViewStateProvider.onZipCodeProvided(zipcode.cleanSingleLineText())
        viewModelScope.launch {
            val currentState = zipCodeViewState.firstOrNull()
            // An automatically resolved city also clears the city error
            validationErrors.value = when (currentState?.city) {
                is ZipCodeFieldViewState.City.Automatic -> {
                    // With a city resolved automatically, both the zip-code and city errors are
                    // removed; in every other case only the zip-code error goes.
                    validationErrors.value - SenderField.ZipCode - SenderField.City
                }
                else -> validationErrors.value - SenderField.ZipCode
            }
        }
    }
}
