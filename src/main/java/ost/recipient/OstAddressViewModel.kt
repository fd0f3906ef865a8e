/*
 * Runs the recipient address step of a checkout. It merges the current cart item or selected
 * product with local form state into one RecipientState that the screen observes. Private
 * MutableStateFlows hold the visibility flags, field values, contact entries, errors, the search
 * or service point panel and the submit state. They are combined in three groups (formSettings,
 * addressForm, status) and then into uiState. Typed search terms pass through a debounced pipeline
 * set up in init, and fillFormFields pushes a chosen or prefilled address into the fields.
 * onContinue validates everything, then either stores the address in the shared selection state or
 * updates the existing cart item.
 */
package ost.recipient

import analytics.CheckoutTracker
import analytics.RecipientTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.cart.mapping.CartService
import app.checkout.DeliveryPoint
import app.checkout.NotificationType
import app.checkout.requiresContactDetails
import app.errorreporting.reportError
import app.preferences.PreferencesRepository
import app.region.NordicCountries
import app.config3.ConsentManager
import app.servicepoint3.ServicePointRepository
import app.settings3.SettingsStore
import app.validation2.stripNewlines
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import obneno.RenvaRenRepository
import ostsearch.SearchStatus
import ostsearch.ServicePointSearch
import zipcodeinput.ZipCodeInputFieldViewStateProvider

/**
 * The opt-in is needed because flatMapLatest is an experimental coroutine API and debounce is a
 * preview API.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class OstAddressViewModel(
    private val ostState: OstSelectionStateHolder,
    private val zipCodeInputFieldViewStateProvider: ZipCodeInputFieldViewStateProvider,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: ConsentManager,
    private val ostCartRepository: CartService,
    private val placeOfDeliveryRepository: ServicePointRepository,
    private val searchAddressRepository: RenvaRenRepository,
    private val commonPreferences: SettingsStore,
) : ViewModel() {
    /**
     * Also acts as the company or private switch: fillFormFields sets it to true for non-private
     * addresses, searchAddresses queries companies while it is true, and filterAddresses keeps
     * only non-private saved addresses while it is true.
     */
    private val isFormVisible = MutableStateFlow(false)
    /**
     * Both dialog flags start visible and are only ever set to false, by the dismiss methods
     * below.
     */
    private val isPrimaryDialogVisible = MutableStateFlow(true)
    private val isSecondaryDialogVisible = MutableStateFlow(true)
    private val isUpdatingCart = MutableStateFlow(false)
    private val submitState = MutableStateFlow(RecipientSearchAddressState())
    /**
     * Every write builds a new map and assigns it, because a StateFlow only emits when the
     * assigned value is not equal to the current one.
     */
    private val fieldValues = MutableStateFlow<Map<OstAddressField, String>>(emptyMap())
    private val contactState = MutableStateFlow(RecipientNotificationMethods())
    /**
     * Entries are removed when their field is edited (updateField, onZipCodeChanged) and the whole
     * map is replaced by validation in onContinue.
     */
    private val fieldErrors = MutableStateFlow<Map<OstAddressField, ValidationError>>(emptyMap())
    /**
     * Starts as null so the init pipeline, which drops nulls, stays idle until the first
     * onSearchTermChanged call.
     */
    private val searchTerm = MutableStateFlow<String?>(null)

    /**
     * Read both here for the selection and in onContinue, where its first value decides between
     * updating the cart and updating the selection state.
     */
    private val cartFlow = ostState.selectedCartItemFlow()

    // An item already in the cart takes precedence over a newly selected product
    private val uiFlow = combine(cartFlow, ostState.selectedProductFlow()) { item, product ->
        when {
            item != null -> SelectedItem.CartItem(item)
            product != null -> SelectedItem.Product(product)
            else -> null
        }
    }

    /**
     * Because of filterNotNull this emits only once a cart item or product is selected, so every
     * formSettings.first() call suspends until then. For notification types EMAIL and LETTER,
     * contactMethods becomes just Email.
     */
    private val formSettings = combine(
        isFormVisible,
        isPrimaryDialogVisible,
        isSecondaryDialogVisible,
        uiFlow.filterNotNull(),
    ) { formVisible, primaryDialogVisible, secondaryDialogVisible, selection ->
        val country = selection.selectedProductOf().product.destinationCountry
        val addressFormatExtended = country.addressFormat.isExtended
        val isNordic = NordicCountries.isNordic(country.countryCode)
        val requiresContactDetails = selection.selectedProductOf().product.requiresContactDetails()
        val deliveryTerms = selection.deliveryTerms()
        val notificationOptional = selection.selectedProductOf().isNotificationOptional()
        val maxNameLength = selection.selectedProductOf().maxNameLength()
        // LETTER maps to null and is dropped, so the set can only hold Email and Mobile. A product
        // that offers letters only gives an empty set, and onContinue then skips contact
        // validation.
        val contactMethods = selection.selectedProductOf().notificationTypes().mapNotNull { type ->
            when (type) {
                NotificationType.EMAIL -> ContactMethod.Email
                NotificationType.SMS -> ContactMethod.Mobile
                NotificationType.LETTER -> null
            }
        }.toSet()
        RecipientFormSettings(
            formVisible,
            primaryDialogVisible,
            secondaryDialogVisible,
            addressFormatExtended,
            isNordic,
            selection,
            contactMethods,
            notificationOptional,
            maxNameLength,
            deliveryTerms,
            requiresContactDetails,
        )
    }

    /**
     * Emits only when countryOf returns a country, and drives the zip code state below.
     */
    private val countryFlow = formSettings.mapNotNull { it.selection?.countryOf() }

    /**
     * One slot is shared by the service point search and the address search or saved-address list,
     * so starting either one replaces whatever the other showed.
     */
    private val servicePointsState = MutableStateFlow<RecipientSearch?>(null)
    private val cityErrorState = MutableStateFlow<CityError?>(null)
    private val selectedServicePoint = MutableStateFlow<PlaceOfDelivery?>(null)
    /**
     * flatMapLatest drops the zip code flow of the previous country when the country changes.
     * Eager sharing with EMPTY as the start value means firstOrNull in onZipCodeChanged returns
     * the current state at once.
     */
    private val zipCodeFlow = countryFlow
        .flatMapLatest { country -> zipCodeInputFieldViewStateProvider.zipCodeStateFlow(country.countryCode) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ZipCodeFieldViewState.EMPTY)

    /**
     * Joins what the user has entered: free-text fields, the zip code field state, contact entries
     * and the chosen service point.
     */
    private val addressForm = combine(
        fieldValues,
        zipCodeFlow,
        contactState,
        selectedServicePoint,
    ) { values, zipCodeField, contact, placeOfDelivery ->
        RecipientAddressForm(values, zipCodeField, contact, placeOfDelivery)
    }

    /**
     * Joins the progress and error flags shown around the form.
     */
    private val status = combine(
        isUpdatingCart,
        cityErrorState,
        servicePointsState,
        submitState,
    ) { updatingCart, cityError, search, submit ->
        RecipientStatus(updatingCart, cityError, search, submit)
    }

    /**
     * combine emits only after each of its four sources has emitted once. Until then,
     * uiState.first() in onContinue and loadNearestServicePoints returns the initial
     * RecipientState().
     */
    val uiState: StateFlow<RecipientState> = combine(
        formSettings,
        addressForm,
        fieldErrors,
        status,
    ) { settings, form, errors, status ->
        RecipientState(settings, form, errors, status)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = RecipientState()
    )

    init {
        // An empty term restores the saved-address list. One-character terms are dropped. From two
        // characters on, the loading state is set at once, but the network search runs only after
        // the term has stayed unchanged for 1500 ms. Typing "St", "Sto" and "Stoc" quickly shows
        // loading for each term and searches only "Stoc".
        viewModelScope.launch {
            searchTerm.filterNotNull()
                .onEach { term ->
                    if (term.isEmpty()) {
                        filterAddresses()
                    }
                }
                .filter { it.length > 1 }
                .onEach { term -> setSearchState(term) }
                .debounce(1500L)
                .collect { term -> searchAddresses(term) }
        }
        // Runs once at creation so the submit state reflects the saved addresses and the search
        // availability before any user action.
        updateButtonState()
    }

    /**
     * For a bare product only the Country field is set. For a cart address order all fields are
     * refilled from the stored address. Other cart items leave the form untouched.
     */
    fun refreshCountry() {
        viewModelScope.launch {
            val settings = formSettings.first()
            // The !! holds because formSettings only emits after filterNotNull has let a selection
            // through.
            val country = settings.selection!!.countryOf()
            when (val selection = settings.selection) {
                is SelectedItem.Product -> updateField(OstAddressField.Country, country.name)
                is SelectedItem.CartItem -> {
                    val order = selection.item as? OstCartItem.AddressOrder
                    if (order != null) {
                        fillFormFields(country.isCompany(), order.address, country)
                    }
                }
                else -> Unit
            }
        }
    }

    fun dismissPrimaryDialog() {
        isPrimaryDialogVisible.value = false
    }

    fun dismissSecondaryDialog() {
        isSecondaryDialogVisible.value = false
    }

    /**
     * Fills the form from the picked address. The copy keeps hasRecipients and renvaRenEnabled and
     * replaces only addressSelectedAt.
     */
    fun onAddressSelected(address: OstAddress) {
        viewModelScope.launch {
            val country = formSettings.first().selection!!.countryOf()
            val showZipCode = country.isCompany()
            fillFormFields(showZipCode, address, country)
            submitState.value = submitState.value.copy(
                addressSelectedAt = ab0.d_2.H().V()
            )
        }
    }

    /**
     * The save is awaited first, so the refreshed list and the hasRecipients flag both include the
     * new address.
     */
    fun saveAddress(address: OstAddress) {
        viewModelScope.launch {
            searchAddressRepository.saveAddress(address)
            filterAddresses()
            updateButtonState()
        }
    }

    /**
     * Does nothing when no country is selected or CompanyAddresses has no address for the country
     * code and the negated form visibility. Here the zip code flag passed to fillFormFields comes
     * from the Nordic check, not from isCompany.
     */
    fun prefillAddress() {
        viewModelScope.launch {
            val country = ostState.countryFlow().first()
            val countryCode = country?.countryCode
            val address = CompanyAddresses.toCompanyAddress(countryCode, !isFormVisible.first())
            if (address != null && country != null) {
                fillFormFields(NordicCountries.isNordic(country.countryCode), address, country)
            }
        }
    }

    /**
     * The guard stops a second request while one is loading. Validation adds its errors to the
     * existing map, so an older Address or ZipCode error also blocks the request and sets
     * MissingAddress.
     */
    fun loadNearestServicePoints() {
        val current = servicePointsState.value as? RecipientSearch.ServicePoints
        if (current?.result == ServicePointSearch.Loading) return
        viewModelScope.launch {
            val state = uiState.first()
            val address = state.form.fieldValues[OstAddressField.Address]
            val zipCode = state.form.zipCodeField.zipCode
            val selection = state.settings.selection!!
            val country = selection.countryOf()
            val errors = fieldErrors.value.toMutableMap()
            validateZipCode(country, zipCode, country.isCompany())?.let { error ->
                errors[OstAddressField.ZipCode] = error
            }
            if (address.isNullOrEmpty()) {
                errors[OstAddressField.Address] = ValidationError.Empty
            }
            fieldErrors.value = errors
            if (fieldErrors.value[OstAddressField.Address] != null ||
                fieldErrors.value[OstAddressField.ZipCode] != null
            ) {
                cityErrorState.value = CityError.MissingAddress
                return@launch
            }
            val product = selection.selectedProductOf()
            val placeOfDelivery = state.placeOfDelivery
            // Setting Loading both shows progress and arms the guard at the top. The request then
            // splits the address line: "Storgatan 12" gives street "Storgatan" and number "12",
            // while a line with no space gives the whole line and an empty number.
            servicePointsState.value = RecipientSearch.ServicePoints(ServicePointSearch.Loading)
            // The street number is taken as the last word of the address line
            val result = placeOfDeliveryRepository.fetchServicePoints(
                product.product.destinationCountry.countryCode,
                zipCode,
                address!!.substringBeforeLast(' '),
                address.substringAfterLast(' ', ""),
                product.includedServices.contains(DeliveryPoint.PAKKEBOKS),
            )
            when (result) {
                is ApiResult.Failure -> {
                    val error = result.error
                    reportError(error, "Failed to load nearest service points")
                    // The result is applied only if the slot still holds a service point search.
                    // If clearServicePoints or an address search replaced it meanwhile, the
                    // outcome is dropped.
                    if (servicePointsState.value is RecipientSearch.ServicePoints) {
                        servicePointsState.value = null
                        cityErrorState.value = CityError.RequestFailed(error.isNetworkError())
                    }
                }
                is ApiResult.Success -> {
                    val points = result.value
                    if (servicePointsState.value is RecipientSearch.ServicePoints) {
                        // Passes the id of the service point chosen earlier so that it stays
                        // marked in the new result list.
                        val selectedId = placeOfDelivery?.customServicePoint?.id
                        servicePointsState.value = RecipientSearch.ServicePoints(
                            ServicePointSearch.Result(selectedId, points.map { it.toServicePointItem() })
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true only when every check passes and the address has been stored. Field errors are
     * published first, so they show even when a later check (country restriction, zip code,
     * contact) returns early. The field errors themselves are checked only after those checks.
     */
    suspend fun onContinue(): Boolean {
        val state = uiState.first()
        // A continue press is refused while the city for the zip code is still being looked up.
        if (state.form.zipCodeField.city == ZipCodeFieldViewState.City.Loading) {
            ib0.a_2.a.b("Loading city, ignoring continue press")
            return false
        }
        val selection = state.settings.selection!!
        val country = selection.countryOf()
        val errors = validateFields(state, country)
        fieldErrors.value = errors
        val restriction = validateRecipientCountry(
            state,
            country,
            preferencesRepository.preferencesFlow().first().account.countryCode,
        )
        if (restriction != null) {
            cityErrorState.value = restriction
            return false
        }
        // Countries for which isCompany is false get a zip code check against the provider.
        // isUpdatingCart stays true during that call so the screen shows it as busy. The value is
        // read from the ZipCode field, not from the zip code field state.
        if (!country.isCompany()) {
            isUpdatingCart.value = true
            val zipCode = state.form.fieldValues[OstAddressField.ZipCode]
            if (zipCode == null || zipCode.isBlank()) {
                isUpdatingCart.value = false
                val zipErrors = fieldErrors.value.toMutableMap()
                zipErrors[OstAddressField.ZipCode] = ValidationError.Empty
                fieldErrors.value = zipErrors
                return false
            }
            // Whitespace is removed before checking, so "123 45" is checked as "12345".
            val isValid = zipCodeInputFieldViewStateProvider.isValidZipCode(
                zipCode.filterNot { it.isWhitespace() },
                country.countryCode,
            )
            isUpdatingCart.value = false
            if (!isValid) {
                val zipErrors = fieldErrors.value.toMutableMap()
                zipErrors[OstAddressField.ZipCode] = ValidationError.Invalid
                fieldErrors.value = zipErrors
                return false
            }
        }
        // When notification is not optional, at least one method must have a value: with Email
        // empty and Mobile filled in, the check passes. Format errors from validateContactMethods
        // are then stored per method.
        if (state.settings.contactMethods.isNotEmpty()) {
            val methods = state.settings.contactMethods.toList()
            val values = state.form.contact.methodValues
            if (!state.settings.isNotificationOptional) {
                // At least one contact method has to be filled in
                if (methods.none { !values[it].isNullOrEmpty() }) {
                    contactState.value = contactState.value.copy(noSelectionError = true)
                    return false
                }
            }
            val contactErrors = validateContactMethods(
                methods,
                values,
                country.countryCode,
                selection.selectedProductOf().product.requiresContactDetails(),
            )
            if (contactErrors.isNotEmpty()) {
                contactState.value = contactState.value.copy(errors = contactErrors)
                return false
            }
        }
        // Field errors were computed at the start but only block here, after the country, zip code
        // and contact checks.
        if (errors.isNotEmpty()) {
            ib0.a_2.a.b("onContinue, validation errors: ${errors.size}")
            return false
        }
        // Built only after all checks pass.
        val address = state.buildAddress(country.countryCode, country.isCompany())
        val item = cartFlow.firstOrNull()
        // Without a cart item, the service point and address go to the shared selection state,
        // which is then read when the item is created.
        if (item == null) {
            // Nothing in the cart yet, keep the recipient in the selection state
            val placeOfDelivery = selectedServicePoint.firstOrNull()
            placeOfDelivery?.customServicePoint?.let { ostState.setCustomServicePoint(it) }
            ostState.setAddress(address)
        } else {
            // For a Package product the chosen custom service point is copied in. Other product
            // types, or no chosen point, send the selected product unchanged.
            isUpdatingCart.value = true
            val customServicePoint = state.placeOfDelivery?.customServicePoint
            val product = if (customServicePoint != null) {
                (item.selectedProduct as? OstDkSelectedProduct.Package)
                    ?.copy(customServicePoint = customServicePoint)
                    ?: item.selectedProduct
            } else {
                item.selectedProduct
            }
            val result = ostCartRepository.updateDelivery(item, address, product)
            // The cart update is tracked only on success. On failure, the error flag is set, the
            // busy flag is cleared and false is returned.
            if (result is ApiResult.Success) {
                RecipientTracker.trackCartUpdated()
            }
            when (result) {
                is ApiResult.Failure -> {
                    val error = result.error
                    reportError(error, "Failed to update cart")
                    cityErrorState.value = CityError.RequestFailed(error.isNetworkError())
                    isUpdatingCart.value = false
                    return false
                }
                is ApiResult.Success -> {
                    isUpdatingCart.value = false
                }
            }
        }
        // Stored as the last used address only where address search is available.
        if (isAddressSearchAvailable()) {
            searchAddressRepository.storeLastUsedAddress(false, address)
        }
        return true
    }

    /**
     * Hides the panel, and also makes a pending service point result be dropped when it arrives.
     */
    fun clearServicePoints() {
        servicePointsState.value = null
    }

    fun clearCityError() {
        cityErrorState.value = null
    }

    /**
     * Newlines are stripped because every field is a single line. Editing a field clears its own
     * error so a stale message disappears as the user types.
     */
    fun updateField(field: OstAddressField, text: String) {
        val sanitized = text.stripNewlines()
        val current = fieldValues.value.toMutableMap()
        current[field] = sanitized
        fieldValues.value = current
        fieldErrors.value = fieldErrors.value - field
    }

    fun setFormVisible(visible: Boolean) {
        isFormVisible.value = visible
    }

    /**
     * Clears the error of the edited method and the no-selection error. Errors of other methods
     * stay.
     */
    fun updateContact(type: ContactMethod, value: String) {
        val state = contactState.value
        val updatedErrors = state.errors - type
        val updatedValues = state.methodValues.toMutableMap().apply {
            this[type] = value.stripNewlines()
        }
        contactState.value = state.copy(
            methodValues = updatedValues,
            errors = updatedErrors,
            noSelectionError = false,
        )
    }

    /**
     * Acts only while a service point result list is shown. An id that is not in the list, or
     * null, stores PlaceOfDelivery(null), which clears the choice.
     */
    fun selectServicePoint(servicePointId: String?) {
        val search = servicePointsState.value as? RecipientSearch.ServicePoints
        if (search != null) {
            val result = search.result
            if (result is ServicePointSearch.Result) {
                val selected = result.points.firstOrNull { it.id == servicePointId }
                selectedServicePoint.value = PlaceOfDelivery(selected?.toCustomServicePoint())
            }
        }
    }

    fun onSearchTermChanged(searchTerm: String) {
        this.searchTerm.value = searchTerm
    }

    fun refreshSavedAddresses() {
        filterAddresses()
    }

    /**
     * After passing the value to the provider, reads the current zip code state. When the city is
     * filled in automatically, the City error is cleared along with the ZipCode error.
     */
    fun onZipCodeChanged(zipcode: String) {
        zipCodeInputFieldViewStateProvider.updateZipCode(zipcode.stripNewlines())
        viewModelScope.launch {
            val zipState = zipCodeFlow.firstOrNull()
            fieldErrors.value = if (zipState?.city is ZipCodeFieldViewState.City.Automatic) {
                fieldErrors.value - OstAddressField.ZipCode - OstAddressField.City
            } else {
                fieldErrors.value - OstAddressField.ZipCode
            }
        }
    }

    /**
     * All three must hold: the consent manager flag, the country supporting address search, and
     * the market being Sweden. The !! again relies on formSettings only emitting with a selection.
     */
    private suspend fun isAddressSearchAvailable(): Boolean {
        val settings = formSettings.first()
        return featureToggleRepository.isRenvaRenEnabled() &&
            settings.selection!!.countryOf().supportsAddressSearch &&
            commonPreferences.market.isSweden()
    }

    /**
     * Shows the company form for non-private addresses and writes only the fields that
     * addressFieldsFor returns. Fields not in that list keep their values. address2 goes to
     * Address2 when showZipCode is false and to Co when it is true. ZipCode and City are skipped
     * for company countries. Missing values become empty strings.
     */
    private fun fillFormFields(showZipCode: Boolean, address: OstAddress, country: OstCountry) {
        isFormVisible.value = !address.isPrivate
        val fields = addressFieldsFor(!address.isPrivate, showZipCode)
        val current = fieldValues.value.toMutableMap()
        for (field in fields) {
            when (field) {
                OstAddressField.FullName -> current[field] = address.name ?: ""
                OstAddressField.CompanyName -> current[field] = address.businessName ?: ""
                OstAddressField.Address -> current[field] = address.address ?: ""
                OstAddressField.Address2 -> if (!showZipCode) current[field] = address.address2 ?: ""
                OstAddressField.Co -> if (showZipCode) current[field] = address.address2 ?: ""
                OstAddressField.Country -> current[field] = country.name
                OstAddressField.Attn -> current[field] = address.attention ?: ""
                OstAddressField.ZipCode -> if (!country.isCompany()) current[field] = address.zipCode ?: ""
                OstAddressField.City -> if (!country.isCompany()) current[field] = address.city ?: ""
                else -> Unit
            }
        }
        fieldValues.value = current
        // The zip code is passed on only after fieldValues is set, and only if ZipCode is among
        // the shown fields, so the provider and the field errors follow the filled value.
        for (field in fields) {
            if (field == OstAddressField.ZipCode) {
                onZipCodeChanged(address.zipCode ?: "")
            }
        }
        // Email and mobile are always overwritten, so an address without them clears any contact
        // entries typed earlier.
        val contact = contactState.value
        val methodValues = contactState.value.methodValues.toMutableMap()
        methodValues[ContactMethod.Email] = address.email ?: ""
        methodValues[ContactMethod.Mobile] = address.phoneNumber ?: ""
        contactState.value = contact.copy(methodValues = methodValues)
    }

    /**
     * The search type is chosen from the form visibility at the moment the search runs. Results
     * for an outdated term are dropped on both the success and the failure path.
     */
    private fun searchAddresses(term: String) {
        viewModelScope.launch {
            val result = if (isFormVisible.value) {
                searchAddressRepository.searchCompanies(term)
            } else {
                searchAddressRepository.searchPersons(term)
            }
            when (result) {
                is ApiResult.Failure -> {
                    val error = result.error
                    reportError(error, "Failed to search address")
                    val search = servicePointsState.value as? RecipientSearch.Addresses
                    // Results for an outdated search term are dropped
                    if (search != null && search.searchTerm == term) {
                        servicePointsState.value = search.copy(
                            status = if (error.isNetworkError()) SearchStatus.NetworkError else SearchStatus.Error
                        )
                    }
                }
                is ApiResult.Success -> {
                    val persons = result.value
                    val search = servicePointsState.value as? RecipientSearch.Addresses
                    if (search != null && search.searchTerm == term) {
                        CheckoutTracker.trackAddressAutofill(persons.size)
                        servicePointsState.value = search.copy(
                            status = SearchStatus.Idle,
                            isSavedAddresses = false,
                            addresses = persons,
                        )
                    }
                }
            }
        }
    }

    /**
     * Launched because isAddressSearchAvailable suspends. Builds a fresh Addresses state, so
     * earlier results are replaced by the loading state for the new term.
     */
    private fun setSearchState(term: String) {
        viewModelScope.launch {
            servicePointsState.value = RecipientSearch.Addresses(
                searchTerm = term,
                status = SearchStatus.Loading,
                renvaRenEnabled = isAddressSearchAvailable(),
            )
        }
    }

    /**
     * With search available, the saved list is narrowed to company or private addresses to match
     * the form. Without it, every saved address is shown. For example, with search on and the form
     * hidden, only private addresses remain.
     */
    private fun filterAddresses() {
        viewModelScope.launch {
            val searchEnabled = isAddressSearchAvailable()
            val showCompanies = isFormVisible.value
            var addresses = searchAddressRepository.getSavedAddresses()
            if (searchEnabled && showCompanies) {
                addresses = addresses.filter { !it.isPrivate }
            } else if (searchEnabled && !showCompanies) {
                addresses = addresses.filter { it.isPrivate }
            }
            servicePointsState.value = RecipientSearch.Addresses(
                isSavedAddresses = true,
                renvaRenEnabled = searchEnabled,
                addresses = addresses,
            )
        }
    }

    /**
     * Rebuilds the submit state from scratch, so an addressSelectedAt value set earlier is reset
     * to the default.
     */
    private fun updateButtonState() {
        viewModelScope.launch {
            val hasRecipients = searchAddressRepository.getSavedAddresses().isNotEmpty()
            submitState.value = RecipientSearchAddressState(
                hasRecipients = hasRecipients,
                renvaRenEnabled = isAddressSearchAvailable(),
            )
        }
    }
}
