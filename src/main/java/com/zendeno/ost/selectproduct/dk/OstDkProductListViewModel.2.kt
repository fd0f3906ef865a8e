/*
 * Drives a postage product list screen for a destination country. Internal view state, in-app
 * banner messages and the shared cart flow are combined into one UI state. On start the home
 * country is set as the destination, and every later destination change reloads both the products
 * and the cart in progress. User actions open bottom sheets for the destination, product info or
 * weight choice, and can show or dismiss an error dialog. Choosing a weight stores the product in
 * the shared state holder and raises the flag exposed as shouldContinueFlow, which
 * onContinueToNextStep lowers again.
 */
package com.zendeno.ost.selectproduct.dk

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.fold
import com.zendeno.common.either.ifError
import com.zendeno.common.either.ifSuccess
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.either.map
import com.zendeno.common.errorreporting.log
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.data.DestinationType
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.imageRes
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.repositories.OstDkProductRepository
import com.zendeno.ost.common.repositories.toFromPriceMap
import com.zendeno.ost.common.repositories.toWeightsAndPrices
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.Weight
import com.zendeno.ost.selectproduct.compose.OstProductListBottomSheetData
import com.zendeno.ost.selectproduct.compose.OstProductListDialogData
import com.zendeno.ost.selectproduct.compose.OstProductListState
import com.zendeno.ost.selectproduct.compose.OstProductListViewModelState
import com.zendeno.ost.selectproduct.compose.toInfoDescriptionRes
import com.zendeno.ost.selectproduct.compose.toProductListState
import com.zendeno.ost.selectproduct.compose.toSelectableWeight
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
internal class OstDkProductListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val productDkRepository: OstDkProductRepository,
    private val stateHolder: OstStateHolder,
    private val countryRepository: OstCountryRepository,
    private val commonPreferences: CommonPreferences,
    private val ostCountryRepository: OstCountryRepository,
    private val ostPreferences: OstPreferences,
    private val ostCartRepository: OstCartRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val inAppMessagingRepository: InAppMessagingRepository,
) : ViewModel() {

    /**
     * Set true only in onWeightSelected, after the chosen product is stored, and set false only in
     * onContinueToNextStep; it is not tied to data loading.
     */
    private val loading = MutableStateFlow(false)

    val shouldContinueFlow: StateFlow<Boolean> = loading
    /**
     * Holds destination, products, isLoading, dialog and bottom sheet data; every change goes
     * through update with copy, so concurrent coroutines do not overwrite each other's fields.
     */
    private val viewState = MutableStateFlow(OstProductListViewModelState<OstDkProduct>())

    /**
     * Recomputed on each emission of any of the three flows; Eagerly starts collection when the
     * ViewModel is created, and collectors see the empty OstProductListState until the first
     * combined value arrives.
     */
    val stateFlow: StateFlow<OstProductListState> = combine(
        viewState,
        inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.BuyPostage),
        stateHolder.ostCartFlow,
    ) { viewModelState, inAppMessages, cart ->
        val fromPriceMap = viewModelState.products.toFromPriceMap()
        // Preferences and feature toggles are read inside the lambda, so a change to them shows
        // only at the next emission of one of the three combined flows.
        val homeCountryCode = commonPreferences.country.countryCode
        val cartIdInProgress = ostPreferences.cartIdInProgress
        val customsDeclarationEnabled = featureToggleRepository.ostDkCustomsDeclarationEnabled()
        val isWinterPromotionEnabled = featureToggleRepository.ostPostcardsLinkoutWinterPromotionEnabled()
        val isPortokoderTestOn = featureToggleRepository.ostProductListPortokoderExperiment()
        viewModelState.toProductListState(
            context = context,
            currentCountryCode = homeCountryCode,
            fromPricesMap = fromPriceMap,
            inAppMessagingBanners = inAppMessages,
            cartIdInProgress = cartIdInProgress,
            cart = cart,
            isCustomsDeclarationEnabled = customsDeclarationEnabled,
            isPostcardsWinterPromotionEnabled = isWinterPromotionEnabled,
            portokoderExperiment = isPortokoderTestOn
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = OstProductListState()
    )

    init {
        viewModelScope.launch {
            // Runs to completion before the collector below is launched, so the home country is
            // set as the destination before destination changes are collected.
            initDestination()
            // Runs for every destination change until the scope is cancelled, in a child
            // coroutine, so the countries update below does not wait for the flow to end.
            launch {
            // Values are handled one at a time, so a destination that arrives mid-load is
            // processed after the current one's fetches finish.
            stateHolder.destinationCountryFlow.collect { destinationCountry ->
                if (destinationCountry != null) {
                    // The destination and isLoading are set before any fetch starts, so the UI
                    // shows the new country with a loading state at once.
                    viewState.update { it.copy(destination = destinationCountry, isLoading = true) }
                    // The cart refresh and the product fetch run concurrently as children of this
                    // coroutine; their failures are logged, and only a product failure also opens
                    // the error dialog.
                    val updateCartInProgressAsync = async { updateCartInProgress().ifError { it.log("Failed to update cart") } }
                    val getProductForCountryAsync = async {
                        productDkRepository.getProducts(destinationCountry).ifError { it.log("Failed to init destination") }
                            .ifSuccess { products -> viewState.update { it.copy(products = products) } }
                            .ifError(::onLoadFailed)
                    }
                    // Both results are awaited before isLoading is cleared, whether they succeeded
                    // or failed.
                    updateCartInProgressAsync.await()
                    getProductForCountryAsync.await()
                    viewState.update {
                        it.copy(isLoading = false)
                    }
                }
            }
            }
            // Runs right after the collector is launched, not after collection ends; a failure is
            // only logged.
            ostCountryRepository.updateCountries().ifError { it.log("Failed to update countries") }
        }
    }

    /**
     * The dialog stays in the state until onDismissDialog clears it; the flag tells the UI whether
     * the failure was a network error.
     */
    internal fun onLoadFailed(error: ApiError) {
        viewState.update { it.copy(dialogData = OstProductListDialogData.FailedToLoadProducts(error.isNetworkError)) }
    }

    private suspend fun getCountry(): Either<ApiError, OstCountry> =
        countryRepository.getCountryForCode(commonPreferences.country.countryCode)

    /**
     * Reads the current snapshot and returns the first match, or null if no product of that type
     * is loaded.
     */
    private fun findProductOfType(type: ProductType): OstDkProduct? =
        viewState.value.products.firstOrNull { it.productType == type }

    /**
     * On failure no destination is set, so the collector never fetches products; the error is
     * logged and shown as the load-failed dialog.
     */
    private suspend fun initDestination() {
        getCountry()
            .ifError { it.log("Failed to init destination") }
            .ifError(::onLoadFailed)
            .ifSuccess { country ->
                stateHolder.updateDestinationCountry(country)
                stateHolder.resetProductFlowState()
            }
    }

    /**
     * The !! throws if the product list has no entry for the type. The weights are sorted by
     * grams, and associateBy keeps the last weight for each price in the position of its first
     * occurrence. For example, 100 g at 10, 250 g at 10 and 500 g at 20 become 250 g at 10 and 500
     * g at 20.
     */
    private fun OstProductListViewModelState<OstDkProduct>.toWeightsAndPrices(type: ProductType): List<SelectWeightListItem> {
        val validWeights = products.toWeightsAndPrices()[type]!!

        // Sorted by weight; for equal prices the heaviest weight is kept
        return validWeights.map { it.toSelectableWeight() }
            .sortedBy { it.weight.grams }
            .associateBy { it.price }
            .map { it.value }
    }

    /**
     * With no stored cart id, the shared cart is set to null and the result is a success.
     * Otherwise the repository result is mapped to Unit, so callers see only success or the
     * ApiError.
     */
    internal suspend fun updateCartInProgress(): Either<ApiError, Unit> {
        val cartIdInProgress = ostPreferences.cartIdInProgress
        return if (cartIdInProgress == null) {
            stateHolder.updateCart(null)
            Either.Success(Unit)
        } else {
            ostCartRepository.updateCart(cartIdInProgress)
                .map { }
        }
    }

    fun onChangeDestinationClicked() {
        viewModelScope.launch {
            // The current destination's code is used if one is set; otherwise the home country's
            // code is used. If that lookup fails, return@launch ends the coroutine and no sheet is
            // shown.
            val countryCode = stateHolder.destinationCountryFlow.first()?.countryCode ?: run {
                getCountry().fold(
                    { Timber.e("Failed to get destination country"); return@launch },
                    { it.countryCode }
                )
            }
            // Each listed country is built with the chosen code; a failure is only logged and
            // leaves the bottom sheet unchanged.
            countryRepository.getCountries().fold(
                { Timber.e("Failed to get countries") },
                { countries ->
                    viewState.update {
                        it.copy(bottomSheetData = OstProductListBottomSheetData.SelectDestination(
                            countries.map { country -> country.toSelectDestinationCountryListItem(countryCode) }
                        ))
                    }
                }
            )
        }
    }

    /**
     * Lowers the flag raised in onWeightSelected.
     */
    fun onContinueToNextStep() {
        loading.value = false
    }

    fun onCountrySelected(countryCode: String) {
        viewModelScope.launch {
            // A failed lookup is ignored. On success the new destination reaches the init
            // collector, which reloads the products and the cart.
            ostCountryRepository.getCountryForCode(countryCode).ifSuccess { country ->
                stateHolder.updateDestinationCountry(country)
            }
        }
    }

    fun onDismissDialog() {
        viewState.update { it.copy(dialogData = null) }
    }

    fun onInAppMessageDismissed(id: String) {
        // Launched because the repository call suspends; the view state is not changed here.
        viewModelScope.launch { inAppMessagingRepository.onMessageDismissed(id) }
    }

    fun onProductInfoClicked(type: ProductType) {
        // Does nothing if no loaded product has this type.
        val product = findProductOfType(type) ?: return
        // The description depends on the product's destination. The same country code as the home
        // country gives National; otherwise an EU member state gives InternationalWithinEU, and
        // any other country gives InternationalOutsideEU.
        viewState.update {
            it.copy(
                bottomSheetData = OstProductListBottomSheetData.ProductInfo(
                    type = type,
                    productRes = product.productType.imageRes(),
                    title = product.productName(context),
                    descriptionRes = type.toInfoDescriptionRes(
                        if (commonPreferences.country.countryCode == product.destinationCountry.countryCode) DestinationType.National
                        else if (product.destinationCountry.euMemberState) DestinationType.InternationalWithinEU
                        else DestinationType.InternationalOutsideEU
                    )
                )
            )
        }
    }

    /**
     * Builds the weight list from the state inside update, so it matches the products at that
     * moment; it throws if the type has no weights entry.
     */
    fun onProductSelected(type: ProductType) {
        viewState.update {
            it.copy(
                bottomSheetData = OstProductListBottomSheetData.SelectWeight(
                    type = type,
                    items = it.toWeightsAndPrices(type)
                )
            )
        }
    }

    fun onWeightSelected(type: ProductType, weight: Weight) {
        viewModelScope.launch {
            // On a StateFlow, first returns the current value at once.
            val state = viewState.first()
            // Nothing happens if no matching product is found for this type and weight.
            val product = state.findClosestDkSelectedProduct(type, weight)
            if (product != null) {
                OstAnalytics.logGaSelectItem(
                    item = product.product,
                    index = state.products.indexOfFirst { it.productType == product.product.productType },
                    price = product.priceBreakdown,
                    weight = weight
                )
                // The product is stored before the flag is raised, so it is already in the state
                // holder when shouldContinueFlow turns true.
                stateHolder.updateSelectedProduct(product)
                loading.value = true
            }
        }
    }
}
