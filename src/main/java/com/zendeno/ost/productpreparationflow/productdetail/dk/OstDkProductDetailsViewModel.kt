/*
 * Backs the product details screen of the preparation flow. It combines screen-local view data
 * (bottom sheets, dialogs, error flags, pickup instructions, letter type) with the selected
 * product from the shared OstStateHolder into one OstDkProductDetailsState. User actions either
 * store a changed product in the state holder, which flows back through stateFlow, or update the
 * local view data. Country, weight and letter-type changes look up a replacement product through
 * the repositories; their Either errors become an error dialog flagged by isNetworkError. Continue
 * is gated by a chain of required-selection checks that raises shouldContinueFlow, and the screen
 * clears it again through onContinue.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.repositories.OstProductRepository
import com.zendeno.ost.common.repositories.closestMatch
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.extensions.dimensions
import com.zendeno.ost.data.isInternationalReturn
import com.zendeno.ost.data.formatDimensionValue as toFormattedMaxWithUnit
import com.zendeno.ost.data.formatWholeDimensionValue as toFormattedMinWithUnit
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.utils.createDefaultDkSelectedProduct
import com.zendeno.ost.utils.shouldLinkToWeb
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The state holder must already hold a selected product when this is constructed, because the
 * property initializers and init read it with `!!` and would throw otherwise.
 */
@HiltViewModel
internal class OstDkProductDetailsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val stateHolder: OstStateHolder,
    private val productRepository: OstProductRepository<*>,
    private val countryRepository: OstCountryRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : ViewModel() {

    /**
     * Set to true only by checkRequiredSelections once every required choice is present, and back
     * to false by onContinue. A StateFlow drops equal values, so a second true is not seen by
     * collectors until the flag has been reset.
     */
    private val mutableShouldContinueFlow = MutableStateFlow(false)
    val shouldContinueFlow: StateFlow<Boolean> = mutableShouldContinueFlow

    /**
     * Pickup instructions start from the text already stored on a selected package, so a user
     * returning to this screen sees what they typed before.
     */
    private val mutableStateFlow = MutableStateFlow(OstDkProductDetailsViewData(pickupInstructions = getPickupInstructions()))
    /**
     * Emits nothing new until the state holder has a non-null selected product, and until then
     * holds the empty OstDkProductDetailsState(). After that, any change to either source rebuilds
     * the sections and continue button. Eager sharing keeps it live for the whole view model
     * scope.
     */
    val stateFlow: StateFlow<OstDkProductDetailsState> = mutableStateFlow.combine(stateHolder.selectedDkProductFlow.filterNotNull()) { viewData, selectedProduct ->
        OstDkProductDetailsState(
            sections = buildDetailSections(selectedProduct, context, viewData.showSelectLetterProductType),
            continueButton = selectedProduct.toContinueButtonDetails(),
            bottomSheet = viewData.bottomSheetData,
            pickupInstructions = viewData.pickupInstructions,
            dialogData = viewData.dialogData,
            letterProductType = viewData.selectedLetterProductType,
            showLetterTypeError = viewData.letterProductTypeError,
            showPickupInstructionsError = viewData.pickupInstructionError,
            returnToSenderSelected = viewData.returnToSenderSelected,
            showReturnToSenderError = viewData.showReturnToSenderError,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstDkProductDetailsState())

    init {
        // Runs after mutableStateFlow is initialized (property initializers run in declaration
        // order), so the update in loadClosestMatch always has a target.
        loadClosestMatch()
    }

    /**
     * Looks for a goods letter product for the destination country and max weight of the
     * selected product. The letter product type selection is only shown when such a match exists;
     * on errors it stays hidden.
     */
    private fun loadClosestMatch() {
        // Captured before launching, so the lookup uses the product as it was at call time even if
        // it is replaced while the request runs.
        val selectedProduct = stateHolder.selectedProduct!!

        viewModelScope.launch {
            when (
                val result = findClosestLetterProduct(
                    LetterProductType.Goods,
                    selectedProduct.product.destinationCountry,
                    selectedProduct.product.maxWeight,
                )
            ) {
                is Either.Error -> mutableStateFlow.update { it.copy(showSelectLetterProductType = false) }
                is Either.Success -> mutableStateFlow.update {
                    it.copy(showSelectLetterProductType = result.value is GetProduct.ClosestMatch)
                }
            }
        }
    }

    /**
     * Loads every product for the country and picks the closest match of the current product's
     * type for the given weight. The match is turned into a default selection and merged with the
     * current selection by mergeSelectedProduct. A null from closestMatch becomes NoMatch, and
     * repository errors are returned unchanged. Weight and country changes both use this.
     */
    private suspend fun findClosestDkProduct(destinationCountry: OstCountry, maxWeight: Weight): Either<ApiError, GetProduct> {
        // Only the product type is taken from this, so a weight or country change never switches
        // between letter and package types.
        val selectedDkProduct = stateHolder.selectedDkProduct!!
        return when (val result = productRepository.getProducts(destinationCountry)) {
            is Either.Success -> {
                val closestProductMatch = result.value
                    .closestMatch(
                        selectedDkProduct.product.productType,
                        maxWeight,
                    )
                    ?.let { it.createDefaultDkSelectedProduct() }
                    ?.let { it.mergeSelectedProduct(selectedDkProduct) }

                val getProduct = if (closestProductMatch != null) GetProduct.ClosestMatch(closestProductMatch) else GetProduct.NoMatch
                Either.Success(getProduct)
            }
            is Either.Error -> result
        }
    }

    /**
     * Unlike findClosestDkProduct, the result is a fresh default selection that is not merged with
     * the current one, so it carries none of the current product's chosen options.
     */
    private suspend fun findClosestLetterProduct(
        letterProductType: LetterProductType,
        destinationCountry: OstCountry,
        maxWeight: Weight,
    ): Either<ApiError, GetProduct> {
        // Documents maps to DK_LETTER and every other type to DK_LETTER_INTERNATIONAL, so
        // loadClosestMatch's Goods check looks for a DK_LETTER_INTERNATIONAL product.
        val productType = if (letterProductType == LetterProductType.Documents) ProductType.DK_LETTER else ProductType.DK_LETTER_INTERNATIONAL
        return when (val result = productRepository.getProducts(destinationCountry)) {
            is Either.Success -> {
                val closestProductMatch = result.value
                    .closestMatch(productType, maxWeight)
                    ?.let { it.createDefaultDkSelectedProduct() }

                val getProduct = if (closestProductMatch != null) GetProduct.ClosestMatch(closestProductMatch) else GetProduct.NoMatch
                Either.Success(getProduct)
            }
            is Either.Error -> result
        }
    }

    /**
     * Non-package products and packages without stored instructions both give an empty string. An
     * empty string fails the pickup check in checkRequiredSelections whenever a pickup addon is
     * selected.
     */
    private fun getPickupInstructions(): String {
        (stateHolder.selectedProduct as? OstDkSelectedProduct.Package)?.let { packageProduct ->
            return packageProduct.pickupInstructions.orEmpty()
        }

        return ""
    }

    /**
     * On success the whole country list is placed in the bottom sheet, with the row marked whose
     * code matches the current destination. On failure the sheet is left unchanged and an error
     * dialog is shown.
     */
    private suspend fun loadDestinationCountries() {
        when (val result = countryRepository.getCountries()) {
            is Either.Success -> {
                val destinationCountry = stateHolder.selectedProduct!!.product.destinationCountry
                mutableStateFlow.update {
                    it.copy(
                        bottomSheetData = BottomSheetViewData.SelectDestinationCountry(
                            result.value.map { country -> country.toSelectDestinationCountryListItem(destinationCountry.countryCode) },
                        ),
                    )
                }
            }
            is Either.Error -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
        }
    }

    /**
     * After sorting by grams, associateBy keeps the slot of the first weight at each formatted
     * price but the value of the last one, so only the heaviest weight per price is listed. For
     * example, 500 g and 1000 g both at 50 plus 2000 g at 80 give two rows: 1000 g and 2000 g. If
     * the current weight was 500 g, no row is marked selected.
     */
    private suspend fun updateBottomSheetWithWeights() {
        val selectedProduct = stateHolder.selectedProduct!!
        when (val result = productRepository.getWeightsAndPriceForProductType(selectedProduct.product.destinationCountry, selectedProduct.product.productType)) {
            is Either.Success -> mutableStateFlow.update {
                // One entry per price; a later weight with the same price replaces the earlier one
                val availableOptions = result.value
                    .sortedBy { it.first.grams }
                    .map { (weight, price) ->
                        SelectWeightListItem(
                            weight = weight,
                            price = price.formatTotalCost(),
                            selected = weight == selectedProduct.product.maxWeight,
                        )
                    }
                    .associateBy { it.price }
                    .map { it.value }
                it.copy(bottomSheetData = BottomSheetViewData.SelectWeight(items = availableOptions))
            }
            is Either.Error -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
        }
    }

    /**
     * Resolves the country code, then looks for the closest product of the current type at the
     * current max weight. Failure of either lookup returns its error at once. Only a match that is
     * available in the app is stored in the state holder; every other outcome is described for a
     * dialog without changing the product.
     */
    private suspend fun changeDestinationCountry(countryCode: String): Either<ApiError, ChangeDestinationCountryData> {
        val selectedDkProductData = stateHolder.selectedDkProduct!!
        val newCountry = when (val countryForCodeResult = countryRepository.getCountryForCode(countryCode)) {
            is Either.Success -> countryForCodeResult.value
            is Either.Error -> return countryForCodeResult
        }
        val closestMatch = when (val closestMatchResult = findClosestDkProduct(newCountry, selectedDkProductData.product.maxWeight)) {
            is Either.Success -> closestMatchResult.value
            is Either.Error -> return closestMatchResult
        }

        val selectProduct = when (closestMatch) {
            is GetProduct.ClosestMatch -> closestMatch.product
            GetProduct.NoMatch -> null
        }

        // False whenever there is no match. Otherwise shouldLinkToWeb decides, given whether the
        // customs-declaration toggle is off.
        val productNotAvailable = selectProduct != null && (selectProduct.product as OstDkProduct).shouldLinkToWeb(!featureToggleRepository.ostDkCustomsDeclarationEnabled())

        return if (selectProduct != null && !productNotAvailable) {
            stateHolder.updateSelectedProduct(selectProduct)
            Either.Success(ChangeDestinationCountryData.Success)
        } else {
            // The dialog text names the product currently selected, with its weight, not the
            // candidate match.
            val formattedProduct = formatNameWithWeight((selectedDkProductData.product as OstDkProduct).name, selectedDkProductData.product.maxWeight)

            // Two cases: a match exists but may not be used in the app, or no product of this type
            // and weight exists for the new country.
            val firstLabel = if (productNotAvailable) {
                R.string.ost_notAvailableInApp_label
            } else {
                R.string.ost_countryUnavailable_label
            }

            val secondLabel = if (productNotAvailable) {
                context.getString(R.string.ost_notAvailableInApp_text, formattedProduct, newCountry.name, newCountry.name)
            } else {
                // The unavailable-country text names both the old and the new destination, while
                // the not-in-app text passes the new country name twice.
                context.getString(R.string.ost_countryUnavailable_text, formattedProduct, selectedDkProductData.product.destinationCountry.name, newCountry.name)
            }

            // Returned as Success so the caller shows a choice dialog rather than an error. It
            // carries the new country so onNoMatchDialogContinue can read its code back.
            Either.Success(
                ChangeDestinationCountryData.NoMatch(
                    country = newCountry,
                    titleRes = firstLabel,
                    message = secondLabel,
                ),
            )
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: pickup instructions, then return
     * to sender, then letter type. Only that failure's error flag is set. When pickup passes, the
     * instructions are written to the state holder before the later checks, so they are kept even
     * if a later check fails.
     */
    private fun checkRequiredSelections() {
        // A single snapshot; the error updates below do not change what the later checks read.
        val viewData = mutableStateFlow.value
        val selectedProduct = stateHolder.selectedProduct
        (selectedProduct as? OstDkSelectedProduct.Package)?.let {
            // Instructions are only required when a pickup addon is selected. The check uses
            // isEmpty, so whitespace-only text passes.
            val pickupSelected = it.selectedAddons.any { addon -> addon.isPickup }

            if (pickupSelected) {
                if (viewData.pickupInstructions.isEmpty()) {
                    mutableStateFlow.update { it.copy(pickupInstructionError = true) }
                    return
                }

                stateHolder.updateSelectedProduct(it.copy(pickupInstructions = viewData.pickupInstructions))
            }
        }

        (selectedProduct as? OstDkSelectedProduct.Package)?.let {
            // Tests the addons the product offers, not the selected ones, so any package offering
            // international return needs an explicit delivery-fail choice.
            val hasInternationalReturnAddon = it.product.addons.any { addon -> addon.isInternationalReturn }

            if (hasInternationalReturnAddon) {
                if (viewData.returnToSenderSelected == null) {
                    mutableStateFlow.update { it.copy(showReturnToSenderError = true) }
                    return
                }
            }
        }

        // LetterInternationalGoods always needs a letter type. Letter needs one only while the
        // type selection is shown, and packages never do.
        if ((selectedProduct is OstDkSelectedProduct.LetterInternationalGoods || (selectedProduct is OstDkSelectedProduct.Letter && viewData.showSelectLetterProductType)) && viewData.selectedLetterProductType == null) {
            mutableStateFlow.update { it.copy(letterProductTypeError = true) }
        } else {
            // tryEmit on a MutableStateFlow always succeeds, but it only notifies collectors if
            // the value was false before.
            mutableShouldContinueFlow.tryEmit(true)
        }
    }

    /**
     * Both letter kinds share the letter measure type, and packages use circumference. Max length
     * prefers the length from dimensions(), then the second dimension description, then empty. Min
     * length uses the same length formatted as a whole value, or a fixed string. Min height is
     * only given for packages.
     */
    fun getHowToMeasureData(): HowToMeasureData {
        val selectedProduct = stateHolder.selectedDkProduct!!
        val type = when (selectedProduct) {
            is OstDkSelectedProduct.Letter -> HowToMeasureData.MeasureType.Letter
            is OstDkSelectedProduct.LetterInternationalGoods -> HowToMeasureData.MeasureType.Letter
            is OstDkSelectedProduct.Package -> HowToMeasureData.MeasureType.PackageCircumference
        }
        val maxValues = selectedProduct.dimensions()
        val dimensionDescriptions = (selectedProduct.product as OstDkProduct).dimensionDescriptions

        val heading = when (type) {
            HowToMeasureData.MeasureType.Letter -> context.getString(R.string.ost_dk_productsLetter_label)
            HowToMeasureData.MeasureType.PackageCircumference -> context.getString(R.string.ost_dk_productsParcel_label)
        }

        return HowToMeasureData(
            type = type,
            subtitle = heading,
            maxDimensionSum = dimensionDescriptions.getOrNull(0)?.dimensionText.orEmpty(),
            maxLength = maxValues.length?.toFormattedMaxWithUnit() ?: dimensionDescriptions.getOrNull(1)?.dimensionText.orEmpty(),
            minLength = maxValues.length?.toFormattedMinWithUnit()
                ?: context.getString(R.string.ost_how_to_measure_min_length_value),
            minWidth = context.getString(R.string.ost_how_to_measure_min_width_value),
            minHeight = when (type) {
                HowToMeasureData.MeasureType.PackageCircumference -> context.getString(R.string.ost_how_to_measure_min_height_value)
                HowToMeasureData.MeasureType.Letter -> null
            },
        )
    }

    /**
     * isPickupAddonSelected is called on the product captured before the update, not on the
     * updated one.
     */
    fun onAddonSelected(addon: OstDkProductSection.AdditionalServices.AdditionalService, selected: Boolean) {
        val selectedProduct = stateHolder.selectedDkProduct!!
        stateHolder.updateSelectedProduct(selectedProduct.selectAdditionalService(addon, selected))

        if (selectedProduct.isPickupAddonSelected(addon)) {
            mutableStateFlow.update { it.copy(pickupInstructionError = false) }
        }
    }

    fun onChangeDestinationClicked() {
        viewModelScope.launch {
            // The result appears as bottomSheetData in stateFlow, or as an error dialog.
            loadDestinationCountries()
        }
    }

    fun onChangeWeightClicked() {
        viewModelScope.launch {
            updateBottomSheetWithWeights()
        }
    }

    /**
     * Resets the flag so that the next successful check can emit true again.
     */
    fun onContinue() {
        mutableShouldContinueFlow.tryEmit(false)
    }

    fun onContinueClicked() {
        viewModelScope.launch {
            checkRequiredSelections()
        }
    }

    fun onDeliveryOptionSelected(option: OstDkProductSection.DeliveryOptions.Option) {
        val selectedProduct = stateHolder.selectedDkProduct!!
        stateHolder.updateSelectedProduct(selectedProduct.selectDeliveryOption(option))
    }

    /**
     * On success the new product is already stored, and the letter-type lookup runs again because
     * it depends on the destination country. NoMatch opens the choice dialog, which is answered
     * through onNoMatchDialogContinue.
     */
    fun onDestinationCountrySelected(countryCode: String) {
        viewModelScope.launch {
            when (val result = changeDestinationCountry(countryCode)) {
                is Either.Success -> when (val data = result.value) {
                    ChangeDestinationCountryData.Success -> loadClosestMatch()
                    is ChangeDestinationCountryData.NoMatch -> mutableStateFlow.update { it.copy(dialogData = DialogData.ChangeDestinationCountry(data)) }
                }
                is Either.Error -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
            }
        }
    }

    fun onDismissDialog() {
        mutableStateFlow.update { it.copy(dialogData = null) }
    }

    /**
     * Only packages have their product updated. The `!!` throws if the package offers no
     * international-return addon, which is the only case in which checkRequiredSelections asks for
     * this choice. The local flags are set for any product type.
     */
    fun onIfDeliveryFailsTypeSelected(deliveryFailType: DeliveryFailType) {
        val selectedProduct = stateHolder.selectedDkProduct!!

        (selectedProduct as? OstDkSelectedProduct.Package)?.let {
            val addon = it.product.addons.firstOrNull { addon -> addon.isInternationalReturn }!!
            stateHolder.updateSelectedProduct(it.setReturnToSender(addon, returnToSender = deliveryFailType == DeliveryFailType.ReturnToMe))
        }

        mutableStateFlow.update { it.copy(showReturnToSenderError = false) }
        mutableStateFlow.update { it.copy(returnToSenderSelected = deliveryFailType == DeliveryFailType.ReturnToMe) }
    }

    /**
     * Find out if we have a product for the selected product type.
     */
    fun onLetterTypeSelected(letterProductType: LetterProductType) {
        // The product is captured now, so the lookup uses its country and weight from the time of
        // the click.
        val selectedProduct = stateHolder.selectedProduct!!
        val viewData = mutableStateFlow.value

        // The choice is shown and its error cleared before the lookup finishes. It stays set even
        // if the lookup then fails or finds nothing.
        mutableStateFlow.update { viewData.copy(selectedLetterProductType = letterProductType) }
        mutableStateFlow.update { it.copy(letterProductTypeError = false) }

        // Find new product and set it as current
        viewModelScope.launch {
            when (
                val result = findClosestLetterProduct(
                    letterProductType,
                    selectedProduct.product.destinationCountry,
                    selectedProduct.product.maxWeight,
                )
            ) {
                is Either.Error -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
                is Either.Success -> when (val data = result.value) {
                    is GetProduct.ClosestMatch -> stateHolder.updateSelectedProduct(data.product)
                    // No letter product of the chosen type is a non-network error; the selected
                    // product is left unchanged.
                    GetProduct.NoMatch -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(false)) }
                }
            }
        }
    }

    /**
     * Continue reads the country code from the current ChangeDestinationCountry dialog and
     * resolves it again. Only the destination country is stored in the state holder, not a
     * product. Returns true only when that country was stored. Cancel closes the dialog and
     * returns false, and a lookup error shows an error dialog and returns false.
     */
    suspend fun onNoMatchDialogContinue(button: ChangeDestinationCountryNoMatchClick): Boolean {
        val newDestinationCountryCode = when (button) {
            ChangeDestinationCountryNoMatchClick.Continue -> {
                (mutableStateFlow.first().dialogData as DialogData.ChangeDestinationCountry).data.country.countryCode
            }
            ChangeDestinationCountryNoMatchClick.Cancel -> {
                mutableStateFlow.update { it.copy(dialogData = null) }
                return false
            }
        }

        val newCountry = when (val result = countryRepository.getCountryForCode(newDestinationCountryCode)) {
            is Either.Success -> result.value
            is Either.Error -> {
                mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
                return false
            }
        }

        stateHolder.updateDestinationCountry(newCountry)

        return true
    }

    fun onPickupInstructionsChanged(instructions: String) {
        // Any edit clears the error, including one that leaves the text empty; emptiness is
        // checked again on continue.
        mutableStateFlow.update { it.copy(pickupInstructions = instructions, pickupInstructionError = false) }
    }

    fun onQuantityChange(quantity: Int) {
        val selectedProduct = stateHolder.selectedDkProduct!!
        stateHolder.updateSelectedProduct(selectedProduct.selectQuantity(quantity))
    }

    fun onQuantityInfoClicked() {
        mutableStateFlow.update { it.copy(dialogData = DialogData.QuantityInfo) }
    }

    /**
     * Keeps the current country and product type and only changes the weight used for the
     * closest-match lookup.
     */
    fun onWeightSelected(weight: Weight) {
        val selectedProduct = stateHolder.selectedProduct!!

        viewModelScope.launch {
            when (val result = findClosestDkProduct(selectedProduct.product.destinationCountry, weight)) {
                is Either.Error -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(result.value.isNetworkError)) }
                is Either.Success -> when (val data = result.value) {
                    is GetProduct.ClosestMatch -> {
                        // The letter-type match depends on weight, so it is looked up again once
                        // the new product is stored.
                        stateHolder.updateSelectedProduct(data.product)
                        loadClosestMatch()
                    }
                    // The product stays unchanged, and the failure is shown as a non-network
                    // error.
                    GetProduct.NoMatch -> mutableStateFlow.update { it.copy(dialogData = DialogData.Error(false)) }
                }
            }
        }
    }
}
