/*
 * Backs a recipient-address form. Form inputs, errors, dialogs and bottom sheets each live in
 * their own private MutableStateFlow, and are combined with the selected cart item and product
 * from OstStateHolder into one `stateFlow` for the UI. Event handlers only rewrite those private
 * flows, and the combined state then recomputes. Typed search terms go through a debounced
 * pipeline set up in `init`, while address lookups, previous recipients and service-point lookups
 * are shown through `bottomSheetFlow`. `onContinueClicked` validates in stages and then writes the
 * recipient either to the shared state holder or to the cart item being edited.
 */
package com.zendeno.ost.address.recipient

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.distributionpoint.select.PlaceOfDeliveryRepository
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import app.validation2.stripNewlines as cleanSingleLineText
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.common.compose.SearchAddressState
import com.zendeno.ost.common.compose.SelectPlaceOfDeliveryData
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.common.utils.OstAddressValidator
import com.zendeno.ost.data.Capabilities
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkSelectedProduct
import app.checkout.isCustomsLabel
import com.zendeno.ost.searchaddress.SearchAddressRepository
import com.zendeno.ost.zipcode.ZipCodeFieldViewState
import com.zendeno.ost.zipcode.ZipCodeInputFieldViewStateProvider
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import org.threeten.bp.Instant
import timber.log.Timber

/**
 * Hilt-injected ViewModel. Every coroutine it starts runs in `viewModelScope`, so pending lookups
 * and the search pipeline are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class OstRecipientAddressViewModel @Inject constructor(
    private val ostState: OstStateHolder,
    private val zipCodeInputFieldViewStateProvider: ZipCodeInputFieldViewStateProvider,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val ostCartRepository: OstCartRepository,
    private val placeOfDeliveryRepository: PlaceOfDeliveryRepository,
    private val searchAddressRepository: SearchAddressRepository,
    private val commonPreferences: CommonPreferences,
) : ViewModel() {

    /**
     * Company versus private recipient. It picks the search repository in `searchAddress` and the
     * privacy filter in `loadPreviousAddresses`; `onIsCompanyClicked` and `fillFromAddress` write
     * it.
     */
    private val isCompanyFlow = MutableStateFlow(false)
    /**
     * Starts true; `onAddCoClicked` is the only writer and sets it to false. It reaches the UI
     * only through `recipientDataFlow`.
     */
    private val coFieldVisibleFlow = MutableStateFlow(true)
    /**
     * Starts true; `onAddAttnClicked` is the only writer and sets it to false.
     */
    private val attnFieldVisibleFlow = MutableStateFlow(true)
    private val isLoadingFlow = MutableStateFlow(false)
    private val searchAddressStateFlow = MutableStateFlow(OstRecipientSearchAddressState())
    /**
     * Field texts keyed by RecipientField. Writers copy the read-only map, edit the copy and
     * assign it back as a new value.
     */
    private val fieldValuesFlow = MutableStateFlow<Map<RecipientField, String>>(emptyMap())
    private val notificationMethodsFlow = MutableStateFlow(OstRecipientNotificationMethods())
    /**
     * Per-field errors. Edits remove single entries, while `onContinueClicked` replaces the whole
     * map with fresh validation results.
     */
    private val fieldErrorsFlow = MutableStateFlow<Map<RecipientField, RecipientFieldError>>(emptyMap())
    /**
     * Starts null so that `filterNotNull` in `init` keeps the pipeline idle until the first real
     * search term arrives.
     */
    private val searchTermFlow = MutableStateFlow<String?>(null)
    private val selectedCartItemFlow = ostState.selectedCartItemFlow
    private val selectionFlow = combine(selectedCartItemFlow, ostState.selectedProductFlow, ProductDataMapper())
    /**
     * Because the selection is filtered for non-null, this emits nothing until a product or cart
     * item is selected. Every `recipientDataFlow.first()` in this class therefore suspends until
     * then.
     */
    private val recipientDataFlow =
        combine(isCompanyFlow, coFieldVisibleFlow, attnFieldVisibleFlow, selectionFlow.filterNotNull(), RecipientDataCombiner())
    private val nonNullRecipientDataFlow = recipientDataFlow.mapNotNull { it }
    private val bottomSheetFlow = MutableStateFlow<BottomSheetData?>(null)
    private val dialogFlow = MutableStateFlow<DialogData?>(null)
    private val placeOfDeliveryFlow = MutableStateFlow<PlaceOfDelivery?>(null)

    /**
     * Derives the zip-code field state from the recipient's country. `transformLatest` cancels the
     * previous inner work whenever a new value arrives, and `Eagerly` keeps the flow hot from
     * construction, holding EMPTY until its first value.
     */
    private val zipCodeStateFlow = OstRecipientCountryFlow(nonNullRecipientDataFlow)
        .transformLatest(SpecialCasesFlatMapLatest(zipCodeInputFieldViewStateProvider)::invoke)
        .stateIn(viewModelScope, SharingStarted.Eagerly, ZipCodeFieldViewState.EMPTY)

    private val fieldStateFlow =
        combine(fieldValuesFlow, zipCodeStateFlow, notificationMethodsFlow, placeOfDeliveryFlow, EditFieldValuesCombiner())

    private val searchStateFlow =
        combine(isLoadingFlow, dialogFlow, bottomSheetFlow, searchAddressStateFlow, SpecialCasesCombiner())

    /**
     * The inputs are grouped into sub-combines because kotlinx `combine` has typed overloads for
     * at most five flows. Eager sharing starts it with the default OstRecipientState, so
     * `stateFlow.first()` returns the current snapshot.
     */
    internal val stateFlow = combine(recipientDataFlow, fieldStateFlow, fieldErrorsFlow, searchStateFlow, StateCombiner())
        .stateIn(viewModelScope, SharingStarted.Eagerly, OstRecipientState())

    /**
     * The search-term pipeline runs for the ViewModel's lifetime. EmptyInputHandler sees every
     * non-null term, QueryCollector sees what passes through QueryLengthFlow before debouncing,
     * and only a term left unchanged for 1.5 s reaches QueryEmitter. For example, typing "an" and
     * then "ann" within 1.5 s delivers only "ann".
     */
    init {
        viewModelScope.launch {
            searchTermFlow
                .filterNotNull()
                .onEach(EmptyInputHandler(this@OstRecipientAddressViewModel)::handle)
                .let(::QueryLengthFlow)
                .onEach(QueryCollector(this@OstRecipientAddressViewModel)::handle)
                .debounce(DEBOUNCE_DELAY_MILLIS)
                .collect(QueryEmitter(this@OstRecipientAddressViewModel))
        }

        // Loads the initial previous-recipient button state. This suspends inside its coroutine
        // until recipient data exists.
        refreshSearchAddressState()
    }

    /**
     * Returns false whenever the toggle is off. Otherwise it returns true only when both the
     * destination country and the `commonPreferences` country are Sweden. It suspends until
     * recipient data is available, and throws if `productData` is null.
     */
    private suspend fun isRenvaRenApplicable(): Boolean {
        val recipientData = recipientDataFlow.first()
        return when {
            !featureToggleRepository.renvaRenEnabled() -> false
            else -> recipientData.productData!!.getDestinationCountry().isSweden && commonPreferences.country.isSweden()
        }
    }

    /**
     * Copies an address into the form. Only fields in `getRecipientFields`' list for this
     * company/host combination are written, so all other fields keep their current text. `co` goes
     * into Address2 for non-host countries and into Co for host countries, and ZipCode and City
     * are left untouched for host countries.
     */
    private fun fillFromAddress(isZendeNoHost: Boolean, address: OstAddress, country: OstCountry) {
        // A non-private address switches the form to company mode before the field list is chosen.
        isCompanyFlow.value = !address.isPrivate
        val fields = getRecipientFields(!address.isPrivate, isZendeNoHost)
        with(fieldValuesFlow.value.toMutableMap()) {
            fields.forEach {
                when (it) {
                    RecipientField.FullName -> put(it, address.fullName.orEmpty())
                    RecipientField.CompanyName -> put(it, address.companyName.orEmpty())
                    RecipientField.Address -> put(it, address.address.orEmpty())
                    RecipientField.Address2 -> if (!isZendeNoHost) put(it, address.co.orEmpty())
                    RecipientField.Co -> if (isZendeNoHost) put(it, address.co.orEmpty())
                    RecipientField.Country -> put(it, country.name)
                    RecipientField.Attn -> put(it, address.attn.orEmpty())
                    RecipientField.ZipCode -> if (!country.isZendeNoHostCountry()) put(it, address.zipCode.orEmpty())
                    RecipientField.City -> if (!country.isZendeNoHostCountry()) put(it, address.city.orEmpty())
                    else -> Unit
                }
            }
            fieldValuesFlow.value = this
        }

        // Fill zipcode to validate if we have a city
        fields.forEach {
            if (it == RecipientField.ZipCode) {
                onZipCodeChanged(address.zipCode)
            }
        }
        // Email and phone are always overwritten; a null value becomes an empty string rather than
        // keeping the old entry.
        with(notificationMethodsFlow.value.methodValues.toMutableMap()) {
            put(OstRecipientNotificationMethodType.Email, address.email.orEmpty())
            put(OstRecipientNotificationMethodType.Mobile, address.phone.orEmpty())
            notificationMethodsFlow.value = notificationMethodsFlow.value.copy(methodValues = this)
        }
    }

    /**
     * Runs one person or company search, chosen by the company flag when the coroutine starts.
     * Results are applied only if the bottom sheet is still an AddressSearch for the same term.
     * For example, results for "ann" that arrive after the sheet moved on to "anna" are dropped.
     */
    internal fun searchAddress(searchTerm: String) {
        viewModelScope.launch {
            val result = if (isCompanyFlow.value) {
                searchAddressRepository.searchCompanies(searchTerm)
            } else {
                searchAddressRepository.searchPersons(searchTerm)
            }

            when (result) {
                is Either.Error -> {
                    log(result.value, "Failed to search address")
                    (bottomSheetFlow.value as? BottomSheetData.AddressSearch)
                        ?.takeIf { it.currentSearchTerm == searchTerm }
                        ?.let {
                            bottomSheetFlow.value = it.copy(
                                state = if (result.value.isNetworkError) {
                                    SearchAddressState.NetworkError
                                } else {
                                    SearchAddressState.Error
                                },
                            )
                        }
                }

                is Either.Success ->
                    (bottomSheetFlow.value as? BottomSheetData.AddressSearch)
                        ?.takeIf { it.currentSearchTerm == searchTerm }
                        ?.let {
                            // Analytics are logged only when the results are actually shown, with
                            // the number of hits.
                            OstAnalytics.logAddressLookupSearch(result.value.size)
                            bottomSheetFlow.value = it.copy(
                                state = SearchAddressState.Idle,
                                isPreviousRecipients = false,
                                items = result.value,
                            )
                        }
            }
        }
    }

    /**
     * Opens the search sheet in Loading for this term. `searchAddress` later compares its results
     * against this `currentSearchTerm`.
     */
    internal fun showAddressSearch(searchTerm: String) {
        viewModelScope.launch {
            val isRenvaRenApplicable = isRenvaRenApplicable()
            bottomSheetFlow.value = BottomSheetData.AddressSearch(
                currentSearchTerm = searchTerm,
                state = SearchAddressState.Loading,
                renvaRenEnabled = isRenvaRenApplicable,
            )
        }
    }

    /**
     * Shows stored previous recipients in the sheet. When `isRenvaRenApplicable` is true, only
     * addresses matching the current mode are shown: company mode keeps non-private addresses,
     * private mode keeps private ones. Otherwise the whole list is shown.
     */
    internal fun loadPreviousAddresses() {
        viewModelScope.launch {
            val isRenvaRenApplicable = isRenvaRenApplicable()
            val isCompany = isCompanyFlow.value
            val previousAddresses = searchAddressRepository.getPreviousRecipientAddresses()
                .let {
                    when {
                        isRenvaRenApplicable && isCompany -> it.filter { address -> !address.isPrivate }
                        isRenvaRenApplicable && !isCompany -> it.filter { address -> address.isPrivate }
                        else -> it
                    }
                }

            bottomSheetFlow.value = BottomSheetData.AddressSearch(
                isPreviousRecipients = true,
                renvaRenEnabled = isRenvaRenApplicable,
                items = previousAddresses,
            )
        }
    }

    /**
     * `hasRecipients` uses the unfiltered list, so the button can show even when the mode filter
     * in `loadPreviousAddresses` would leave the sheet empty.
     */
    private fun refreshSearchAddressState() {
        viewModelScope.launch {
            val previousAddresses = searchAddressRepository.getPreviousRecipientAddresses()
            val isRenvaRenApplicable = isRenvaRenApplicable()
            searchAddressStateFlow.value = OstRecipientSearchAddressState(
                hasRecipients = previousAddresses.isNotEmpty(),
                renvaRenEnabled = isRenvaRenApplicable,
            )
        }
    }

    /**
     * Prefills the form once recipient data exists. A new item gets only the destination country's
     * name. An existing cart item is copied in only when it is an AddressOrder; any other cart
     * item leaves the form as it is.
     */
    fun initRecipient() {
        viewModelScope.launch {
            val recipientData = recipientDataFlow.first()
            val destinationCountry = recipientData.productData!!.getDestinationCountry()

            when (val productData = recipientData.productData) {
                is OstRecipientProductData.AddToCartItem -> {
                    // Pre-fill with country from destination country
                    onFieldChanged(RecipientField.Country, destinationCountry.name)
                }
                is OstRecipientProductData.CartItem -> {
                    val cartItem = productData.cartItem as? OstCartItem.AddressOrder ?: return@launch
                    fillFromAddress(
                        isZendeNoHost = destinationCountry.isZendeNoHostCountry(),
                        address = cartItem.receiver,
                        country = destinationCountry,
                    )
                }
                null -> Unit
            }
        }
    }

    fun onAddAttnClicked() {
        attnFieldVisibleFlow.value = false
    }

    fun onAddCoClicked() {
        coFieldVisibleFlow.value = false
    }

    /**
     * Fills the form from a picked address. A fresh epoch-millis timestamp makes the search state
     * differ each time, so StateFlow emits even if the same address is picked twice.
     */
    fun onAddressSelected(address: OstAddress) {
        viewModelScope.launch {
            val recipientData = recipientDataFlow.first()
            val country = recipientData.productData!!.getDestinationCountry()
            fillFromAddress(
                isZendeNoHost = country.isZendeNoHostCountry(),
                address = address,
                country = country,
            )
            searchAddressStateFlow.value = searchAddressStateFlow.value.copy(animateFieldsTimestamp = Instant.now().toEpochMilli())
        }
    }

    /**
     * Deletes the address first, then refreshes both the sheet list and the previous-recipient
     * button from storage. Each refresh launches its own coroutine.
     */
    fun onAddressSwipeDismissed(address: OstAddress) {
        viewModelScope.launch {
            searchAddressRepository.removeAddress(address)
            loadPreviousAddresses()  // Update search view with previous addresses
            refreshSearchAddressState() // Hide/show previous address button
        }
    }

    /**
     * Uses DebugAutofillAddressHelper with the state holder's destination country. It does nothing
     * when either the country or the generated address is null.
     */
    fun onAutofillAddressClicked() {
        viewModelScope.launch {
            val country = ostState.destinationCountryFlow.first()
            val countryCode = country?.countryCode
            val isPrivate = !isCompanyFlow.first()
            val address = DebugAutofillAddressHelper.getAddressData(countryCode, isPrivate)

            if (address != null && country != null) {
                fillFromAddress(
                    isZendeNoHost = OstAddressValidator.isZendeNoHost(country.countryCode),
                    address = address,
                    country = country,
                )
            }
        }
    }

    fun onChangePlaceOfDeliveryClicked() {
        // Ignores repeated clicks while a service-point lookup is already loading.
        if ((bottomSheetFlow.value as? BottomSheetData.PlaceOfDelivery)?.data == SelectPlaceOfDeliveryData.Loading) {
            return
        }

        viewModelScope.launch {
            val state = stateFlow.first()
            val address = state.fieldValues.fieldValuesMap[RecipientField.Address]
            val zipCode = state.fieldValues.zipCodeState.zipCode
            val recipientData = state.recipientData
            val country = recipientData.productData!!.getDestinationCountry()
            val isZendeNoHostCountry = country.isZendeNoHostCountry()

            // Merges new zip and address errors into the existing map. `address?.isEmpty() !=
            // false` is true for both null and empty text.
            with(fieldErrorsFlow.value.toMutableMap()) {
                country.validateZipCode(zipCode, isZendeNoHostCountry)?.let { put(RecipientField.ZipCode, it) }
                if (address?.isEmpty() != false) {
                    put(RecipientField.Address, RecipientFieldError.Missing)
                }

                fieldErrorsFlow.value = this
            }

            // Checks the merged map, so an earlier, still-uncleared ZipCode or Address error also
            // blocks the lookup.
            if (fieldErrorsFlow.value[RecipientField.Address] != null || fieldErrorsFlow.value[RecipientField.ZipCode] != null) {
                dialogFlow.value = DialogData.PlaceOfDeliveryClickError
                return@launch
            }

            val selectedProduct = recipientData.productData.getSelectedProduct()
            val placeOfDelivery = state.placeOfDelivery
            // Shows Loading before the request. The result handlers later check that the sheet is
            // still a PlaceOfDelivery sheet, which drops results if the user dismissed it
            // meanwhile.
            bottomSheetFlow.value = BottomSheetData.PlaceOfDelivery(SelectPlaceOfDeliveryData.Loading)

            // `address` is non-null here because null produced a Missing error and the coroutine
            // returned. The text splits at its last space: "Main Street 12" gives street "Main
            // Street" and number "12", while text with no space gives the whole text as the street
            // and "" as the number.
            val userStreet = address!!.substringBeforeLast(' ')
            val userStreetNumber = address.substringAfterLast(' ', "")
            val result = placeOfDeliveryRepository.getNearestServicePoints(
                countryCode = selectedProduct.product.destinationCountry.countryCode,
                postalCode = zipCode,
                streetName = userStreet,
                streetNumber = userStreetNumber,
                includePakkeboks = (selectedProduct as? OstDkSelectedProduct)?.capabilities?.deliveredTo?.contains(Capabilities.PlaceCapability.PAKKEBOKS) == true,
            )

            when (result) {
                is Either.Error -> {
                    log(result.value, "Failed to load nearest service points")
                    if (bottomSheetFlow.value is BottomSheetData.PlaceOfDelivery) {
                        bottomSheetFlow.value = null
                        dialogFlow.value = DialogData.Error(isNetworkError = result.value.isNetworkError)
                    }
                }
                is Either.Success ->
                    if (bottomSheetFlow.value is BottomSheetData.PlaceOfDelivery) {
                        bottomSheetFlow.value = BottomSheetData.PlaceOfDelivery(
                            data = SelectPlaceOfDeliveryData.PlaceOfDelivery(
                                selectedServicePointId = placeOfDelivery?.selectedPlace?.servicePointId,
                                items = result.value.map { item -> item.toSelectPlaceOfDeliveryServicePoint() },
                            ),
                        )
                    }
            }
        }
    }

    /**
     * Returns true only after every stage passes. Each failing stage writes its own error flow or
     * dialog and returns false immediately, so later stages never run. The stages, in order, are:
     * city lookup still loading, field validation, blocked zip code, remote postcode check,
     * notification methods, and finally persistence.
     */
    suspend fun onContinueClicked(): Boolean {
        val state = stateFlow.first()

        if (state.fieldValues.zipCodeState.city == ZipCodeFieldViewState.City.Loading) {
            Timber.e("Loading city, ignoring continue press")
            return false
        }
        val recipientData = state.recipientData
        val country = recipientData.productData!!.getDestinationCountry()

        // Validate fields
        val errors = state.validateFields(country)
        // Replaces all field errors, which clears errors from earlier attempts that no longer
        // apply.
        fieldErrorsFlow.value = errors

        if (errors.isNotEmpty()) {
            Timber.e("onContinue, validation errors: ${errors.size}")
            return false
        }

        // Is blocked zip code
        val isZendeNoHostCountry = country.isZendeNoHostCountry()
        val forceBlockedZipCode = preferencesRepository.preferencesFlow.first().ostDevSettings.forceBlockedZipCodeForRecipient
        // A blocked zip code, or the developer setting that forces one, shows a dialog instead of
        // a field error.
        state.getBlockedZipCode(country, forceBlockedZipCode)?.let { blockedZipCodeDialogData ->
            dialogFlow.value = blockedZipCodeDialogData
            return false
        }

        // Validate zip code
        if (!isZendeNoHostCountry) {
            isLoadingFlow.value = true
            val isZipCodeValid = zipCodeInputFieldViewStateProvider.postcodeValidation(
                state.fieldValues.fieldValuesMap[RecipientField.ZipCode]!!.filterNot(Char::isWhitespace),
                country.countryCode,
            )
            isLoadingFlow.value = false

            if (!isZipCodeValid) {
                val invalidZipcodeError = mapOf(RecipientField.ZipCode to RecipientFieldError.Invalid)
                // Adds the Invalid error on top of the map set above instead of replacing it.
                fieldErrorsFlow.value += invalidZipcodeError

                return false
            }
        }

        // Validate notification methods
        if (state.recipientData.notificationMethodTypes.isNotEmpty()) {
            val notificationMethodTypes = state.recipientData.notificationMethodTypes.toList()
            val notificationMethods = state.fieldValues.notificationMethods.methodValues

            // These checks apply only when notifications are not optional. With one type, that
            // type must be filled. With several types, at least one of them must be filled.
            when {
                // We have only 1 notification type and it is not filled
                !state.recipientData.notificationsOptional && notificationMethodTypes.size == 1 && notificationMethods[notificationMethodTypes[0]].isNullOrEmpty() -> {
                    notificationMethodsFlow.value = notificationMethodsFlow.value.copy(noSelectionError = true)
                    return false
                }
                // We have more than 1 notification type and none of the fields is filled
                !state.recipientData.notificationsOptional && notificationMethodTypes.size > 1 && !notificationMethodTypes
                    .any { !notificationMethods[it].isNullOrEmpty() } -> {
                    notificationMethodsFlow.value = notificationMethodsFlow.value.copy(noSelectionError = true)
                    return false
                }
            }

            val notificationMethodErrors = validateNotificationMethods(
                methodTypes = notificationMethodTypes,
                methodValues = notificationMethods,
                countryCode = country.countryCode,
                validateLengthOnly = recipientData.productData.getSelectedProduct().product.isCustomsLabel,
            )

            if (notificationMethodErrors.isNotEmpty()) {
                notificationMethodsFlow.value = notificationMethodsFlow.value.copy(errors = notificationMethodErrors)
                return false
            }
        }

        // Success, continue
        val recipient = state.toOstAddress(country.countryCode, isZendeNoHostCountry)
        val itemInEdit = selectedCartItemFlow.firstOrNull()

        // With no cart item in edit, the chosen service point, if any, and the recipient go to the
        // shared state holder. Otherwise the cart item itself is updated remotely.
        if (itemInEdit == null) {
            placeOfDeliveryFlow.firstOrNull()?.selectedPlace?.let {
                ostState.updatePlaceOfDelivery(it)
            }
            ostState.updateRecipient(recipient)
        } else {
            isLoadingFlow.value = true
            // A chosen service point is applied only to OstDkSelectedProduct.Package items; every
            // other item is sent unchanged.
            val placeOfDelivery = state.placeOfDelivery?.selectedPlace?.let { selectedPlaceOfDelivery ->
                (itemInEdit.item as? OstDkSelectedProduct.Package)?.copy(
                    customServicePoint = selectedPlaceOfDelivery,
                )
            } ?: itemInEdit.item

            val result = ostCartRepository.updateRecipientAddressForItem(itemInEdit, recipient, placeOfDelivery)

            when (result) {
                is Either.Error -> {
                    log(result.value, "Failed to update cart")
                    dialogFlow.value = DialogData.Error(isNetworkError = result.value.isNetworkError)
                    // Loading is cleared on both outcomes so the UI does not stay busy after a
                    // failure.
                    isLoadingFlow.value = false
                    return false
                }
                is Either.Success -> {
                    OstFlurryUtils.logCartEditReceiver()
                    isLoadingFlow.value = false
                }
            }
        }

        // Saves the recipient to history only when `isRenvaRenApplicable` is true. This runs after
        // either persistence path has succeeded.
        if (isRenvaRenApplicable()) {
            searchAddressRepository.insertAddress(isSender = false, address = recipient)
        }

        return true
    }

    fun onDismissBottomSheet() {
        bottomSheetFlow.value = null
    }

    fun onDismissDialog() {
        dialogFlow.value = null
    }

    /**
     * Stores single-line text for the field and drops that field's error, so the message
     * disappears as soon as the user edits.
     */
    internal fun onFieldChanged(field: RecipientField, text: String) {
        with(fieldValuesFlow.value.toMutableMap()) {
            put(field, text.cleanSingleLineText())
            fieldValuesFlow.value = this
        }

        // Remove potential error for field
        fieldErrorsFlow.value -= field
    }

    fun onIsCompanyClicked(isCompany: Boolean) {
        isCompanyFlow.value = isCompany
    }

    /**
     * Editing a method clears that method's error and the "nothing selected" error, while keeping
     * the errors of other methods.
     */
    fun onNotificationMethodChanged(type: OstRecipientNotificationMethodType, value: String) {
        with(notificationMethodsFlow.value) {
            val methodValues = methodValues.toMutableMap()
            val errors = errors.filterNot { it == type }.toSet()

            methodValues[type] = value.cleanSingleLineText()
            notificationMethodsFlow.value = copy(methodValues, errors, noSelectionError = false)
        }
    }

    /**
     * Does nothing unless the sheet shows a loaded service-point list. A null or unknown id stores
     * a PlaceOfDelivery with a null `selectedPlace`, which clears the choice.
     */
    fun onPlaceOfDeliverySelected(servicePointId: String?) {
        val bottomSheetData = bottomSheetFlow.value as? BottomSheetData.PlaceOfDelivery ?: return
        val placeOfDeliveryData = bottomSheetData.data as? SelectPlaceOfDeliveryData.PlaceOfDelivery ?: return
        val placeOfDelivery = placeOfDeliveryData.items.find { it.servicePointId == servicePointId }

        placeOfDeliveryFlow.value = PlaceOfDelivery(
            selectedPlace = placeOfDelivery?.toCustomServicePoint(),
        )
    }

    fun onSearchAddressTermChanged(searchTerm: String) {
        searchTermFlow.value = searchTerm
    }

    /**
     * The search button opens the previous-recipient list; typed terms go through
     * `onSearchAddressTermChanged` instead.
     */
    fun onSearchButtonClicked() {
        loadPreviousAddresses()
    }

    /**
     * Hands the cleaned zip to the provider, then reads the current zip state. The ZipCode error
     * is always cleared, and the City error is cleared too when the city state is Automatic.
     */
    fun onZipCodeChanged(zipcode: String) {
        zipCodeInputFieldViewStateProvider.onZipCodeProvided(zipcode.cleanSingleLineText())

        viewModelScope.launch {
            val zipCodeViewState = zipCodeStateFlow.firstOrNull()

            fieldErrorsFlow.value = if (zipCodeViewState?.city is ZipCodeFieldViewState.City.Automatic) {
                fieldErrorsFlow.value - RecipientField.ZipCode - RecipientField.City
            } else {
                fieldErrorsFlow.value - RecipientField.ZipCode
            }
        }
    }

    private companion object {
        /**
         * Quiet period in milliseconds, which is 1.5 seconds, before a search term passes the
         * debounce in `init`.
         */
        const val DEBOUNCE_DELAY_MILLIS = 1_500L
    }
}
