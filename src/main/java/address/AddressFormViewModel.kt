package address

import account.AccountPreferences
import account.EncryptedPreferencesRepository
import account.formatAddress
import account.hasPartyIdAndToken
import obneno.RenvaRenRepository
import analytics.AnalyticsTracker
import analytics.AutofillSource
import analytics.CheckoutTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.cart.mapping.CountryRepository
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.preferences.OrderService
import app.settings3.SettingsStore
import app.validation2.stripNewlines
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectedItemId
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import logging.ErrorLogger
import ost.recipient.TestAddressProvider
import zipcodeinput.ZipCodeInputFieldViewStateProvider

class AddressFormViewModel(
    private val stateHolder: OstSelectionStateHolder,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    private val countryRepository: CountryRepository,
    private val searchAddressRepository: RenvaRenRepository,
    private val ostCartRepository: CartService,
    private val zipCodeInputFieldViewStateProvider: ZipCodeInputFieldViewStateProvider,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {

    // ── Private mutable state ───────────────────────────────────────────────

    private val loadingState = MutableStateFlow(false)
    private val cartUpdating = MutableStateFlow(false)
    /**
     * Keyed by AddressField. applyFormFields only writes FullName, CompanyName, CompanyOrgNo,
     * Address and Email here, and sends the zip code to the zip provider instead; updateField can
     * write any key.
     */
    private val fieldValues = MutableStateFlow<Map<AddressField, String>>(emptyMap())
    /**
     * Errors by field. onContinue replaces the whole map with fresh validation results, while
     * updateField and lookupCity only remove entries.
     */
    private val fieldErrors = MutableStateFlow<Map<AddressField, String>>(emptyMap())
    private val continueEnabled = MutableStateFlow(true)
    /**
     * Null means no dialog. onContinue sets it for a blocked zip code or a failed cart update, and
     * clearDialogError resets it.
     */
    private val dialogError = MutableStateFlow<SenderDialogData?>(null)
    /**
     * Holds stateHolder.selectedCartItemFlow. loadAddressFromCart casts its first value to
     * OstCartItem.AddressOrder, and onContinue passes it to ostCartRepository.updateAddress.
     */
    private val selectedItemIdFlow = stateHolder.selectedCartItemFlow
    /**
     * Turns stateHolder.selectedItemIdFlow into a cart item id or null; distinctUntilChanged drops
     * repeated selections before mapping.
     */
    private val selectedItemFlow = stateHolder.selectedItemIdFlow
        .distinctUntilChanged()
        .map { selectedItemId ->
            when (selectedItemId) {
                is OstSelectedItemId.CartItem -> selectedItemId.cartItemId
                // Null here becomes isCartItem = false in countryFlow.
                OstSelectedItemId.NoIdItem -> null
                is OstSelectedItemId.OrderItem -> throw IllegalArgumentException("Arguments not supported: $selectedItemId")
            }
        }

    /**
     * Wraps the loadingState flag in OstSenderData. applyFormFields reads the fields property of
     * this value to decide which form fields to fill.
     */
    private val booleanFlow = loadingState.map {
        OstSenderData(
            loadingState = it,
        )
    }

    /**
     * The country code is read once, when the view model is built. Eagerly starts collecting at
     * once, so other code can read the current zip state with first() or firstOrNull().
     */
    private val zipCodeFlow: StateFlow<ZipCodeFieldViewState> = zipCodeInputFieldViewStateProvider
        .zipCodeStateFlow(currentCountryCode())
        .stateIn(viewModelScope, SharingStarted.Eagerly, ZipCodeFieldViewState.empty)

    private val formStateFlow = combine(fieldValues, zipCodeFlow) { values, state ->
        OstEditSenderFieldValues(
            fieldValues = values,
            zipCodeState = state,
        )
    }

    /**
     * combine emits only after all four sources have emitted. The MutableStateFlows emit at once,
     * so the first value waits on selectedItemFlow. cartUpdating drives showUpdatingDialog, and a
     * non-null item id sets isCartItem.
     */
    private val countryFlow = combine(cartUpdating, dialogError, continueEnabled, selectedItemFlow) { isLoading, dialogData, saveSender, itemId ->
        OstSenderSpecialCases(
            dialogError = dialogData,
            showUpdatingDialog = isLoading,
            continueEnabled = saveSender,
            isCartItem = itemId != null,
        )
    }

    /**
     * Exposes the complete UI state of the sender form.
     *
     * Four flows are combined into a single state:
     * - booleanFlow (visible fields)
     * - formStateFlow (field values and zip code state)
     * - fieldErrors
     * - countryFlow (dialogs and other special cases)
     */
    val uiState: StateFlow<OstSenderState> = combine(
        booleanFlow,
        formStateFlow,
        fieldErrors,
        countryFlow,
    ) { senderData, formData, errors, special ->
        OstSenderState(
            baseData = senderData,
            fieldValues = formData,
            fieldErrors = errors,
            specialCases = special,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstSenderState())

    // ── Private helpers ────────────────────────────────────────────────────

    private fun currentCountryCode(): String = commonPreferences.getUserProfile().countryCode

    // ── Public form actions ────────────────────────────────────────────────

    fun clearDialogError() {
        dialogError.value = null
    }

    fun updateField(field: AddressField, text: String) {
        // Builds a new map rather than changing the old one, so the StateFlow sees a changed
        // value. Newlines are stripped, so every stored value is a single line.
        fieldValues.value = fieldValues.value.toMutableMap().also {
            it[field] = text.stripNewlines()
        }
        // Editing a field clears only that field's error. For example, errors {Email, City} become
        // {City} after updateField(Email, "x").
        fieldErrors.value = fieldErrors.value - field
    }

    fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    fun setContinueEnabled(enabled: Boolean) {
        continueEnabled.value = enabled
    }

    /**
     * Sets the zip code and clears its validation error, and also the city error when the city
     * is filled in automatically.
     */
    fun lookupCity(zipcode: String) {
        // The stripped zip code goes to the provider, which feeds zipCodeFlow and its city lookup.
        zipCodeInputFieldViewStateProvider.setZipCode(zipcode.stripNewlines())
        viewModelScope.launch {
            // On this StateFlow, firstOrNull() returns whatever value it holds when the coroutine
            // runs. The ZipCode error is always removed, and the City error only when the city is
            // Automatic.
            val zipCodeFlowState = zipCodeFlow.firstOrNull()
            fieldErrors.value = if (zipCodeFlowState?.city is ZipCodeFieldViewState.City.Automatic) {
                fieldErrors.value - AddressField.ZipCode - AddressField.City
            } else {
                fieldErrors.value - AddressField.ZipCode
            }
        }
    }

    /** Pre-fill the form from the contact/account information. */
    private suspend fun fillFromContact(contact: AccountPreferences) {
        // Gives a name only if both parts are non-empty. For example, "Ada" with an empty last
        // name gives null, which applyFormFields stores as "".
        val name = if (!contact.firstName.isNullOrEmpty() && !contact.lastName.isNullOrEmpty()) {
            "${contact.firstName} ${contact.lastName}"
        } else {
            null
        }
        // With no userAddress, the address, zip code and city are all null.
        val address = contact.userAddress?.let {
            formatAddress(it)
        }
        // An account never fills the company fields, so they are passed as null and stored as
        // empty strings if they are visible.
        applyFormFields(
            showCompanyFields = false,
            fullName = name,
            companyName = null,
            composOrgNo = null,
            address = address,
            email = contact.email,
            zipCode = contact.userAddress?.zipCode,
            city = contact.userAddress?.city,
        )
    }

    /** Pre-fill the form from a known [OstAddress]. */
    private suspend fun fillFromAddress(address: OstAddress) {
        // Company fields become visible only for a non-private address.
        applyFormFields(
            showCompanyFields = !address.isPrivate,
            fullName = address.fullName,
            companyName = address.companyName,
            composOrgNo = address.companyOrgNo,
            address = address.address,
            email = address.email,
            zipCode = address.zipCode,
            city = address.city,
        )
    }

    private suspend fun applyFormFields(
        showCompanyFields: Boolean,
        fullName: String?,
        companyName: String?,
        composOrgNo: String?,
        address: String?,
        email: String?,
        zipCode: String?,
        city: String?,
    ) {
        // The flag is stored in loadingState, which booleanFlow turns into OstSenderData. It must
        // be set before the next line reads booleanFlow, so the visible fields match it.
        loadingState.value = showCompanyFields
        val visibleFields = booleanFlow.first().fields
        // Only visible fields are overwritten, with null stored as "". Any other field keeps its
        // earlier value.
        fieldValues.value = fieldValues.value.toMutableMap().apply {
            visibleFields.forEach { field ->
                when (field) {
                    AddressField.FullName -> put(field, fullName.orEmpty())
                    AddressField.CompanyName -> put(field, companyName.orEmpty())
                    AddressField.CompanyOrgNo -> put(field, composOrgNo.orEmpty())
                    AddressField.Address -> put(field, address.orEmpty())
                    AddressField.Email -> put(field, email.orEmpty())
                    else -> Unit
                }
            }
        }

        // The zip code is used only if the ZipCode field is visible and the value is non-null. It
        // goes through lookupCity, so the zip and city errors are cleared the same way as when the
        // user types a zip code.
        visibleFields.forEach { field ->
            if (field == AddressField.ZipCode && zipCode != null) {
                lookupCity(zipCode)
            }
        }
    }

    /**
     * Pre-fills the form from the pickup address or, when saving the sender is enabled, from the
     * saved address or the user account.
     */
    fun preselectAddress() {
        // Sources are tried in a fixed order: first the pickup address in stateHolder, then, only
        // if ostSaveSender is on, the saved address, and finally the account.
        viewModelScope.launch {
            val preselectedAddress = stateHolder.getPickupAddress()
            if (preselectedAddress != null) {
                fillFromAddress(preselectedAddress)
                return@launch
            }
            val preferences = preferencesRepository.readData()
            // With saving turned off, nothing is filled and no autofill event is tracked.
            if (!preferences.ostSaveSender) {
                return@launch
            }
            val savedAddress = searchAddressRepository.fetchAddress()
            val account = encryptedPreferencesRepository.accountFlow.first()
            // Saved wins over the account state. An account without a party id and token counts as
            // NotLevelledUp.
            AnalyticsTracker.trackAddressAutofill(
                when {
                    savedAddress != null -> AutofillSource.Saved
                    hasPartyIdAndToken(account) -> AutofillSource.LevelledUp
                    else -> AutofillSource.NotLevelledUp
                },
            )
            if (savedAddress != null) {
                fillFromAddress(savedAddress)
            } else {
                fillFromContact(account)
            }
        }
    }

    /** Load sender address from an already-selected cart item. */
    fun loadAddressFromCart() {
        viewModelScope.launch {
            // The as? cast gives null for any other cart item type, and the coroutine then ends
            // without filling anything. An AddressOrder without a sender is skipped too.
            val selectedCartItem = selectedItemIdFlow.firstOrNull() as? OstCartItem.AddressOrder
            ?: return@launch
            selectedCartItem.sender?.let { fillFromAddress(it) }
        }
    }

    /** Fills the form with a test address for the current country. */
    fun searchAddress() {
        viewModelScope.launch {
            val country = currentCountryCode()
            // The second argument to testAddressFor is the inverse of the current loadingState
            // value.
            val cartItem = !loadingState.first()
            TestAddressProvider.testAddressFor(country, cartItem)?.let {
                fillFromAddress(it)
            }
        }
    }

    // ── Navigation action ──────────────────────────────────────────────────

    /**
     * Validates the form, resolves country info, and saves the address (either to local state or
     * to the cart API).
     *
     * @return `true` on success; `false` if validation, a dialog or an error stopped it.
     */
    suspend fun onContinue(): Boolean {
        // Takes a snapshot of the current state. Every later check and buildAddress use this
        // snapshot, even across the suspending calls that follow.
        val state = uiState.first()

        // Block if city lookup is in-flight.
        if (state.fieldValues.zipCodeState.city == ZipCodeFieldViewState.City.Loading) {
            ErrorLogger.d("Loading city, ignoring continue press")
            return false
        }

        // Validate fields.
        val errors = getValidationErrors(state)
        // The map is assigned even when it is empty, which clears stale errors from an earlier
        // attempt.
        fieldErrors.value = errors
        if (errors.isNotEmpty()) {
            ErrorLogger.d("onContinue, validation errors: ${errors.size}")
            return false
        }

        // Resolve country info.
        val countryInfo = when (
            val countryResult = countryRepository.resolveCountry(country = currentCountryCode())
        ) {
            is ApiResult.Failure -> {
                // A country failure is reported but shows no field error or dialog; the caller
                // only gets false.
                countryResult.error.reportError("Failed to get country for sender")
                return false
            }

            is ApiResult.Success -> countryResult.value
        }

        // Check blocked zip codes.
        val imHere = preferencesRepository.getState().first()
        // Returns null when the zip code is not blocked. The dev-settings flag is passed in so the
        // check can be switched off.
        val dialogState = getBlockedZipCodeError(
            state,
            countryInfo,
            imHere.ostDevSettings.blockedZipCodeCheckEnabled,
        )
        if (dialogState != null) {
            dialogError.value = dialogState
            return false
        }

        // Build final address and persist.
        val ostAddress = buildAddress(state, currentCountryCode())
        // markAsDefault is called whether or not isSaveSender is set, and before the optional
        // save.
        searchAddressRepository.markAsDefault()

        AnalyticsTracker.trackAddressSaved(state.specialCases.isSaveSender)
        if (state.specialCases.isSaveSender) {
            searchAddressRepository.saveAddress(saveAddress = true, ostAddress)
        }
        // Storing the choice either way means the next preselectAddress uses it when deciding
        // whether to autofill.
        preferencesRepository.updatePreferences { it.copy(ostSaveSender = state.specialCases.isSaveSender) }

        // Send to cart or hold locally.
        val cartItemId = selectedItemIdFlow.firstOrNull()
        // With no cart item, the address is kept in stateHolder, which is also where
        // preselectAddress looks first for a pickup address.
        if (cartItemId == null) {
            // No cart item selected — keep the address in the state holder.
            stateHolder.setPickupAddress(ostAddress)
            return true
        }

        // Shows the updating dialog through countryFlow. Both result paths reset it, the failure
        // path before its early return.
        cartUpdating.value = true
        when (val updateResult = ostCartRepository.updateAddress(cartItemId, ostAddress)) {
            is ApiResult.Failure -> {
                val error = updateResult.error
                error.reportError("Failed to update cart")
                // The dialog tells a network failure apart from other failures through
                // isNetworkError.
                dialogError.value = SenderDialogData.UpdateCartFailed(
                    isConnectionError = error.isNetworkError,
                )
                cartUpdating.value = false
                return false
            }
            is ApiResult.Success -> CheckoutTracker.trackEditSender()
        }
        cartUpdating.value = false
        return true
    }
}
