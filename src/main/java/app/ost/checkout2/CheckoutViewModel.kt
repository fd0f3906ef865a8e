/*
 * Drives a postage checkout screen. It keeps a private view state and combines it with in-app
 * messages, order history, and the cart and reference flows of the selection state holder into one
 * list state, which getUiState exposes. On creation it resolves the profile country as the
 * destination. Then, each time the state holder emits a destination, it refreshes the cart and
 * loads products in parallel while the loading flag is set, and it also refreshes the country
 * list. User actions either put bottom-sheet or dialog data into the view state or write
 * selections to the state holder, whose flows feed back into the combined state.
 */
package app.ost.checkout2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import account.EncryptedPreferencesRepository
import cart.OstPreferences
import app.cart.mapping.CartService
import app.cart.mapping.CountryProductCache
import app.cart.mapping.CountryRepository
import app.cart.mapping.OstOrdersRepository
import app.cart.mapping.cheapestPerType
import app.cart.mapping.groupAllByType
import app.core.DeepLinkBuilder
import app.core.Language
import app.delivery.types.DeliveryScope
import app.delivery.types.ProductType
import app.delivery.types.getDisplayName
import app.delivery.types.getPostageProductImageRes
import app.delivery.types.toPostageProductType
import app.dispatch.ApiResult
import app.errorreporting.reportError
import app.formatting.toCountryItem
import app.inbox.LoadState
import app.inbox.OstProductListMapper
import app.inbox.OstProductListState
import app.inbox.OstProductListViewModelState
import app.inbox.SelectionState
import app.inbox.getInfoTextRes
import app.settings3.SettingsStore
import app.support.LocaleHelper
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.ost.data.Weight
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.config3.ConsentManager

/**
 * countryRepository and ostCountryRepository have the same type. The first resolves the profile
 * country and lists countries; the second looks up picked countries and refreshes the list.
 */
class CheckoutViewModel(
    ostOrdersRepository: OstOrdersRepository,
    private val context: Context,
    private val productSeRepository: CountryProductCache,
    private val stateHolder: OstSelectionStateHolder,
    private val countryRepository: CountryRepository,
    private val commonPreferences: SettingsStore,
    private val inAppMessagingRepository: InAppMessageRepository,
    private val ostCountryRepository: CountryRepository,
    private val localeHelper: LocaleHelper,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostPreferences: OstPreferences,
    private val ostCartRepository: CartService,
    private val featureToggleRepository: ConsentManager
) : ViewModel() {
    /**
     * Separate from the isLoading field in the view state. It becomes true only after a product is
     * selected in addProductToCart, and only hideLoading sets it back to false.
     */
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading

    /**
     * Holds products, destination, bottom-sheet data, dialog data and the loading flag. Only this
     * class writes to it, always through update or copy, so concurrent coroutines do not overwrite
     * each other's fields.
     */
    private val uiState = MutableStateFlow(OstProductListViewModelState())

    /**
     * Recomputes whenever any of the five sources emits. Eager sharing starts collection at
     * construction and keeps it running for the lifetime of viewModelScope, with an empty state as
     * the first value.
     */
    private val uiStateFlow: StateFlow<OstProductListState> = combine(
        uiState,
        inAppMessagingRepository.observeViewMessages(DeepLinkTarget.BuyPostage),
        ostOrdersRepository.observeOrders(),
        stateHolder.cartFlow,
        stateHolder.referenceFlow
    ) { state, inAppMessages, orders, cart, ref ->
        val orderSummaries = orders
            .asSequence()
            .sortedWith { a, b -> compareValues(b.confirmationTime, a.confirmationTime) }
            .flatMap { order ->
                listOf(
                    letterSummary(order, context),
                    addressOrderSummary(order, context)
                )
            }
            .toList()
        // Keeps one product per type, the cheapest one, for the overview list. The weight sheet
        // uses the full list instead.
        val cheapestProducts = state.products.cheapestPerType()
        // The profile country, cart id and consent flags are read at each emission. A change to
        // any of them shows only after one of the combined flows emits again.
        OstProductListMapper.toListState(
            uiState = state,
            context = context,
            hasNewOrders = orders.any { order -> order.isNew },
            originalSupportedCountry = commonPreferences.getUserProfile().countryCode,
            cheapestProducts = cheapestProducts,
            orderSummary = orderSummaries,
            inAppMessageList = inAppMessages,
            cartId = ostPreferences.getCartId(),
            cart = cart,
            isStatisticsAllowed = featureToggleRepository.isStatisticsAllowed(),
            dbRef = ref,
            isFunctionalAllowed = featureToggleRepository.isFunctionalAllowed(),
            regionCode = featureToggleRepository.getRegionCode()
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstProductListState())

    val appPackageName = "se.posten.riktigavykort"

    /**
     * initDestination finishes before the destination collector starts. refreshCountries then runs
     * alongside the collector inside the same outer coroutine.
     */
    init {
        viewModelScope.launch {
            initDestination()
            launch {
            // collect never returns while the scope is alive. It sits in its own child launch so
            // that the country refresh below is still reached. A null destination is skipped
            // without changing state.
            stateHolder.destinationCountryFlow.collect { country ->
                if (country == null) return@collect
                // The destination and the loading flag are set before either request starts, so
                // the screen shows the new country while it loads.
                uiState.update { it.copy(destination = country, isLoading = true) }
                // A cart failure is only reported. It does not show a dialog and does not stop the
                // product load.
                val cartUpdate = async {
                    updateCart().handle(error = { error ->
                        reportError(error, "Failed to update cart")
                    })
                }
                // On failure the previous products stay in place and a failure dialog is raised.
                // On success the whole product list is replaced.
                val productsLoad = async {
                    productSeRepository.loadAddressForm(country).fold(
                        ifFailure = { error ->
                            reportError(error, "Failed to init destination")
                            setError(error)
                        },
                        ifSuccess = { products -> uiState.update { it.copy(products = products) } }
                    )
                }
                // Loading ends only after both the cart refresh and the product load are done
                cartUpdate.await()
                productsLoad.await()
                uiState.update { it.copy(isLoading = false) }
            }
            }
            // Its failure is only reported, and it does not touch the view state.
            ostCountryRepository.refreshCountries().handle(error = { error ->
                reportError(error, "Failed to update countries")
            })
        }
    }  

    fun getUiState(): StateFlow<OstProductListState> = uiStateFlow

    /**
     * Resets the reference in the state holder, which reaches the list state as dbRef.
     */
    fun clearError() {
        stateHolder.setReference(null)
    }

    fun loadCountries() {
        viewModelScope.launch {
            // Uses the current destination if one is set, otherwise the profile country. If
            // neither resolves, it logs and returns, so no bottom sheet opens.
            val countryCode = stateHolder.destinationCountryFlow.first()?.countryCode
                ?: fetchCurrentCountry().fold(
                    ifFailure = {
                        ib0.a_2.a.b("Failed to get destination country")
                        return@launch
                    },
                    ifSuccess = { it.countryCode }
                )
            // A failure only logs. On success every country becomes a list item built with the
            // chosen country code, shown as a destination-picker sheet.
            countryRepository
                .getCountries()
                .handle(
                    error = {
                        ib0.a_2.a.b("Failed to get countries")
                    },
                    success = { countries ->
                        uiState.update {
                            it.copy(
                                bottomSheetData = SelectionState.SelectDestination(
                                    countries.map { country ->
                                        country.toCountryItem(countryCode)
                                    }
                                )
                            )
                        }
                    }
                )
        }
    }

    fun hideLoading() {
        _loading.value = false
    }

    /**
     * Setting the destination country re-triggers the collector in init, which refreshes the cart
     * and reloads products for the new country.
     */
    fun selectCountry(countryCode: String) {
        viewModelScope.launch {
            ostCountryRepository
                .findCountry(countryCode)
                .handle { country -> stateHolder.setDestinationCountry(country) }
        }
    }

    /**
     * Clears only the dialog and leaves bottom-sheet data and products as they are.
     */
    fun resetState() {
        uiState.update { it.copy(dialogData = null) }
    }

    fun dismissInAppMessage(id: String) {
        viewModelScope.launch {
            inAppMessagingRepository.markMessageSeen(id)
        }
    }

    /**
     * Does nothing if no loaded product has this type.
     */
    fun selectProductType(productType: ProductType) {
        findProduct(productType)?.let { product ->
            uiState.update { state ->
                val deliveryScope =
                    when {
                        // Example: with profile country SE, a product to SE is National, one to an
                        // EU member such as DE is InternationalWithinEU, and any other is
                        // InternationalOutsideEU.
                        commonPreferences.getUserProfile().countryCode == product.destinationCountry.countryCode -> DeliveryScope.National
                        product.destinationCountry.isEuMemberState -> DeliveryScope.InternationalWithinEU
                        else -> DeliveryScope.InternationalOutsideEU
                    }
                state.copy(
                    bottomSheetData = SelectionState.ProductInfo(
                        productType,
                        getPostageProductImageRes(
                            product.toPostageProductType()
                        ),
                        product.getDisplayName(context),
                        getInfoTextRes(productType, deliveryScope)
                    )
                )
            }
        }
    }

    /**
     * Opens the weight-picker sheet with every product of this type. groupProductsByType requires
     * at least one such product.
     */
    fun loadProductsForType(type: ProductType) {
        viewModelScope.launch {
            uiState.update { state ->
                state.copy(bottomSheetData = SelectionState.SelectWeight(type, groupProductsByType(state, type)))
            }
        }
    }

    fun addProductToCart(type: ProductType, weight: Weight) {
        viewModelScope.launch {
            // Works on a snapshot of the state taken when the coroutine starts. Products loaded
            // later are not considered.
            val state = uiState.first()
            // If no product matches this type and weight, nothing is tracked, selected or flagged
            // as loading.
            state.products.selectSeProduct(type, weight)?.let { seProduct ->
                val product = seProduct.product
                AnalyticsTracker.trackProductViewed(
                    product = product,
                    orderPosition = state.products.indexOfFirst {
                        it.toPostageProductType() == product.toPostageProductType()
                    },
                    priceBreakdown = seProduct.priceBreakdown,
                    weight = weight
                )
                stateHolder.setSelectedProduct(seProduct)
                _loading.value = true
            }
        }
    }

    /**
     * Reads the stored locale, profile country and access token on each call. It uses the
     * system-locale language when no locale is stored, and the default language otherwise.
     */
    suspend fun buildPurchaseUrl(): String {
        val systemLang = if (commonPreferences.getLocale() == null) {
            Language.fromLocale(localeHelper.findSystemLocale()).language
        } else {
            Language.defaultLanguage().language
        }
        val accountCountry = commonPreferences.getUserProfile().countryCode
        val token = encryptedPreferencesRepository.getAccessToken()
        return DeepLinkBuilder.buildLink(
            deepLink = "purchase",
            language = systemLang,
            accountCountry = accountCountry,
            token = token
        )
    }

    /**
     * The non-null assertion throws if the type has no products. Quotes are sorted by ascending
     * grams, for example 50, 100, 250.
     */
    private fun groupProductsByType(state: OstProductListViewModelState, type: ProductType) =
        state.products.groupAllByType()[type]!!
            .map(OstProductListMapper::toShipmentQuote)
            .sortedWith { a, b -> compareValues(a.weight.grams, b.weight.grams) }

    private fun findProduct(type: ProductType): OstSeProduct? {
        return uiState.value.products.find {
            it.toPostageProductType() == type
        }
    }

    /**
     * The dialog records whether the failure was a network error.
     */
    private fun setError(error: ApiError) {
        uiState.update { it.copy(dialogData = LoadState.FailedToLoadProducts(error.isNetworkError)) }
    }

    /**
     * On success it sets the destination and clears earlier selections, which starts the first
     * product load in the init collector. On failure it raises the product-load dialog.
     */
    private suspend fun initDestination() {
        fetchCurrentCountry().handle(
            error = {
                reportError(it, "Failed to init destination")
                setError(it)
            },
            success = {
                stateHolder.setDestinationCountry(it)
                stateHolder.clearSelections()
            }
        )
    }

    /**
     * Always resolves the country from the user profile, never from the current destination.
     */
    private suspend fun fetchCurrentCountry() =
        countryRepository.findCountry(commonPreferences.getUserProfile().countryCode)

    /**
     * Without a stored cart id, the cart in the state holder is cleared and the call counts as a
     * success. With an id, the fetched cart value is discarded here, and only its success or
     * failure is returned.
     */
    private suspend fun updateCart() =
        when (val cartId = ostPreferences.getCartId()) {
            null -> {
                stateHolder.setCart(null)
                ApiResult.Success(Unit)
            }
            else -> when (val result = ostCartRepository.fetchCart(cartId)) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> ApiResult.Success(Unit)
            }
        }
}
