/*
 * Drives a postage checkout screen: it loads the user's destination country, the products for that
 * country and the cart, and exposes them as one UI state. The private state flow holds products,
 * destination, loading flag, dialog and bottom sheet data, and uiState merges it with in-app
 * messages and the cart flow on each emission. Setting a destination on the selection state holder
 * is what triggers product and cart loading, both at startup and when the user picks a country.
 * User actions then fill bottom sheets, and adding to cart stores the selected product and raises
 * a separate dialog flag.
 */
package app.ost.checkout

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import cart.OstPreferences
import app.cart.mapping.CartService
import app.cart.mapping.CountryProductSource
import app.cart.mapping.CountryRepository
import app.cart.mapping.ProductGroups
import app.delivery.types.DeliveryScope
import app.delivery.types.PostageProductMappings
import app.delivery.types.ProductType
import app.delivery.types.getDisplayName
import app.delivery.types.toPostageProductType
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.formatting.toCountryItem
import app.inbox.LoadState
import app.inbox.OstProductListMapper
import app.inbox.OstProductListState
import app.inbox.OstProductListViewModelState
import app.inbox.ProductInfoTexts
import app.inbox.SelectionState
import app.payment.compose.WeightListItem
import app.settings3.SettingsStore
import app.config3.ConsentManager
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstSelectedProduct
import com.zendeno.ost.data.Weight
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class OstCheckoutViewModel(
    private val context: Context,
    private val productDkRepository: CountryProductSource,
    private val stateHolder: OstSelectionStateHolder,
    private val countryRepository: CountryRepository,
    private val commonPreferences: SettingsStore,
    private val ostCountryRepository: CountryRepository,
    private val ostPreferences: OstPreferences,
    private val ostCartRepository: CartService,
    private val featureToggleRepository: ConsentManager,
    private val inAppMessagingRepository: InAppMessageRepository,
) : ViewModel() {

    /**
     * Only addToCart sets this to true and only dismissDialog sets it back; it is independent of
     * dialogData in the main state.
     */
    private val mutableDialogVisible = MutableStateFlow(false)
    val dialogVisible: StateFlow<Boolean> = mutableDialogVisible

    private val state = MutableStateFlow(OstProductListViewModelState())
    /**
     * Profile country, cart id and consent flags are read fresh inside the transform, so they only
     * show up in the UI when one of the three combined flows emits again.
     */
    val uiState = combine(
        state,
        inAppMessagingRepository.observeViewMessages(DeepLinkTarget.BuyPostage),
        stateHolder.getCartFlow(),
    ) { oldState, inAppMessageList, ostCart ->
        val selectedCountryCode = commonPreferences.getUserProfile().countryCode
        val orderId = ostPreferences.getCartId()
        val isPersonalisedAdsEnabled = featureToggleRepository.isPersonalizedAds()
        val isFunctionalAllowed = featureToggleRepository.isFunctionalAllowed()
        val regionCode = featureToggleRepository.getRegionCode()
        OstProductListMapper.toListState(
            oldState,
            context,
            userCountryCode = selectedCountryCode,
            featuredProducts = ProductGroups.selectCheapest(oldState.products),
            inAppMessageList = inAppMessageList,
            orderId = orderId,
            ostCart = ostCart,
            isPersonalisedAdsEnabled = isPersonalisedAdsEnabled,
            isFunctionalAllowed = isFunctionalAllowed,
            regionCode = regionCode
        )
    }.stateIn(
        scope = viewModelScope, started = SharingStarted.Eagerly,
        initialValue = OstProductListState()
    )

    init {
        viewModelScope.launch {
            // Awaited first, so the destination is set and selections cleared before the collector
            // below subscribes.
            initDestination()

            // The destination flow is collected in a child coroutine, so the country refresh below
            // runs without waiting for the flow to end.
            launch {
                stateHolder.getDestinationCountryFlow().collect {
                    onCountrySelected(it)
                }
            }

            // Runs after the collector is launched; a failure is only reported and never shown to
            // the user.
            val refreshCountriesResult = ostCountryRepository.refreshCountries()
            when (refreshCountriesResult) {
                is ApiResult.Failure -> {
                    refreshCountriesResult.error.reportError("Failed to update countries")
                }

                is ApiResult.Success -> {
                }
            }
        }
    }

    private suspend fun initDestination() {
        when (val loadAddressResult = loadSelectedCountry()) {
            is ApiResult.Failure -> {
                loadAddressResult.error.reportError("Failed to init destination")
                showError(loadAddressResult.error)
            }

            is ApiResult.Success -> {
                // Publishing the country here is what the collector in init reacts to, which
                // starts the product and cart loading.
                stateHolder.setDestinationCountry(loadAddressResult.value)
                stateHolder.clearSelections()
            }
        }
    }

    private fun listOfProductsByType(
        current: OstProductListViewModelState,
        type: ProductType,
    ): List<WeightListItem> {
        val groupedProducts = ProductGroups.groupProducts(current.products)
        // The non-null assertion throws if the grouping has no entry for the type, so callers must
        // only pass types present in the loaded products.
        return groupedProducts[type]!!.map { OstProductListMapper.toShipmentQuote(it) }
            .sortedWith(ProductComparator())
    }

    /**
     * Orders by ascending weight in grams. Because sortedWith is stable, items of equal weight
     * keep their group order.
     */
    private class ProductComparator : Comparator<WeightListItem> {
        override fun compare(o1: WeightListItem, o2: WeightListItem): Int {
            return compareValues(o1.weight.grams, o2.weight.grams)
        }

    }

    private suspend fun loadCart(): ApiResult<Unit> {
        val cartId = ostPreferences.getCartId()
        // A missing cart id counts as success with an empty cart rather than as an error.
        if (cartId == null) {
            stateHolder.setCart(null)
            return ApiResult.Success(Unit)
        }

        return when (val cartResult = ostCartRepository.fetchCart(cartId)) {
            is ApiResult.Failure -> cartResult
            is ApiResult.Success -> {
                val cart: OstCart = cartResult.value
                ApiResult.Success(Unit)
            }
        }
    }

    private suspend fun loadSelectedCountry(): ApiResult<OstCountry> {
        val address = commonPreferences.getUserProfile()
        return countryRepository.findCountry(address.countryCode)
    }

    private fun findProduct(type: ProductType): OstDkProduct? {
        // Returns the first product whose postage type matches, or null if none, including before
        // products have loaded.
        return state.value.products.find {
            it.toPostageProductType() == type
        }
    }

    // Loads cart and products in parallel in the collecting coroutine's scope
    private suspend fun CoroutineScope.onCountrySelected(country: OstCountry?) {
        if (country == null) {
            return
        }
        // The destination and loading flag are set together before any network call, so the UI
        // shows the new country at once with a spinner.
        state.update {
            it.copy(
                destination = country,
                isLoading = true
            )
        }

        val loadCartJob = async {
            when (val cartResult = loadCart()) {
                is ApiResult.Failure -> {
                    cartResult.error.reportError("Failed to update cart")
                    cartResult
                }

                is ApiResult.Success -> cartResult
            }
        }
        val loadDestinationJob = async {
            when (val productList = productDkRepository.loadAddressForm(country)) {
                is ApiResult.Failure -> {
                    productList.error.reportError("Failed to init destination")
                    // A product load failure puts an error dialog into state. The earlier product
                    // list is not cleared.
                    showError(productList.error)
                }

                is ApiResult.Success -> {
                    val products = productList.value
                    state.update { it.copy(products = products) }
                }
            }
        }

        // Both jobs return results instead of throwing, so awaiting them only serves to keep
        // isLoading true until both are done, whichever fails.
        loadCartJob.await()
        loadDestinationJob.await()

        state.update {
            it.copy(
                isLoading = false
            )
        }
    }


    private fun showError(error: ApiError) {
        state.update {
            // The dialog records whether the error is a network error, and resetState clears it
            // again.
            it.copy(dialogData = LoadState.FailedToLoadProducts(error.isNetworkError()))
        }
    }

    fun loadCountries() {
        viewModelScope.launch {
            // Takes the current destination; if none is set yet, the country is looked up from the
            // user profile instead.
            val destination = stateHolder.getDestinationCountryFlow().first()

            val countryCode = destination?.countryCode ?: when (val loadCountryResult =
                loadSelectedCountry()) {
                is ApiResult.Failure -> {
                    ib0.a_2.a.b("Failed to get destination country")
                    // Without a country code to mark as selected, no bottom sheet is shown.
                    return@launch
                }

                is ApiResult.Success -> {
                    val country: OstCountry = loadCountryResult.value
                    country.countryCode
                }
            }

            when (val result = countryRepository.getCountries()) {
                is ApiResult.Success -> {
                    val countryList: List<OstCountry> = result.value
                    state.update {
                        val countries =
                            countryList.map { it.toCountryItem(countryCode) }
                        it.copy(bottomSheetData = SelectionState.SelectDestination(countries))
                    }
                }

                is ApiResult.Failure -> {
                    ib0.a_2.a.b(
                        "Failed to get countries"
                    )
                }

            }
        }
    }

    fun dismissDialog() {
        mutableDialogVisible.value = false
    }

    fun selectCountry(countryCode: String) {
        viewModelScope.launch {
            // On success the holder's destination changes, and the collector started in init
            // reloads products and cart. On failure nothing changes.
            val findCountryResult = ostCountryRepository.findCountry(countryCode)
            when (findCountryResult) {
                is ApiResult.Success -> {
                    stateHolder.setDestinationCountry(findCountryResult.value)
                }

                is ApiResult.Failure -> {}
            }
        }
    }

    fun resetState() {
        state.update {
            it.copy(dialogData = null)
        }
    }

    fun dismissMessage(id: String) {
        viewModelScope.launch {
            inAppMessagingRepository.markMessageSeen(id)
        }
    }

    fun selectProduct(type: ProductType) {
        // Does nothing if no loaded product has this type.
        val product: OstDkProduct = findProduct(type) ?: return
        state.update { state ->
            state.copy(
                bottomSheetData = SelectionState.ProductInfo(
                    type,
                    PostageProductMappings.getPostageProductImageRes(product.toPostageProductType()),
                    product.getDisplayName(context),
                    ProductInfoTexts.getInfoTextRes(
                        type,
                        if (commonPreferences.getUserProfile().countryCode == product.destinationCountry.countryCode) {
                            DeliveryScope.National
                        } else if (product.destinationCountry.isEuMemberState == true) {
                            DeliveryScope.InternationalWithinEU
                        } else {
                            DeliveryScope.InternationalOutsideEU
                        }
                    ),
                )
            )
        }
    }

    fun showProductType(type: ProductType) {
        state.update {
            // The weight list is computed from the same state snapshot the update lambda receives.
            it.copy(bottomSheetData = SelectionState.SelectWeight(type, listOfProductsByType(it, type)))
        }
    }

    fun addToCart(type: ProductType, weight: Weight) {
        viewModelScope.launch {
            // On a StateFlow this returns the current value at once rather than waiting for a new
            // emission.
            val currentState: OstProductListViewModelState = state.first()

            val selectedProduct: OstSelectedProduct =
                OstDkProductSelector.selectProduct(currentState, type, weight = weight) ?: return@launch
            val productIndex: Int =
                currentState.products.indexOfFirst { it.toPostageProductType() == selectedProduct.product.toPostageProductType() }
            AnalyticsTracker.trackProductViewed(
                selectedProduct.product,
                productIndex,
                selectedProduct.priceBreakdown,
                weight
            )
            stateHolder.setSelectedProduct(selectedProduct)
            // Raised only after the selection is stored, so the dialog reads a product that is
            // already set.
            mutableDialogVisible.value = true
        }
    }
}
