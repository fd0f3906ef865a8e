/*
 * Backs a product detail screen for a selected parcel product, combining the shared selection
 * holder's current product with local screen state into a single observable screen state. User
 * actions such as choosing add-ons, weight, quantity, destination country or a failed-delivery
 * option write a new selected product back to the holder, which re-emits and rebuilds the screen.
 * Lists for bottom sheets and error or confirmation dialogs are stored in the local state, loaded
 * in viewModelScope coroutines from the country and product repositories. Most actions require a
 * selected product to exist and to be an OstSeProduct, since they dereference it with !! and cast
 * it.
 */
package app.navigation.choice

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.mapping.CountryRepository
import app.cart.mapping.CountrySource
import app.cart.mapping.ProductPicker
import app.checkout.FullPrice
import app.checkout.isInternationalReturn
import app.delivery.types.ProductHelpers
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import app.formatting.formatAmountWithCurrency
import app.formatting.toCountryItem
import app.payment.compose.WeightListItem
import app.resources2.StringIds
import com.zendeno.common.either.isNetworkError
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstSePostPaket
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.OstSeSelectedProduct
import com.zendeno.ost.data.Weight
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ost.helpers.ProductUtils
import ost.productdetail.common.ReturnOption
import app.config3.ConsentManager

/**
 * Every public action assumes the holder already has a selected product; without one, the !! in
 * each path throws a NullPointerException.
 */
class OstProductDetailViewModel(
    private val context: Context,
    private val ostState: OstSelectionStateHolder,
    private val ostProductRepository: CountrySource,
    private val countryRepository: CountryRepository,
    private val featureToggleRepository: ConsentManager,
) : ViewModel() {
    /**
     * Starts false and is only ever set to true by updateServicesValid; resetServicesValid is the
     * only way back to false.
     */
    private val servicesValid = MutableStateFlow(false)

    val servicesValidFlow: StateFlow<Boolean> = servicesValid
    /**
     * Local, screen-only state (dialog, bottom sheet and return-to-sender flags) that is merged
     * with the holder's product in uiStateFlow.
     */
    private val uiState = MutableStateFlow(ProductDetailsViewData())

    /**
     * A new screen state is built whenever either the deduplicated selected product or the local
     * state emits, and it is collected eagerly from creation with an empty state as the initial
     * value.
     */
    val uiStateFlow =
        ostState
            .getSeSelectedProductFlow()
            .distinctUntilChanged()
            .combine(uiState) { product, state ->

                val productName = ProductHelpers.getDisplayName(product.product, context, product.selectedAddons.toList())
                // Suspends on a delivery-option load, so every recomputation of the combined state
                // triggers a loadDeliveryOptions call for the current product.
                val weightAvailable = isWeightAvailable(product)

                val sections =
                    toDetailItems(
                        product,
                        context,
                        productName,
                        weightAvailable,
                        state.returnToSenderSelected,
                        state.showReturnToSenderError,
                    )
                val continueButton = toSelectionState(product)
                // Read from the holder's selectedProduct property rather than from the product
                // passed into the lambda.
                val productType = ostState.selectedProduct?.product?.let { ProductHelpers.toPostageProductType(it) }

                OstSeProductDetailsState(
                    productName = productName,
                    sections = sections,
                    productType = productType,
                    continueButton = continueButton,
                    bottomSheet = state.bottomSheetData,
                    dialogData = state.dialogData,
                )
            }.stateIn(viewModelScope, SharingStarted.Eagerly, OstSeProductDetailsState())

    /**
     * Replaces the holder's product with a copy that has the given add-on switched on or off; the
     * holder's flow then rebuilds the screen.
     */
    fun setAdditionalService(
        additionalServiceId: String,
        selected: Boolean,
    ) {
        val product = ostState.getSeSelectedProduct()!!

        ostState.selectedProduct = product.selectAddon(
            additionalServiceId = additionalServiceId,
            selected = selected,
        )
    }

    /**
     * Fire-and-forget: results arrive only through the local state as a countries sheet or an
     * error dialog.
     */
    fun refreshCountries() {
        viewModelScope.launch {
            loadCountries()
        }
    }

    fun refreshWeights() {
        viewModelScope.launch {
            loadWeights()
        }
    }

    fun resetServicesValid() {
        servicesValid.value = false
    }

    fun checkServicesValid() {
        viewModelScope.launch {
            updateServicesValid()
        }
    }

    /**
     * A NoMatch result opens a dialog offering to change the destination; Idle needs no dialog
     * because checkCountryAvailability has already stored the product for the new country.
     */
    fun checkCountry(countryCode: String) {
        viewModelScope.launch {
            when (val result = checkCountryAvailability(countryCode)) {
                is Success<*> -> {
                    when (val value = result.value) {
                        is LookupResult.NoMatch -> uiState.update {
                            it.copy(dialogData = DestinationEvent.ChangeDestinationCountry(value))
                        }

                        LookupResult.Idle -> Unit
                    }
                }
                is Failure<*> -> {
                    // The error dialog records whether the failure was a network error, so it can
                    // distinguish connectivity problems from other failures.
                    uiState.update { it.copy(dialogData = DestinationEvent.ErrorEvent(result.error.isNetworkError)) }
                }
            }
        }
    }

    /**
     * True only for OstSePostPaket products whose selected weight equals the lightest available
     * delivery option; options of 500 g, 1000 g and 2000 g with 500 g selected give true, while
     * 1000 g gives false. A failed load gives false, and an empty list makes minByOrNull return
     * null.
     */
    private suspend fun isWeightAvailable(product: OstSeSelectedProduct): Boolean {
        if (product.product !is OstSePostPaket) {
            return false
        }

        val country = (product.product as OstSeProduct).destinationCountry
        val productType = ProductHelpers.toPostageProductType(product.product)

        return when (val result = ostProductRepository.loadDeliveryOptions(country, productType)) {
            is Failure -> false
            is Success -> {
                result.value.minByOrNull { it.first.grams }?.first == product.weight
            }
        }
    }

    private suspend fun loadCountries() {
        when (val result = countryRepository.getCountries()) {
            is Success -> {
                val countries = result.value
                // The current destination's country code is used to mark the matching entry as
                // selected in the sheet.
                val product = ostState.getSeSelectedProduct()!!

                val product2 = product.product
                val country = (product2 as OstSeProduct).destinationCountry

                uiState.update {
                    it.copy(
                        bottomSheetData =
                            BottomSheetData.Countries(
                                countries = countries.map { it.toCountryItem(selectedCountryCode = country.countryCode) },
                            ),
                    )
                }
            }

            is Failure -> {
                uiState.update { it.copy(dialogData = DestinationEvent.ErrorEvent(hasConnectivityIssue = result.error.isNetworkError)) }
            }
        }
    }

    /**
     * Builds the weight sheet sorted by ascending grams, each entry with a formatted price and
     * marked selected when it equals the product's current weight; for example, options 2000 g and
     * 500 g list 500 g first.
     */
    private suspend fun loadWeights() {
        val product = ostState.getSeSelectedProduct()!!

        val product2 = product.product
        val country = (product2 as OstSeProduct).destinationCountry
        val productType = ProductHelpers.toPostageProductType(product.product)

        when (val result = ostProductRepository.loadDeliveryOptions(country, productType)) {
            is Success -> {
                val weights = result.value
                uiState.update {
                    it.copy(
                        bottomSheetData =
                            BottomSheetData.Weights(
                                weights =
                                    weights
                                        .sortedWith(WeightComparator())
                                        .map { (weight, price) ->
                                            WeightListItem(
                                                weight = weight,
                                                price = price.formatAmountWithCurrency(),
                                                selected = weight == product.weight,
                                            )
                                        },
                            ),
                    )
                }
            }
            is Failure -> {
                uiState.update { it.copy(dialogData = DestinationEvent.ErrorEvent(result.error.isNetworkError)) }
            }
        }
    }

    /**
     * Looks up the country, then picks a product for it at the current weight. Three outcomes: no
     * product yields NoMatch with the "country unavailable" texts; a product that meets the
     * availableInWeb condition yields NoMatch with the "not available in app" texts; otherwise the
     * new product is stored in the holder and Idle is returned.
     */
    private suspend fun checkCountryAvailability(countryCode: String): ApiResult<LookupResult> {
        val product = ostState.getSeSelectedProduct()!!

        return when (val global = countryRepository.findCountry(countryCode)) {
            is Failure -> global

            is Success -> {
                val country = global.value

                when (val result = selectProductForCountry(country, product.weight)) {
                    is Failure -> result

                    is Success -> {
                        val (country, productMatch) = Pair(country, result.value)
                        val ostDestinationProduct =
                            when (productMatch) {
                                is ProductMatch.ClosestMatch -> productMatch.product
                                ProductMatch.Unmatched -> null
                            }

                        // True only when isStatisticsAllowed returns false, a destination product
                        // was found, and that product passes isSeParcelEligible.
                        val availableInWeb =
                            !featureToggleRepository.isStatisticsAllowed() &&
                                ostDestinationProduct != null &&
                                (ostDestinationProduct.product as OstSeProduct?)?.let { ProductUtils.isSeParcelEligible(it) } == true

                        when {
                            ostDestinationProduct == null || availableInWeb -> {
                                val productName = ProductHelpers.getDisplayName(product.product, context, product.selectedAddons.toList())
                                // The weight label combines the product's display name and current
                                // weight and fills the first placeholder of either description.
                                val formattedWeight = weightLabel(productName, product.weight)

                                val title =
                                    if (availableInWeb) {
                                        StringIds.ost_notAvailableInApp_label
                                    } else {
                                        StringIds.ost_countryUnavailable_label
                                    }

                                val description =
                                    if (availableInWeb) {
                                        // The new country's name fills both of the remaining
                                        // placeholders here.
                                        context.getString(
                                            StringIds.ost_notAvailableInApp_text,
                                            formattedWeight,
                                            country.name,
                                            country.name,
                                        )
                                    } else {
                                        // Here the old destination's name comes first and the
                                        // newly requested country second.
                                        context.getString(
                                            StringIds.ost_countryUnavailable_text,
                                            formattedWeight,
                                            (product.product as OstSeProduct).destinationCountry.name,
                                            country.name,
                                        )
                                    }
                                Success(LookupResult.NoMatch(countryCode, title, description))
                            }

                            else -> {
                                // Keep all fields of the previous product when updating to the new country
                                ostState.selectedProduct = ostDestinationProduct

                                Success(LookupResult.Idle)
                            }
                        }
                    }
                }
            }
        }
    }

    fun clearDialog() {
        uiState.update { it.copy(dialogData = null) }
    }

    /**
     * Requires the product to have an additional service that passes isInternationalReturn, or
     * first throws. The add-on is turned on only for ReturnToMe, but returnToSenderSelected
     * becomes true for either option, which clears the error and satisfies updateServicesValid.
     */
    fun handleDeliveryFail(deliveryFailType: ReturnOption) {
        val product = ostState.getSeSelectedProduct()!!
        val returnToSenderService =
            (product.product as OstSeProduct).additionalServices.first {
                it.isInternationalReturn()
            }
        val returnToSender = deliveryFailType == ReturnOption.ReturnToMe
        ostState.selectedProduct = product.selectAddon(returnToSenderService.id, returnToSender)
        uiState.update { it.copy(returnToSenderSelected = true, showReturnToSenderError = false) }
    }

    fun showMoreInformation(moreInformation: MoreInformation) {
        uiState.update {
            it.copy(dialogData = DestinationEvent.MoreInformationEvent(moreInformation = moreInformation))
        }
    }

    /**
     * Continue requires the current dialog to be ChangeDestinationCountry, or the cast throws. It
     * returns true only when the country lookup succeeds and the holder's destination is updated;
     * that path leaves the dialog data in place. Cancel clears the dialog and returns false.
     */
    suspend fun onDialogAction(action: ContinueCancelChoice): Boolean =
        when (action) {
            ContinueCancelChoice.Continue -> {
                val countryCode =
                    (uiState.value.dialogData as DestinationEvent.ChangeDestinationCountry)
                        .data.countryCode
                when (val result = countryRepository.findCountry(countryCode)) {
                    is Success -> {
                        ostState.destinationCountry = result.value
                        true
                    }
                    is Failure -> {
                        uiState.update {
                            it.copy(dialogData = DestinationEvent.ErrorEvent(result.error.isNetworkError))
                        }
                        false
                    }
                }
            }
            ContinueCancelChoice.Cancel -> {
                uiState.update {
                    it.copy(dialogData = null)
                }
                false
            }
        }

    /**
     * The index is passed to withQuantity unchanged.
     */
    fun selectProductIndex(selectedIndex: Int) {
        val product = ostState.getSeSelectedProduct()!!
        ostState.selectedProduct = product.withQuantity(selectedIndex)
    }

    /**
     * The product and its destination are captured before the coroutine starts, so the pick uses
     * the destination current at the time of the call.
     */
    fun selectWeight(weight: Weight) {
        val product = ostState.getSeSelectedProduct()!!
        viewModelScope.launch {
            val product2 = product.product
            val country = (product2 as OstSeProduct).destinationCountry

            when (val result = selectProductForCountry(country, weight)) {
                is Failure -> uiState.update { it.copy(dialogData = DestinationEvent.ErrorEvent(result.error.isNetworkError)) }
                is Success ->
                    when (val m = result.value) {
                        is ProductMatch.ClosestMatch -> {
                            ostState.selectedProduct = m.product
                            // Also marks in the local state that a weight has been chosen.
                            uiState.update { it.copy(hasSelectedMaxWeight = true) }
                        }
                        // An unmatched weight is reported as a non-network error.
                        ProductMatch.Unmatched -> uiState.update { it.copy(dialogData = DestinationEvent.ErrorEvent(false)) }
                    }
            }
        }
    }

    /**
     * Candidates come from loadAddressForm for the country. ProductPicker chooses one, preferring
     * the current product's postage type for the given weight. The pick becomes a default
     * selection at that weight and is merged with the current selection. A null pick becomes
     * Unmatched, and a failed load is passed through unchanged.
     */
    private suspend fun selectProductForCountry(
        country: OstCountry,
        weight: Weight,
    ): ApiResult<ProductMatch> {
        val product = ostState.getSeSelectedProduct()!!

        return when (val result = ostProductRepository.loadAddressForm(country)) {
            is Failure -> result

            is Success -> {
                val productCandidates = result.value

                val productType = ProductHelpers.toPostageProductType(product.product)
                val ostDestinationProduct =
                    ProductPicker
                        .pickProduct(
                            products = productCandidates,
                            preferred = productType,
                            weight = weight,
                        )?.let {
                            val selectedProduct = ProductUtils.toSeSelectedProductDefault(it as OstSeProduct, weight)
                            mergeSelectedProducts(selectedProduct, product)
                        }

                val productMatch =
                    when {
                        ostDestinationProduct != null -> ProductMatch.ClosestMatch(ostDestinationProduct)
                        else -> ProductMatch.Unmatched
                    }
                Success(productMatch)
            }
        }
    }

    /**
     * Valid when the product has no delivery options, none of them is an international return, or
     * a return-to-sender choice has been recorded. Otherwise it only raises the error flag and
     * leaves servicesValid unchanged.
     */
    private fun updateServicesValid() {
        val currentState = uiState.value
        val product = ostState.getSeSelectedProduct()!!

        val valid =
            product.deliveryOptions.isEmpty() ||
                !product.deliveryOptions.any { it.isInternationalReturn() } ||
                currentState.returnToSenderSelected

        when (valid) {
            true -> servicesValid.value = true
            else -> uiState.update { it.copy(showReturnToSenderError = true) }
        }
    }

    /**
     * Orders weight and price pairs by ascending grams only; since sortedWith is stable, pairs
     * with equal grams keep their repository order.
     */
    private class WeightComparator : Comparator<Pair<Weight, FullPrice>> {
        override fun compare(
            a: Pair<Weight, FullPrice>,
            b: Pair<Weight, FullPrice>,
        ): Int = a.first.grams.compareTo(b.first.grams)
    }
}
