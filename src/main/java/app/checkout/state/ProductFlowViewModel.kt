/*
 * Drives the product-details step of a postage checkout. It reads the current selection from
 * OstSelectionStateHolder, lets the user change weight, destination country, letter type, addons,
 * return option and package count, and writes each new selection back to that holder. uiState
 * merges a private flow of screen-only state (dialogs, bottom sheets, error flags, pickup text)
 * with the holder's selected-product flow, and rebuilds sections and the continue button whenever
 * either changes. Network lookups run in viewModelScope and report failures as DialogData.Error.
 * Continuing goes through validateSelection, which flags an error, shows a reminder and signals
 * events, or sets loading to true.
 */
package app.checkout.state

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CountryRepository
import app.cart.mapping.CountrySource
import app.cart.mapping.ProductPicker
import app.delivery.types.ProductType
import app.delivery.types.toPostageProductType
import app.dispatch.ApiResult
import app.formatting.formatAmountWithCurrency
import app.formatting.toCountryItem
import app.payment.compose.WeightListItem
import app.resources2.R
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.data.formatDimensionValue
import com.zendeno.ost.data.formatWholeDimensionValue
import com.zendeno.ost.howtomeasure.HowToMeasureData
import app.checkout.state.OfferableAddonPredicate
import ost.helpers.ProductUtils
import ost.product.getDimensions
import ost.productdetail.common.ReturnOption
import app.config3.ConsentManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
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
 * ostState holds the selection that nearly every action reads and replaces. ostProductRepository
 * supplies address forms and delivery options, and countryRepository supplies country lookups.
 * featureToggleRepository is read only for the personalized-ads flag used in the eligibility
 * check. Most public methods use !! on the selection, so they throw if no product has been
 * selected yet.
 */
class ProductFlowViewModel(
    private val context: Context,
    private val ostState: OstSelectionStateHolder,
    private val ostProductRepository: CountrySource,
    private val countryRepository: CountryRepository,
    private val featureToggleRepository: ConsentManager,
) : ViewModel() {

    /**
     * Starts false. It becomes true when validateSelection passes or finishLoading is called, and
     * becomes false again only through hideLoading.
     */
    private val mutableLoading = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean> = mutableLoading

    /**
     * A Channel created without a capacity is a rendezvous channel, so send in validateSelection
     * suspends until a collector of events takes the value.
     */
    private val mutableEvents = Channel<Unit>()
    val events: ReceiveChannel<Unit> = mutableEvents

    /**
     * The pickup text is seeded from the stored selection when that selection is a Package, and is
     * empty otherwise. It is read during construction, so ostState must already be populated.
     */
    private val mutableUiState = MutableStateFlow(
            value = ProductDetailsViewData(pickupInstructions = currentPickupInstructions())
        )
    /**
     * combine emits only once both sources have a value. Because of filterNotNull, the default
     * ProductDetailsState() stays visible until a selected product exists. Eagerly starts
     * collecting at construction and keeps collecting for the lifetime of viewModelScope.
     */
    val uiState: StateFlow<ProductDetailsState> = combine(
        mutableUiState,
        ostState.dkSelectedProductFlow.filterNotNull()
    ) { product, productDetails ->
        ProductDetailsState(
            sections = buildSections(
                productDetails,
                context,
                product.showSelectLetterProductType
            ),
            continueButton = productDetails.toSelectionState(),
            bottomSheet = product.bottomSheetData,
            pickupInstructions = product.pickupInstructions,
            dialogData = product.dialogData,
            letterProductType = product.selectedLetterProductType,
            showLetterTypeError = product.letterProductTypeError,
            showPickupInstructionsError = product.pickupInstructionError,
            returnToSenderSelected = product.returnToSenderSelected,
            showReturnToSenderError = product.showReturnToSenderError,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ProductDetailsState())

    /**
     * Runs after the property initializers above, so uiState is already collecting.
     * loadInitialState requires a non-null selectedProduct, which makes a missing selection fail
     * at construction.
     */
    init {
        loadInitialState()
    }

    /**
     * On success this opens the country-picker bottom sheet; on failure it shows the error dialog.
     */
    fun refreshCountries() {
        viewModelScope.launch {
            loadCountryList()
        }
    }

    /**
     * On success this opens the weight-picker bottom sheet; on failure it shows the error dialog.
     */
    fun refreshPackageProducts() {
        viewModelScope.launch {
            loadPackageProducts()
        }
    }

    fun hideLoading() {
        mutableLoading.value = false
    }

    /**
     * This is the entry point for continuing. All checks run in validateSelection.
     */
    fun revalidateSelection() {
        viewModelScope.launch {
            validateSelection()
        }
    }

    /**
     * Closes the continue reminder and sets loading directly, without running validateSelection
     * again.
     */
    fun finishLoading() {
        mutableUiState.update { it.copy(bottomSheetData = UiEvent.ContinueReminder(show = false)) }
        mutableLoading.value = true
    }

    /**
     * The selection is replaced synchronously. uiState then recomputes through the holder's flow,
     * with no local state update needed.
     */
    fun applyProductOption(option: DeliveryOptionItem) {
        val selectedProduct = ostState.dkSelectedProduct!!
        val selectedProductsWithOptions = selectDeliveryOption(product = selectedProduct, option)
        ostState.setSelectedProduct(selectedProductsWithOptions)
    }

    /**
     * A Dismissed result means resolveCountryAvailability has already stored a new product, so
     * only the letter-type selector visibility is recomputed here. A NoMatch result is shown as a
     * dialog that the user answers through handleChangeDestinationResult.
     */
    fun changeCountry(countryCode: String) {
        viewModelScope.launch {
            when (val result = resolveCountryAvailability(countryCode)) {
                is ApiResult.Failure -> mutableUiState.update {
                    it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
                }

                is ApiResult.Success -> when (val match = result.value) {
                    is CountryMatch.NoMatch -> mutableUiState.update {
                        it.copy(dialogData = DialogData.ChangeDestinationCountry(match))
                    }

                    CountryMatch.Dismissed -> loadInitialState()
                }
            }
        }
    }

    fun clearError() {
        mutableUiState.update { it.copy(dialogData = null) }
    }

    /**
     * Returns true only when the destination country was looked up and stored. Cancel and lookup
     * failures return false. Precondition for Continue: dialogData must currently be
     * ChangeDestinationCountry, otherwise the cast throws. The dialog is left as it is on success.
     */
    suspend fun handleChangeDestinationResult(driver: ContinueOrCancel): Boolean {
        return when (driver) {
            ContinueOrCancel.Cancel -> {
                mutableUiState.update { it.copy(dialogData = null) }
                false
            }

            ContinueOrCancel.Continue -> {
                val changeBottomSheetData =
                    (mutableUiState.first().dialogData as DialogData.ChangeDestinationCountry)
                val code = changeBottomSheetData.data.country.countryCode
                when (val result = countryRepository.findCountry(code)) {
                    is ApiResult.Failure -> {
                        mutableUiState.update {
                            it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
                        }
                        false
                    }

                    is ApiResult.Success -> {
                        ostState.setDestinationCountry(result.value)
                        true
                    }
                }
            }
        }
    }

    /**
     * Typing any instructions clears the pickup error; the text is checked for emptiness only in
     * validateSelection.
     */
    fun setInstructions(instructions: String) {
        mutableUiState.update { it.copy(pickupInstructions = instructions, pickupInstructionError = false) }
    }

    fun setPackageCount(count: Int) {
        val selectedProduct = ostState.dkSelectedProduct!!
        val count = count.let { selectedProduct.withQuantity(it) }
        ostState.setSelectedProduct(count)
    }

    /**
     * Sets the dialog to Closed, whereas clearError and Cancel set it to null.
     */
    fun clearDialog() {
        mutableUiState.update { it.copy(dialogData = DialogData.Closed) }
    }

    /**
     * The selection is read before the coroutine starts, so the lookup uses the destination that
     * was current at call time.
     */
    fun setWeight(weight: Weight) {
        val selectedProduct = ostState.selectedProduct!!
        viewModelScope.launch {
            when (val result = fetchProductForWeight(selectedProduct.product.destinationCountry, weight)) {
                is ApiResult.Failure -> {
                    mutableUiState.update {
                        it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
                    }
                }

                is ApiResult.Success -> when (val match = result.value) {
                    is ProductMatch.ClosestMatch -> {
                        // The matched product replaces the selection, and then the letter-type
                        // selector visibility is recomputed for the new weight.
                        ostState.setSelectedProduct(match.product)
                        loadInitialState()
                    }

                    ProductMatch.Unmatched -> {
                        mutableUiState.update { it.copy(dialogData = DialogData.Error(isNetworkError = false)) }
                    }
                }
            }
        }
    }

    fun getHowToMeasureData(): HowToMeasureData {
        val product = ostState.dkSelectedProduct!!

        // Both letter kinds share the Letter measure type; packages are measured by circumference.
        val type = when (product) {
            is OstDkSelectedProduct.Letter, is OstDkSelectedProduct.LetterInternationalGoods -> HowToMeasureData.MeasureType.Letter
            is OstDkSelectedProduct.Package -> HowToMeasureData.MeasureType.PackageCircumference
        }

        val dimensions = product.getDimensions()
        val dimensionDescriptions = product.product.dimensionDescriptions

        val packageTypeResId = when (type) {
            HowToMeasureData.MeasureType.Letter -> R.string.ost_dk_productsLetter_label
            HowToMeasureData.MeasureType.PackageCircumference -> R.string.ost_dk_productsParcel_label
        }

        // Taken from the first dimension description, or empty when there are no descriptions.
        val maxWeightLabel = dimensionDescriptions.getOrNull(index = 0)?.dimensionText ?: ""
        // A computed length is preferred. Without one, the second description's text is used, and
        // an empty string is used when that is missing too.
        val maxLengthLabel = dimensions.length?.let { length ->
            formatDimensionValue(dimension = length)
        } ?: dimensionDescriptions.getOrNull(index = 1)?.dimensionText ?: ""
        // Shows the whole-number form of the length when one exists; otherwise a fixed resource
        // string is used.
        val minLengthValue = dimensions.length?.let { length ->
            formatWholeDimensionValue(dimension = length)
        } ?: context.getString(R.string.ost_how_to_measure_min_length_value)
        val minWidthValue = when (type) {
            HowToMeasureData.MeasureType.Letter -> context.getString(R.string.ost_how_to_measure_min_width_value)
            HowToMeasureData.MeasureType.PackageCircumference -> context.getString(R.string.ost_how_to_measure_min_width_value)
        }
        // Only packages get a height value; letters get null.
        val minHeightValue = when (type) {
            HowToMeasureData.MeasureType.PackageCircumference -> context.getString(R.string.ost_how_to_measure_min_height_value)
            else -> null
        }

        return HowToMeasureData(
            measureType = type,
            packageType = context.getString(packageTypeResId),
            maxWeightLabel = maxWeightLabel,
            minLengthLabel = maxLengthLabel,
            minLengthValue = minLengthValue,
            minWidthValue = minWidthValue,
            minHeightValue = minHeightValue,
        )
    }

    fun setAddonChecked(addon: AddonItem, isChecked: Boolean) {
        val selectedProduct = ostState.dkSelectedProduct!!
        ostState.setSelectedProduct(selectedProduct.setAddonSelected(addon, isChecked))
        // The pickup-instruction error is cleared only when hasSelectedAddon returns true for the
        // selection read at the top of this method.
        if (selectedProduct.hasSelectedAddon(addon)) {
            mutableUiState.update { it.copy(pickupInstructionError = false) }
        }
    }

    fun setDeliveryFailType(deliveryFailType: ReturnOption) {
        // Letters have no return option to store, so only the screen flags below change for them.
        when (val selectedProduct = ostState.dkSelectedProduct!!) {
            is OstDkSelectedProduct.Letter, is OstDkSelectedProduct.LetterInternationalGoods -> Unit
            is OstDkSelectedProduct.Package -> {
                val addons = selectedProduct.product.addons
                // Toggles the first offerable addon on the package. The !! throws if the package
                // offers none.
                val addon =
                    addons.find { addon -> OfferableAddonPredicate.isOfferable(addon = addon) }!!

                // ReturnToMe selects the addon; any other option deselects it.
                val isSelected = deliveryFailType == ReturnOption.ReturnToMe
                ostState.setSelectedProduct(
                    selectedProduct.setAddon(addon = addon, isSelected = isSelected)
                )
            }
        }
        // These flags are updated for every product kind. Once this runs, returnToSenderSelected
        // is no longer null, which validateSelection requires for packages with an offerable
        // addon.
        mutableUiState.update { it.copy(showReturnToSenderError = false) }
        mutableUiState.update { it.copy(returnToSenderSelected = deliveryFailType == ReturnOption.ReturnToMe) }
    }

    fun setLetterProductType(letterProductType: SysaLor) {
        val selectedProduct = ostState.selectedProduct!!
        val state = mutableUiState.value
        mutableUiState.update { state.copy(selectedLetterProductType = letterProductType) }
        mutableUiState.update { it.copy(letterProductTypeError = false) }
        // Looks up a letter product of the chosen type at the current destination and max weight.
        // A ClosestMatch replaces the selection directly, without recomputing selector visibility.
        viewModelScope.launch {
            when (val result = fetchProductForType(letterProductType, selectedProduct.product.destinationCountry, selectedProduct.product.maxWeight)) {
                is ApiResult.Failure -> mutableUiState.update {
                    it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
                }

                is ApiResult.Success -> when (val match = result.value) {
                    is ProductMatch.ClosestMatch -> ostState.setSelectedProduct(match.product)

                    ProductMatch.Unmatched -> {
                        mutableUiState.update { it.copy(dialogData = DialogData.Error(isNetworkError = false)) }
                    }
                }
            }
        }
    }

    /**
     * The safe cast yields an empty string for letters and for a missing selection.
     */
    private fun currentPickupInstructions(): String {
        return (ostState.selectedProduct as? OstDkSelectedProduct.Package)
            ?.pickupInstructions
            .orEmpty()
    }

    private suspend fun loadCountryList() {
        when (val result = countryRepository.getCountries()) {
            is ApiResult.Failure -> mutableUiState.update {
                it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
            }

            is ApiResult.Success -> {
                // Each country item is built with the current destination code.
                val destinationCountry = ostState.selectedProduct!!.product.destinationCountry.countryCode
                val countries = result.value.map { country -> country.toCountryItem(destinationCountry) }
                mutableUiState.update { it.copy(bottomSheetData = UiEvent.SelectDestinationCountry(countries)) }
            }
        }
    }

    private suspend fun loadPackageProducts() {
        val selectedProduct = ostState.selectedProduct!!
        when (val result = ostProductRepository.loadDeliveryOptions(selectedProduct.product.destinationCountry, selectedProduct.product.toPostageProductType())) {
            is ApiResult.Failure -> mutableUiState.update {
                it.copy(dialogData = DialogData.Error(result.error.isNetworkError()))
            }

            is ApiResult.Success -> {
                // Options are sorted by ascending total grams, so options of 2000 g and 500 g are
                // listed as 500 g then 2000 g. Only an entry equal to the current max weight gets
                // isCurrentMaxWeight set.
                val weightList = result.value.sortedBy { it.first.totalGrams }.map { (weight, price) ->
                    WeightListItem(
                        weight = weight,
                        price = price.formatAmountWithCurrency(),
                        isCurrentMaxWeight = weight == selectedProduct.product.maxWeight,
                    )
                }
                mutableUiState.update { it.copy(bottomSheetData = UiEvent.SelectWeight(weightList)) }
            }
        }
    }

    /**
     * Keeps the current max weight when moving to another country, and decides whether the
     * selection can switch silently or the user must be told.
     */
    private suspend fun resolveCountryAvailability(
        countryCode: String,
    ): ApiResult<CountryMatch> {
        val selectedProduct = ostState.dkSelectedProduct!!

        // A failed country lookup is returned unchanged, before any product fetch.
        val country = when (val result = countryRepository.findCountry(countryCode)) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> result.value
        }

        val maxWeight = (selectedProduct.product as OstDkProduct).maxWeight
        return when (val result = fetchProductForWeight(country, maxWeight)) {
            is ApiResult.Failure -> result

            is ApiResult.Success -> {
                val (country, match) = Pair(country, result.value)
                val nearest = when (match) {
                    is ProductMatch.ClosestMatch -> match.product
                    ProductMatch.Unmatched -> null
                }
                // The eligibility check receives the negated personalized-ads flag. If no product
                // was found, availableInWeb is false.
                val availableInWeb = nearest?.product?.let {
                    ProductUtils.isEligibleDkProduct(it, !featureToggleRepository.isPersonalizedAds())
                } ?: false

                // Three outcomes. If a product is found and not eligible, it is stored and the
                // result is Dismissed. If a product is found and eligible, the result is NoMatch
                // with the not-available-in-app texts. If no product is found, the result is
                // NoMatch with the country-unavailable texts, which name both the current and the
                // new destination.
                val selection = if (nearest != null && !availableInWeb) {
                    ostState.setSelectedProduct(nearest)
                    CountryMatch.Dismissed
                } else {
                    // Describes the current product's title with its max weight. The text is
                    // inserted into both message variants.
                    val max = (selectedProduct.product as OstDkProduct).let { it.title.describeWithWeight(it.maxWeight) }
                    val title = (if (availableInWeb) R.string.ost_notAvailableInApp_label else R.string.ost_countryUnavailable_label)
                    val text = if (availableInWeb) {
                        context.getString(R.string.ost_notAvailableInApp_text, max, country.name, country.name)
                    } else {
                        val destination = (selectedProduct.product as OstDkProduct).destinationCountry.name
                        context.getString(R.string.ost_countryUnavailable_text, max, destination, country.name)
                    }
                    CountryMatch.NoMatch(country, title, text)
                }
                ApiResult.Success(selection)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: pickup text, return option,
     * letter type, then the Denmark parcel reminder. Loading is set only when every check passes.
     * The product and screen state are read once, at the start.
     */
    private suspend fun validateSelection() {
        val product = ostState.selectedProduct
        val state = mutableUiState.value

        if (product is OstDkSelectedProduct.Package && product.selectedAddons.any { it.isPickup }) {
            // A package with a pickup addon needs non-empty instructions. When present, the text
            // is copied into the stored selection before the later checks run.
            if (state.pickupInstructions.isEmpty()) {
                mutableUiState.update { it.copy(pickupInstructionError = true) }
                return
            }
            val withInstructions = product.copy(pickupInstructions = state.pickupInstructions)
            ostState.setSelectedProduct(withInstructions)
        }

        if (product is OstDkSelectedProduct.Package &&
            product.product.addons.any { addon -> OfferableAddonPredicate.isOfferable(addon = addon) }
        ) {
            // null means the user has not picked any return option yet.
            if (state.returnToSenderSelected == null) {
                mutableUiState.update { it.copy(showReturnToSenderError = true) }
                return
            }
        }

        when {
            // International-goods letters always need a letter type. Plain letters need one only
            // while the type selector is shown.
            product is OstDkSelectedProduct.LetterInternationalGoods ||
                    (product is OstDkSelectedProduct.Letter && state.showSelectLetterProductType) -> {
                val type = state.selectedLetterProductType
                if (type == null) {
                    mutableUiState.update { it.copy(letterProductTypeError = true) }
                    return
                }
            }
        }

        when {
            product is OstDkSelectedProduct.Package && product.product.destinationCountry.isDenmark -> {
                // A 35 kg parcel or one with an oversize addon gets a reminder before continuing
                if (product.product.maxWeight == Weight.Kilograms(35) ||
                    product.selectedAddons.any { it.isOversize }
                ) {
                    mutableUiState.update { it.copy(bottomSheetData = UiEvent.ContinueReminder(show = true)) }
                    // Suspends until the events collector receives the signal, and then returns
                    // without setting loading.
                    mutableEvents.send(Unit)
                    return
                }
            }
        }

        mutableLoading.value = true
    }

    /**
     * Probes whether a goods letter exists at the current destination and max weight. The selector
     * is shown only for a ClosestMatch, and any failure hides it. Goods maps to
     * DK_LETTER_INTERNATIONAL in fetchProductForType.
     */
    private fun loadInitialState() {
        val state = ostState.selectedProduct!!
        viewModelScope.launch {
            when (val result = fetchProductForType(SysaLor.Goods, state.product.destinationCountry, state.product.maxWeight)) {
                is ApiResult.Failure -> mutableUiState.update { it.copy(showSelectLetterProductType = false) }
                is ApiResult.Success -> {
                    val showSelect = result.value is ProductMatch.ClosestMatch
                    mutableUiState.update { it.copy(showSelectLetterProductType = showSelect) }
                }
            }
        }
    }

    /**
     * Keeps the current product's postage type and asks ProductPicker for a product at the given
     * weight in the given country. The picked product is converted and merged with the current
     * selection. A null at any step gives Unmatched, and repository failures are passed through
     * unchanged.
     */
    private suspend fun fetchProductForWeight(
        country: OstCountry,
        weight: Weight,
    ): ApiResult<ProductMatch> {
        val selectedProduct = ostState.dkSelectedProduct!!
        return when (val result = ostProductRepository.loadAddressForm(country)) {
            is ApiResult.Failure -> result

            is ApiResult.Success -> {
                val nearestProduct = ProductPicker.pickProduct(
                    products = result.value,
                    productType = selectedProduct.product.toPostageProductType(),
                    weight = weight,
                )
                val product = nearestProduct?.let(ProductUtils::toDkSelectedProduct)
                val merged = product?.let { mergeProducts(it, selectedProduct) }
                val selection = merged?.let(ProductMatch::ClosestMatch) ?: ProductMatch.Unmatched

                ApiResult.Success(selection)
            }
        }
    }

    /**
     * Documents maps to DK_LETTER, and every other value maps to DK_LETTER_INTERNATIONAL. Unlike
     * fetchProductForWeight, the picked product is not merged with the current selection.
     */
    private suspend fun fetchProductForType(sysaLor: SysaLor, country: OstCountry, weight: Weight): ApiResult<ProductMatch> {
        val selectedProductType = if (sysaLor == SysaLor.Documents) {
            ProductType.DK_LETTER
        } else {
            ProductType.DK_LETTER_INTERNATIONAL
        }

        return when (val result = ostProductRepository.loadAddressForm(country)) {
            is ApiResult.Failure -> result

            is ApiResult.Success -> {
                val product = ProductPicker.pickProduct(
                    products = result.value,
                    productType = selectedProductType,
                    weight = weight,
                )
                val merged = product?.let(ProductUtils::toDkSelectedProduct)?.let(ProductMatch::ClosestMatch) ?: ProductMatch.Unmatched
                ApiResult.Success(merged)
            }
        }
    }
}
