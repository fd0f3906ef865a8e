/*
 * Runs a customs declaration screen. It keeps one editable CustomsDeclaration in a state flow,
 * filled from the declaration already stored on the selected address order or else started as a
 * blank one-item declaration. It combines that declaration with content, dialog, validation and
 * loading flows into one UI state, which also carries a built form, a field list and price info.
 * Each edit method makes a changed copy of the declaration and clears the validation entries for
 * the field it touched. onContinue validates the latest state, then either stores the declaration
 * on the selection holder or, when a cart item is selected, sends it to the cart service. uiState
 * skips emissions until the declaration is non-null, and most edit methods assert that it is
 * already set.
 */
package app.flags

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CartService
import app.cart.mapping.CountryRepository
import app.errorreporting.reportError
import app.formatting.toCountryItem
import app.core.SupportedCountry
import app.compose.semantics.ErrorLogger
import app.delivery.types.toPostageProductType
import app.checkout.CustomsGoodsType
import app.pricing.PriceInfo
import app.settings3.SettingsStore
import app.dispatch.ApiResult
import app.flags.DialogData.ErrorDialog
import app.flags.DialogData.MoreInformationDialog
import app.flags.DialogData.RemoveItemDialog
import app.flags.SelectionState.SelectCategoryList
import app.flags.SelectionState.SelectCountryOfOrigin
import app.flags.SelectionState.SelectCurrency
import com.zendeno.common.either.toErrorMessage
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.CountryOrigin
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.OstCartItem
import analytics.AnalyticsTracker
import customs2.CustomsDeclarationForm.ItemField
import customs2.CustomsDeclarationForm.MoreDetailsField
import customs2.CustomsFormBuilder
import customs2.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * ostState supplies the selected cart item and product, and receives the finished declaration when
 * no cart item exists; ostCartRepository is used only when a cart item exists.
 */
class CustomsDeclarationViewModel(
    private val ostState: OstSelectionStateHolder,
    private val commonPreferences: SettingsStore,
    private val countryRepository: CountryRepository,
    private val ostCartRepository: CartService,
) : ViewModel() {

    /**
     * Which selection sub-screen is showing (category list, country of origin or currency); it
     * stays null until one of the load methods sets it.
     */
    private val contentState = MutableStateFlow<SelectionState?>(null)
    /**
     * Errors from the last onContinue; edit methods remove only the entries for the field they
     * changed and reset hasErrors.
     */
    private val validationState = MutableStateFlow(ErrorState())
    /**
     * True only while the cart update request in onContinue is running.
     */
    private val loading = MutableStateFlow(false)
    /**
     * Dialog currently shown; null means none, and dismissDialog or an info request with no
     * matching text sets it back to null.
     */
    private val dialogState = MutableStateFlow<DialogData?>(null)

    /**
     * Read with first() wherever it is needed; a null item means the declaration belongs to a
     * product that is not in the cart yet.
     */
    private val selectedItemFlow: Flow<OstCartItem?> = ostState.getSelectedCartItemFlow()

    // Declaration already stored on an address order, if any
    private val item: Flow<CustomsDeclaration?> = selectedItemFlow.map { cartItem ->
        (cartItem as? OstCartItem.AddressOrder)?.customsDeclaration
    }

    /**
     * The single editable copy of the declaration; null until the coroutine in
     * initializeDeclaration fills it.
     */
    private val declarationState = MutableStateFlow<CustomsDeclaration?>(null)

    init {
        initializeDeclaration()
    }

    /**
     * Recomputes whenever any of the five sources changes. Because the transform suspends on
     * first() and on the country lookup, it can trail the latest edit. Eager sharing emits the
     * default state until the first non-null declaration arrives.
     */
    val uiState: StateFlow<CustomsDeclarationState> = combine(
        contentState,
        declarationState.filterNotNull(),
        dialogState,
        validationState,
        loading,
    ) { content, declaration, dialog, validation, isLoading ->
        val cartItem = selectedItemFlow.first()

        // Get product type from selected item or fall back to selected product
        val productType = cartItem?.selectedProduct?.product?.let { toPostageProductType(it) }
            ?: ostState.selectedProduct?.product?.let { toPostageProductType(it) }!!

        // Get destination country from selected item or fall back to selected product
        val destinationCountry = cartItem?.selectedProduct?.product?.country
            ?: ostState.selectedProduct?.product?.country!!

        // Resolve country name from repository
        val countryResult = countryRepository.resolveCountry(
            destinationCountry.code,
            Locale.ENGLISH.language,
        )
        // If the lookup fails, the name carried on the product's own country is used, so a label
        // is still shown.
        val destinationCountryName = when (countryResult) {
            is ApiResult.Failure -> destinationCountry.name
            is ApiResult.Success -> countryResult.value.name
        }

        // A cart item gives InCart; with no category chosen yet there is no price info; otherwise
        // the selected product's price is shown.
        val priceInfo = if (cartItem != null) {
            PriceInfo.InCart
        } else if (declaration.category == null) {
            null
        } else {
            PriceInfo.Price(ostState.selectedProduct?.price!!)
        }

        // Build form based on market and selected category
        val market = if (commonPreferences.selectedCountry.isSweden) {
            CustomsFormBuilder.Market.Sweden
        } else {
            CustomsFormBuilder.Market.Denmark
        }
        // Each row pairs the item quantity with its value, as converted by toValueForCountry for
        // the market, before both are handed to the form builder.
        val items = declaration.items.map { declarationItem ->
            CustomsFormBuilder.ItemRow(declarationItem.quantity, toValueForCountry(declarationItem, market))
        }
        // The second argument tells the builder whether the chosen category is sale of goods; a
        // null category counts as false.
        val form = CustomsFormBuilder.buildForm(
            market,
            declaration.category == CustomsGoodsType.SaleOfGoods,
            items,
            productType,
        )

        val itemFields = buildFieldList(
            destinationCountryName,
            declaration.category,
            form,
            commonPreferences.selectedCountry == SupportedCountry.Denmark,
            declaration.items,
            cartItem != null,
        )

        CustomsDeclarationState(
            itemFields = itemFields,
            declarationForm = form,
            content = content,
            dialog = dialog,
            isLoading = isLoading,
            declaration = declaration,
            priceInfo = priceInfo,
            errorState = validation,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, CustomsDeclarationState())

    /**
     * Takes only the first emission of the stored declaration, so later changes to the cart item
     * do not overwrite edits. A new declaration starts with one empty item and the currency of the
     * selected product's price.
     */
    private fun initializeDeclaration() {
        viewModelScope.launch {
            val declaration = item.first()
            declarationState.value = if (declaration == null) {
                CustomsDeclaration(
                    items = listOf(CustomsDeclaration.Item()),
                    currency = ostState.selectedProduct?.price?.currency!!,
                )
            } else {
                declaration
            }
        }
    }

    fun setCurrency(selectedCurrency: String) {
        declarationState.update { current ->
            current!!.copy(currency = selectedCurrency)
        }
    }

    /**
     * Validates the first emitted state that reflects the live declaration, since the uiState
     * transform suspends on a country lookup and can lag behind edits. Returns true only when the
     * declaration was stored or the cart update succeeded.
     */
    suspend fun onContinue(): Boolean {
        // With no declaration yet this falls back to the current, possibly default, state.
        // Otherwise it suspends until a state built from a declaration equal to the current one is
        // emitted.
        val state = if (declarationState.value == null) {
            uiState.value
        } else {
            uiState.first { it.declaration == declarationState.value }
        }
        // Read afresh here because its presence decides between storing locally and updating the
        // cart.
        val cartItem = selectedItemFlow.first()
        val productType = cartItem?.selectedProduct?.product?.let { toPostageProductType(it) }
            ?: ostState.selectedProduct?.product?.let { toPostageProductType(it) }!!

        val itemErrors = validateItems(state, productType)
        val moreDetailsErrors = validateMoreDetails(state)
        // Only the Other category requires a description; an empty string counts as missing.
        val categoryDescriptionError = state.declaration.category == CustomsGoodsType.Other &&
            state.declaration.categoryDescription.isEmpty()
        // Any single cause is enough. For example, item errors {0: {}, 1: {WeightPerItemKg}} make
        // this true even when all other checks pass.
        val hasErrors = itemErrors.map { it.value }.any { it.isNotEmpty() } ||
            moreDetailsErrors.isNotEmpty() ||
            !state.declaration.hasAcceptedTerms ||
            categoryDescriptionError

        // Replaces the whole error state, so errors from an earlier attempt that no longer apply
        // disappear.
        validationState.value = ErrorState(
            hasErrors = hasErrors,
            categoryDescriptionError = categoryDescriptionError,
            itemErrors = itemErrors,
            moreDetailsErrors = moreDetailsErrors,
            termsError = !state.declaration.hasAcceptedTerms,
        )

        if (hasErrors) {
            // The count is the number of item indices in the map, not the number of individual
            // field errors.
            ErrorLogger.log("onContinue, validation errors: ${itemErrors.size}")
            return false
        }

        // The built form is merged into the declaration before it is tracked, stored or sent.
        val declaration = applyForm(state.declaration, state.declarationForm!!)
        // With no cart item, the declaration is tracked and stored on the selection holder; no
        // network call is made and loading is not touched.
        if (cartItem == null) {
            AnalyticsTracker.trackCustomsDeclaration(
                totalValue(declaration),
                declaration.currency,
                declaration.category!!,
                productType.name,
                ostState.selectedProduct?.product?.country?.name!!,
                declaration.declarationType!!,
                declaration.items.size,
            )
            ostState.setCustomsDeclaration(declaration)
            return true
        }

        // Loading is set before the suspending call and cleared in both result branches.
        loading.value = true
        return when (val result = ostCartRepository.updateCustoms(cartItem, declaration)) {
            is ApiResult.Failure -> {
                result.error.reportError("Failed to update cart")
                // The failure is shown as an error dialog, and false keeps the caller on this
                // screen.
                dialogState.value = ErrorDialog(result.error.toErrorMessage())
                loading.value = false
                false
            }
            is ApiResult.Success -> {
                loading.value = false
                true
            }
        }
    }

    /**
     * Resolves the English country name first, so the stored CountryOrigin holds both code and
     * name. On failure it only reports the error and leaves the declaration unchanged.
     */
    fun selectOriginCountry(countryCode: String, index: Int) {
        viewModelScope.launch {
            when (val result = countryRepository.resolveCountry(countryCode, Locale.ENGLISH.language)) {
                is ApiResult.Failure -> result.error.reportError("Failed to select country of origin")
                is ApiResult.Success -> {
                    val countryName = result.value.name
                    declarationState.update { current ->
                        val items = current!!.items.toMutableList()
                        items[index] = items[index].copy(countryOfOrigin = CountryOrigin(countryCode, countryName))
                        current.copy(items = items)
                    }
                    validationState.update { errorState ->
                        val itemErrors = errorState.itemErrors.toMutableMap()
                        // A missing entry is treated as an empty map, so after this the index
                        // always has an entry, possibly empty.
                        itemErrors[index] = (errorState.itemErrors[index] ?: emptyMap())
                            .filterKeys { it != ItemField.CountryOfOrigin }
                        errorState.copy(hasErrors = false, itemErrors = itemErrors)
                    }
                }
            }
        }
    }

    fun dismissDialog() {
        dialogState.value = null
    }

    /**
     * Quantity and CountryOfOrigin fall into the else branch, which sets the dialog to null and so
     * closes any dialog that is open.
     */
    fun showItemFieldInfo(field: ItemField) {
        val dialogData = when (field) {
            ItemField.DetailsDescription -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_detailed_description_label,
                    infoText = R.string.ost_customs_declaration_detailed_description_info,
                ),
            )
            ItemField.WeightPerItemKg -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_net_weight_info_title,
                    infoText = R.string.ost_customs_declaration_net_weight_info,
                ),
            )
            ItemField.ValuePerItemSek -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_price_per_item_se_label,
                    infoText = R.string.ost_customs_declaration_net_value_info_description,
                ),
            )
            ItemField.ValuePerItemDkkEurUsdGBP -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_price_per_item_dk_label,
                    infoText = R.string.ost_customs_declaration_net_value_info_description,
                ),
            )
            ItemField.HsTariffNumber -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_hs_tariff_label,
                    infoText = R.string.ost_customs_declaration_hs_tariff_info,
                    infoLinkText = R.string.ost_customs_declaration_to_tullverket_button_label,
                    infoLinkUrl = "http://tulltaxan.tullverket.se/#!/taric/nomenclature/sbt",
                ),
            )
            ItemField.HsTariffNumberOptional -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_hs_tariff_label,
                    infoText = R.string.ost_customs_declaration_hs_tariff_optional_info,
                    infoLinkText = R.string.ost_customs_declaration_to_skat_button_label,
                    infoLinkUrl = "https://vita.skat.dk/vita.htm",
                ),
            )
            else -> null
        }
        dialogState.value = dialogData
    }

    /**
     * Both value fields write the same customsValue, and both tariff variants write
     * hsTariffNumber. Quantity and CountryOfOrigin leave the item unchanged here, but the error
     * for that field is still removed.
     */
    fun updateItemField(index: Int, field: ItemField, value: String) {
        declarationState.update { current ->
            val items = current!!.items.toMutableList()
            when (field) {
                ItemField.DetailsDescription -> items[index] = items[index].copy(description = value)
                ItemField.WeightPerItemKg -> items[index] = items[index].copy(weight = value)
                ItemField.ValuePerItemSek, ItemField.ValuePerItemDkkEurUsdGBP ->
                    items[index] = items[index].copy(customsValue = value)
                ItemField.HsTariffNumber, ItemField.HsTariffNumberOptional ->
                    items[index] = items[index].copy(hsTariffNumber = value)
                // Indexing without assigning keeps the item as it is.
                ItemField.Quantity -> items[index] // Handled by setItemQuantity
                ItemField.CountryOfOrigin -> items[index] // Handled by selectOriginCountry
            }
            current.copy(items = items)
        }
        validationState.update { errorState ->
            val itemErrors = errorState.itemErrors.toMutableMap()
            itemErrors[index] = (errorState.itemErrors[index] ?: emptyMap()).filterKeys { it != field }
            errorState.copy(hasErrors = false, itemErrors = itemErrors)
        }
    }

    fun updateDeclarationField(field: MoreDetailsField, value: String) {
        declarationState.update { current ->
            require(current != null)
            when (field) {
                MoreDetailsField.EORIorPersonalIdentityNumber -> current.copy(eoriOrPersonalIdentityNumber = value)
                MoreDetailsField.CommercialInvoiceNumber -> current.copy(commercialInvoiceNumber = value)
                MoreDetailsField.Comment -> current.copy(comment = value)
            }
        }
        validationState.update { errorState ->
            errorState.copy(
                hasErrors = false,
                moreDetailsErrors = errorState.moreDetailsErrors.filterKeys { it != field },
            )
        }
    }

    /**
     * Unlike item fields, every MoreDetailsField maps to an info dialog.
     */
    fun showDeclarationFieldInfo(field: MoreDetailsField) {
        val dialogData = when (field) {
            MoreDetailsField.EORIorPersonalIdentityNumber -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_eori_personal_number_label,
                    infoText = R.string.ost_customs_declaration_eori_personal_number_info,
                ),
            )
            MoreDetailsField.CommercialInvoiceNumber -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_commercial_invoice_label,
                    infoText = R.string.ost_customs_declaration_commercial_invoice_info,
                ),
            )
            MoreDetailsField.Comment -> MoreInformationDialog(
                MoreInformation(
                    infoTitle = R.string.ost_customs_declaration_comment_info_title,
                    infoText = R.string.ost_customs_declaration_comment_info,
                ),
            )
        }
        dialogState.value = dialogData
    }

    fun setItemQuantity(quantity: Int, index: Int) {
        declarationState.update { current ->
            val items = current!!.items.toMutableList()
            items[index] = items[index].copy(quantity = quantity)
            current.copy(items = items)
        }
    }

    /**
     * Only opens the confirmation dialog for the index; removal happens in removeItem.
     */
    fun selectItem(index: Int) {
        viewModelScope.launch {
            dialogState.value = RemoveItemDialog(index)
        }
    }

    /**
     * Removes the item and closes the confirmation dialog in the same coroutine, so the dialog
     * closes only after the list has changed.
     */
    fun removeItem(index: Int) {
        viewModelScope.launch {
            declarationState.update { current ->
                val items = current!!.items.toMutableList()
                items.removeAt(index)
                current.copy(items = items)
            }
            dismissDialog()
        }
    }

    /**
     * Shows the categories valid for the current market and product type, marking the current
     * category, which may be null.
     */
    fun loadCartSummary() {
        viewModelScope.launch {
            val selectedCartItem = selectedItemFlow.first()
            val category = declarationState.value!!.category
            val market = if (commonPreferences.selectedCountry.isSweden) {
                CustomsFormBuilder.Market.Sweden
            } else {
                CustomsFormBuilder.Market.Denmark
            }
            val productType = selectedCartItem?.selectedProduct?.product?.let { toPostageProductType(it) }
                ?: ostState.selectedProduct?.product?.let { toPostageProductType(it) }!!
            // Uses the same market and product-type rules as the uiState transform, so the list
            // matches the form being built.
            val categories = CustomsFormBuilder.categories(market, productType)
            contentState.value = SelectCategoryList(
                category = category,
                categories = categories,
            )
        }
    }

    /**
     * On failure the content is left unchanged without a report. On success every country is
     * listed, with the item's current origin marked by its code.
     */
    private suspend fun loadOriginCountries(index: Int) {
        when (val result = countryRepository.getCountries()) {
            is ApiResult.Failure -> Unit
            is ApiResult.Success -> {
                val selectedCountry = declarationState.value!!.items[index].countryOfOrigin
                contentState.value = SelectCountryOfOrigin(
                    item = index,
                    result = result.value.map { it.toCountryItem(selectedCountry?.countryCode) },
                )
            }
        }
    }

    /**
     * The terms error is cleared only when it is set; otherwise the error state is left as it is.
     */
    fun setFlag(flag: Boolean) {
        viewModelScope.launch {
            declarationState.update { it!!.copy(hasAcceptedTerms = flag) }
            validationState.update {
                if (it.termsError) it.copy(hasErrors = false, termsError = false) else it
            }
        }
    }

    /**
     * Appends one blank item. hasErrors is reset at once, while the append itself runs in the
     * launched coroutine.
     */
    fun addItem() {
        viewModelScope.launch {
            declarationState.update { current ->
                current!!.copy(items = current.items + listOf(CustomsDeclaration.Item()))
            }
        }
        validationState.update { it.copy(hasErrors = false) }
    }

    /**
     * Clears the description error together with hasErrors, since new text may satisfy the Other
     * category check.
     */
    fun setCategoryDescription(categoryDescription: String) {
        declarationState.update { it!!.copy(categoryDescription = categoryDescription) }
        validationState.update { it.copy(hasErrors = false, categoryDescriptionError = false) }
    }

    /**
     * Setting a category rebuilds the form and, when there is no cart item, makes priceInfo show
     * the product price.
     */
    fun setCategory(category: CustomsGoodsType) {
        declarationState.update { it!!.copy(category = category) }
    }

    fun refreshOriginCountries(index: Int) {
        viewModelScope.launch {
            loadOriginCountries(index)
        }
    }

    /**
     * Reads the currency from the current UI state and builds the currency options around it.
     */
    fun loadReference() {
        viewModelScope.launch {
            val currency = uiState.first().declaration.currency
            contentState.value = SelectCurrency(items = currencyOptions(currency))
        }
    }
}
