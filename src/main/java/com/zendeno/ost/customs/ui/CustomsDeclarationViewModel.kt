/*
 * Holds an editable customs declaration for either the selected cart item or the product being
 * ordered, and exposes it as one UI state. Five private flows (bottom sheet, declaration, dialog,
 * errors, processing) are combined into `stateFlow`, which also resolves the market-specific form
 * on every change. `init` must seed `declarationState` first: `stateFlow` skips null declarations,
 * and most handlers dereference the declaration with `!!`. UI events only mutate the private
 * flows, and `onContinueClicked` validates the latest state. It then either stores the declaration
 * in `OstStateHolder` (new order) or sends it to the cart repository (edit).
 */
package com.zendeno.ost.customs.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.compose.AddToCartOrSaveButton
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.DetailsDescription
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.HsTariffNumber
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.HsTariffNumberOptional
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.Quantity
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.ValuePerItemDkkEurUsdGBP
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.ValuePerItemSek
import com.zendeno.ost.customs.OstCustomsDeclarationForm.Field.WeightPerItemKg
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.CommercialInvoiceNumber
import com.zendeno.ost.customs.OstCustomsDeclarationForm.MoreDetailsField.EORIorPersonalIdentityNumber
import com.zendeno.ost.customs.OstCustomsDeclarationResolver
import com.zendeno.ost.customs.R
import com.zendeno.ost.data.CountryOrigin
import com.zendeno.ost.data.CustomsDeclaration
import com.zendeno.ost.data.CustomsDeclarationCategory
import com.zendeno.ost.data.OstCartItem
import com.zendeno.preferences.CommonPreferences
import app.checkout.CustomsGoodsType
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
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * Injected by Hilt. `OstStateHolder` supplies the selected product and cart item, and
 * `CommonPreferences` decides the market.
 */
@HiltViewModel
class CustomsDeclarationViewModel @Inject constructor(
    private val ostState: OstStateHolder,
    private val commonPreferences: CommonPreferences,
    private val countryRepository: OstCountryRepository,
    private val ostCartRepository: OstCartRepository,
) : ViewModel() {
    /**
     * Null means no bottom sheet is open; a value picks which sheet to show.
     */
    private val bottomSheetState = MutableStateFlow<BottomSheetViewData?>(null)
    /**
     * Validation flags shown by the form; `onContinueClicked` replaces all of them at once, and
     * each edit handler clears only the entries it touches.
     */
    private val errorState = MutableStateFlow(ErrorState())
    /**
     * True only while an edited declaration is being sent to the cart repository.
     */
    private val processingState = MutableStateFlow(false)
    /**
     * Null means no dialog; `onDismissDialog` and `onInfoClicked` on a field without info reset it
     * to null.
     */
    private val dialogState = MutableStateFlow<DialogData?>(null)

    /**
     * When this emits null or a non-address cart item, the screen treats the declaration as a new
     * order rather than an edit.
     */
    private val selectedCartItemFlow = ostState.selectedCartItemFlow

    // The customs declaration of the selected cart item, if it is an address order.
    private val declarationFlow = selectedCartItemFlow
        .map {
            (it as? OstCartItem.AddressOrder)?.customsDeclaration
        }
    /**
     * Single editable source of truth, null until `prefetchDeclaration` completes; every edit
     * handler copies and replaces it.
     */
    private val declarationState = MutableStateFlow<CustomsDeclaration?>(null)

    init {
        // Runs before any UI event can arrive, so handlers using `it!!` can rely on a seeded
        // declaration once the first launch completes.
        prefetchDeclaration()
    }

    // get a declaration in the state.
    private fun prefetchDeclaration() {
        viewModelScope.launch {
            // Takes only the first emission, so later changes to the selected cart item do not
            // reseed the form.
            val declaration = declarationFlow.firstOrNull()
            if (declaration == null) {
                // A new order starts with one blank item and the currency of the selected
                // product's price breakdown; this throws if no product or breakdown is selected.
                declarationState.value = CustomsDeclaration(
                    items = listOf(CustomsDeclaration.Item()),
                    currency = ostState.selectedProduct?.priceBreakdown?.currency!!
                )
            } else {
                // a saved cartItem
                declarationState.value = declaration
            }
        }
    }

    /**
     * Builds the country picker sheet for one item. If the country list fails to load, no sheet is
     * shown and nothing is reported.
     */
    private suspend fun loadCountryOfOriginOptions(itemIndex: Int) {
        val countries = countryRepository.getCountriesInLocaleEnglish()
        if (countries is Either.Success) {
            // The item's current origin code is passed to each list entry so the picker can mark
            // it as selected.
            val selectedCountry = declarationState.value!!.items[itemIndex].countryOfOrigin
            bottomSheetState.value = BottomSheetViewData.SelectCountryOfOrigin(
                itemIndex = itemIndex,
                items = countries.value.map { country ->
                    country.toSelectDestinationCountryListItem(selectedCountry?.countryCode)
                }
            )
        }
    }

    /**
     * Recomputed whenever any of the five flows emits. Because the transform suspends on the cart
     * item and a country lookup, an emission can trail the latest edit; `onContinueClicked`
     * accounts for that. It is eagerly shared, starting from a default state until the first
     * declaration arrives.
     */
    val stateFlow: StateFlow<CustomsDeclarationState> = combine(
        bottomSheetState,
        declarationState.filterNotNull(),
        dialogState,
        errorState,
        processingState
    ) { bottomSheet, declaration, dialog, errorState, processing ->
        val cartItem = selectedCartItemFlow.firstOrNull()
        // Prefers the cart item's product; otherwise falls back to the selected product and throws
        // if neither exists.
        val productType = cartItem?.item?.product?.productType
            ?: ostState.selectedProduct?.product?.productType!!
        val country = cartItem?.item?.product?.destinationCountry
            ?: ostState.selectedProduct?.product?.destinationCountry!!
        // Uses the repository's English country name; on error it falls back to the name already
        // carried by the product's destination country.
        val countryName = when (val result = countryRepository.getCountryForCode(country.countryCode, Locale.ENGLISH.language)) {
            is Either.Error -> country.name
            is Either.Success -> result.value.name
        }
        // Editing a cart item always shows Save. A new order shows Add to cart only once a
        // category is chosen, carrying the price breakdown; otherwise no button is shown.
        val addToCartOrSaveButton = when {
            cartItem != null -> AddToCartOrSaveButton.Save
            declaration.category != null -> AddToCartOrSaveButton.AddToCart(
                ostState.selectedProduct?.priceBreakdown!!
            )
            else -> null
        }
        // Any country other than Sweden resolves to the Denmark market.
        val market = if (commonPreferences.country.isSweden()) {
            OstCustomsDeclarationResolver.Market.Sweden
        } else {
            OstCustomsDeclarationResolver.Market.Denmark
        }
        // The form depends on the market, on whether the category is sale of goods, on a
        // quantity/value row per item, and on the product type. With two items, two rows are
        // passed.
        val customsForm = OstCustomsDeclarationResolver.resolveForm(
            market,
            declaration.category == CustomsGoodsType.SaleOfGoods,
            declaration.items.map { item ->
                OstCustomsDeclarationResolver.ItemRow(item.quantity, item.getItemValue(market))
            },
            productType
        )
        // Passes the resolved form both into section building and as its own field, so
        // `onContinueClicked` can apply it to the declaration.
        CustomsDeclarationState(
            buildSections(
                destinationCountry = countryName,
                selectedCategory = declaration.category?.toCategory(),
                form = customsForm,
                showSelectCurrency = commonPreferences.country == ZendeNoCountry.Denmark,
                items = declaration.items,
                isFromCart = cartItem != null
            ),
            customsForm,
            bottomSheet,
            dialog,
            processing,
            declaration,
            addToCartOrSaveButton,
            errorState
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, CustomsDeclarationState())

    /**
     * Opens the category sheet with the current choice preselected and the categories the resolver
     * allows for this market and product type.
     */
    fun onSelectCategory() {
        viewModelScope.launch {
            val selectedCartItem = selectedCartItemFlow.firstOrNull()
            val selectedCategory = declarationState.value!!.category?.toCategory()
            val market = if (commonPreferences.country.isSweden()) {
                OstCustomsDeclarationResolver.Market.Sweden
            } else {
                OstCustomsDeclarationResolver.Market.Denmark
            }
            val productType = selectedCartItem?.item?.product?.productType
                ?: ostState.selectedProduct?.product?.productType!!
            bottomSheetState.value = BottomSheetViewData.SelectCategoryList(
                selectedCategory,
                OstCustomsDeclarationResolver.getCategories(market, productType)
            )
        }
    }

    /**
     * Stores the chosen category as a goods type; the button and form resolution in `stateFlow`
     * react to it.
     */
    fun onCategorySelected(category: CustomsDeclarationCategory) {
        declarationState.update {
            it!!.copy(category = category.toGoodsType())
        }
    }

    /**
     * `require` throws `IllegalArgumentException` if the declaration has not been seeded yet.
     */
    fun onMoreDetailsFieldChanged(field: MoreDetailsField, value: String) {
        declarationState.update {
            require(it != null)
            when (field) {
                EORIorPersonalIdentityNumber -> it.copy(eoriOrPersonalIdentityNumber = value)
                CommercialInvoiceNumber -> it.copy(commercialInvoiceNumber = value)
                MoreDetailsField.Comment -> it.copy(comment = value)
            }
        }
        // Removes only this field's error and stops the scroll-to-error request, so other errors
        // stay visible while the user types.
        errorState.update {
            val moreDetailsErrors = it.moreDetailsErrors.toMutableMap()
            moreDetailsErrors.remove(field)
            it.copy(shouldScrollToFirstError = false, moreDetailsErrors = moreDetailsErrors)
        }
    }

    /**
     * Editing the description clears the category description error, which `onContinueClicked`
     * raises for the Other category with empty text.
     */
    fun onCategoryDescriptionChanged(categoryDescription: String) {
        declarationState.update {
            it!!.copy(categoryDescription = categoryDescription)
        }
        errorState.update {
            it.copy(shouldScrollToFirstError = false, categoryDescriptionError = false)
        }
    }

    /**
     * The new blank item is appended inside a coroutine, while the scroll flag is reset
     * immediately, so the two updates can land in either order.
     */
    fun onAddItemClicked() {
        viewModelScope.launch {
            declarationState.update {
                it!!.copy(items = it.items + listOf(CustomsDeclaration.Item()))
            }
        }
        errorState.update {
            it.copy(shouldScrollToFirstError = false)
        }
    }

    /**
     * Only asks for confirmation; the item is removed in `onRemoveItemConfirmed`.
     */
    fun onRemoveItemClicked(index: Int) {
        viewModelScope.launch {
            dialogState.value = DialogData.RemoveItemDialogState(index)
        }
    }

    /**
     * `removeAt` throws if the index is no longer valid. The dialog is closed only after the
     * removal succeeds.
     */
    fun onRemoveItemConfirmed(index: Int) {
        viewModelScope.launch {
            declarationState.update {
                it!!.copy(items = it.items.toMutableList().apply {
                    removeAt(index)
                })
            }
            onDismissDialog()
        }
    }

    /**
     * Both value fields write `customsValue` and both HS tariff fields write `hsTariffNumber`.
     * CountryOfOrigin and Quantity leave the item unchanged, since those are set by
     * `onCountryOfOriginSelected` and `onQuantityChanged`.
     */
    fun onItemFieldChanged(index: Int, field: Field, value: String) {
        declarationState.update {
            val newList = it!!.items.toMutableList()
            when (field) {
                Field.CountryOfOrigin -> newList[index]
                DetailsDescription -> {
                    newList[index] = newList[index].copy(description = value)
                }
                WeightPerItemKg -> {
                    newList[index] = newList[index].copy(weight = value)
                }
                ValuePerItemSek, ValuePerItemDkkEurUsdGBP -> {
                    newList[index] = newList[index].copy(customsValue = value)
                }
                HsTariffNumber, HsTariffNumberOptional -> {
                    newList[index] = newList[index].copy(hsTariffNumber = value)
                }
                Quantity -> newList[index]
            }
            it.copy(items = newList)
        }
        // Errors are keyed by item index, then by field. Only this item's entry for this field is
        // removed; for example, editing item 1's weight leaves item 0's errors as they are.
        errorState.update {
            val allErrors = it.fieldErrors.toMutableMap()
            val errorsForItem = it.fieldErrors[index].orEmpty().toMutableMap()
            errorsForItem.remove(field)
            allErrors[index] = errorsForItem
            it.copy(shouldScrollToFirstError = false, fieldErrors = allErrors)
        }
    }

    /**
     * Changes the quantity without clearing any error for the item.
     */
    fun onQuantityChanged(quantity: Int, index: Int) {
        declarationState.update {
            val newList = it!!.items.toMutableList()
            newList[index] = newList[index].copy(quantity = quantity)
            it.copy(items = newList)
        }
    }

    fun onChangeCountryOfOriginClicked(itemIndex: Int) {
        viewModelScope.launch {
            loadCountryOfOriginOptions(itemIndex)
        }
    }

    /**
     * Resolves the English name for the code before storing it. On lookup failure the error is
     * logged and the item keeps its previous origin.
     */
    fun onCountryOfOriginSelected(countryCode: String, itemIndex: Int) {
        viewModelScope.launch {
            val fullName = when (val result = countryRepository.getCountryForCode(countryCode, Locale.ENGLISH.language)) {
                is Either.Error -> {
                    result.value.log("Failed to select country of origin")
                    return@launch
                }
                is Either.Success -> result.value.name
            }
            declarationState.update { state ->
                val items = state!!.items.toMutableList()
                items[itemIndex] = items[itemIndex].copy(countryOfOrigin = CountryOrigin(countryCode, fullName))
                state.copy(items = items)
            }
            // Clears only the country-of-origin error for this item, matching
            // `onItemFieldChanged`.
            errorState.update {
                val allErrors = it.fieldErrors.toMutableMap()
                val errorsForItem = it.fieldErrors[itemIndex].orEmpty().toMutableMap()
                errorsForItem.remove(Field.CountryOfOrigin)
                allErrors[itemIndex] = errorsForItem
                it.copy(shouldScrollToFirstError = false, fieldErrors = allErrors)
            }
        }
    }

    /**
     * Clears the terms error only when it was set, so an unchanged error state is not re-emitted
     * as a copy.
     */
    fun onAcceptTermsChanged(hasAcceptedTerms: Boolean) {
        viewModelScope.launch {
            declarationState.update {
                it!!.copy(hasAcceptedTerms = hasAcceptedTerms)
            }
            errorState.update {
                when (it.termsError) {
                    true -> it.copy(shouldScrollToFirstError = false, termsError = false)
                    else -> it
                }
            }
        }

    }

    /**
     * Each more-details field maps to a title and description resource pair for the info dialog.
     */
    fun onMoreDetailsInfoClicked(field: MoreDetailsField) {
        dialogState.value = DialogData.MoreInformationData(
            moreInformation = when (field) {
                EORIorPersonalIdentityNumber -> MoreInformation(
                R.string.ost_customs_declaration_eori_personal_number_label,
                R.string.ost_customs_declaration_eori_personal_number_info
                )
                CommercialInvoiceNumber -> MoreInformation(
                R.string.ost_customs_declaration_commercial_invoice_label,
                R.string.ost_customs_declaration_commercial_invoice_info
                )
                MoreDetailsField.Comment -> MoreInformation(
                    titleRes = R.string.ost_customs_declaration_comment_info_title,
                    descriptionRes = R.string.ost_customs_declaration_comment_info
                )
            }
        )
    }

    /**
     * Fields without info yield null, which also closes any dialog already open. The HS tariff
     * entries carry an extra button label and an external link.
     */
    fun onInfoClicked(field: Field) {
        val dialog = when (field) {
            Field.CountryOfOrigin -> null // do nothing
            Field.Quantity -> null // do nothing
            DetailsDescription -> DialogData.MoreInformationData(MoreInformation(
                R.string.ost_customs_declaration_detailed_description_label,
                R.string.ost_customs_declaration_detailed_description_info
            ))
            WeightPerItemKg -> DialogData.MoreInformationData(MoreInformation(
                    R.string.ost_customs_declaration_net_weight_info_title,
                    R.string.ost_customs_declaration_net_weight_info
            ))
            ValuePerItemSek -> DialogData.MoreInformationData(MoreInformation(
                R.string.ost_customs_declaration_price_per_item_se_label,
                R.string.ost_customs_declaration_net_value_info_description
            ))
            ValuePerItemDkkEurUsdGBP -> DialogData.MoreInformationData(MoreInformation(
                R.string.ost_customs_declaration_price_per_item_dk_label,
                R.string.ost_customs_declaration_net_value_info_description,
            ))
            HsTariffNumberOptional -> DialogData.MoreInformationData(MoreInformation(
                R.string.ost_customs_declaration_hs_tariff_label,
                R.string.ost_customs_declaration_hs_tariff_optional_info,
                R.string.ost_customs_declaration_to_skat_button_label,
                "https://vita.skat.dk/vita.htm",
            ))
            HsTariffNumber -> DialogData.MoreInformationData(MoreInformation(
                R.string.ost_customs_declaration_hs_tariff_label,
                R.string.ost_customs_declaration_hs_tariff_info,
                R.string.ost_customs_declaration_to_tullverket_button_label,
                "http://tulltaxan.tullverket.se/#!/taric/nomenclature/sbt",
            ))
        }
        dialogState.value = dialog
    }

    fun onDismissDialog() {
        dialogState.value = null
    }

    fun onChangeCurrencyClicked() {
        viewModelScope.launch {
            // Reads the currency from the current combined state, not from `declarationState`
            // directly.
            val selectedCurrency = stateFlow.first().customsDeclaration.currency
            bottomSheetState.value = BottomSheetViewData.SelectCurrency((buildCurrencyItems(selectedCurrency)))
        }
    }

    /**
     * Changing the currency re-runs the form resolution, because item values are read per market
     * in `stateFlow`.
     */
    fun onChangeCurrencySelected(selectedCurrency: String) {
        declarationState.update {
            it!!.copy(currency = selectedCurrency)
        }
    }

    /**
     * Validates the whole form from the first emitted state that reflects the live declaration
     * (the state transform suspends on a country lookup and can lag behind edits), marks every
     * error at once, and returns true only when the declaration was stored (new order) or the cart
     * update succeeded (edit). Returns false while validation fails or the cart update errors, so
     * the caller must stay on the screen in that case.
     */
    suspend fun onContinueClicked(): Boolean {
        // If nothing is seeded yet, the current state is used as-is. Otherwise this suspends until
        // `stateFlow` emits a state whose declaration equals the live one, so validation never
        // runs on a lagging emission.
        val state = if (declarationState.value == null) {
            stateFlow.value
        } else {
            stateFlow.first { it.customsDeclaration == declarationState.value }
        }
        val cartItem = selectedCartItemFlow.firstOrNull()
        val productType = cartItem?.item?.product?.productType
            ?: ostState.selectedProduct?.product?.productType!!
        // Item field errors depend on the product type, resolved the same way as in `stateFlow`.
        val errors = state.itemFieldErrors(productType)
        val moreDetailsErrors = state.moreDetailsErrors()
        // A category description is required only for the Other category.
        val hasErrorsInCategory = state.customsDeclaration.category == CustomsGoodsType.Other &&
                state.customsDeclaration.categoryDescription.isEmpty()

        var hasErrors = errors.values.toList().any { it.isNotEmpty() }
            || moreDetailsErrors.isNotEmpty()
            || hasErrorsInCategory

        // Unaccepted terms alone block continuing, so `hasErrors` ends up true whenever any check
        // fails or terms are unaccepted.
        if (!hasErrors && !state.customsDeclaration.hasAcceptedTerms) {
            hasErrors = true
        }

        // The terms flag is set whether or not other errors exist, so every problem is marked in
        // one pass.
        val hasTermsError = !state.customsDeclaration.hasAcceptedTerms
        errorState.update {
            it.copy(
                shouldScrollToFirstError = hasErrors,
                categoryDescriptionError = hasErrorsInCategory,
                moreDetailsErrors = moreDetailsErrors,
                fieldErrors = errors,
                termsError = hasTermsError
            )
        }
        // not ready
        if (hasErrors) {
            // `errors.size` counts entries in the per-item map, not individual field errors.
            Timber.d("onContinue, validation errors: ${errors.size}")
            return false
        }
        // Applies the resolved form to the declaration before storing it; this throws if no form
        // was resolved.
        val customsDeclaration = state.customsDeclaration.applyFormFields(state.form!!)

        // For a new order, completion is logged with totals, category and destination, then the
        // declaration is handed to the state holder without any network call.
        if (cartItem == null) {
            OstAnalytics.logCustomsFormCompleted(
                customsDeclaration.totalCustomsValue(),
                currency = customsDeclaration.currency,
                category = customsDeclaration.category!!.toCategory(),
                productName = productType.name,
                location = ostState.selectedProduct?.product?.destinationCountry?.name!!,
                formType = customsDeclaration.type!!,
                itemCount = customsDeclaration.items.size,
            )
            ostState.updateCustomsDeclaration(customsDeclaration)
            return true
        } else {
            // Edit
            processingState.value = true
            // For an edit, the processing flag is raised around the repository update. On error it
            // is logged, and an error dialog records whether it was a network failure.
            return when (val result = ostCartRepository.updateCustomsDeclarationForItem(cartItem, customsDeclaration)) {
                is Either.Error -> {
                    result.value.log("Failed to update cart")
                    dialogState.value = DialogData.Error(result.value.isNetworkError)
                    processingState.value = false
                    false
                }
                is Either.Success -> {
                    processingState.value = false
                    true
                }
            }
        }
    }
}
