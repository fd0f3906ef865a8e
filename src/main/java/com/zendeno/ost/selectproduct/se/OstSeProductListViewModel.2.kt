/*
 * Drives a product-selection screen for sending items to a destination country. On creation it
 * sets the destination from the saved home country code, then reacts to each destination the
 * shared state holder publishes by reloading products and resyncing the cart in parallel.
 * Screen-local data lives in viewState, which is combined with banners, not-sent orders, the cart
 * and an animation id into one screen state. User events open bottom sheets or dialogs, and
 * choosing a weight stores the selected product in the state holder and raises a continue flag
 * that stays set until onContinueToNextStep clears it.
 */
package com.zendeno.ost.selectproduct.se

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.common.utils.PostcardsLinkout
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.data.DestinationType
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.data.imageRes
import com.zendeno.ost.common.data.productName
import com.zendeno.ost.common.data.productType
import com.zendeno.ost.common.compose.SelectWeightListItem
import com.zendeno.ost.common.extensions.toSelectDestinationCountryListItem
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.common.repositories.OstCartRepository
import com.zendeno.ost.common.repositories.OstCountryRepository
import com.zendeno.ost.common.repositories.OstOrdersRepository
import com.zendeno.ost.common.repositories.OstSeProductRepository
import com.zendeno.ost.common.repositories.toFromPriceMap
import com.zendeno.ost.common.repositories.toWeightsAndPrices
import com.zendeno.ost.common.stateholder.OstStateHolder
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeProduct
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

/**
 * ostOrdersRepository is a plain constructor parameter rather than a property because it is only
 * read while stateFlow is built during construction.
 */
@HiltViewModel
@Suppress("LongParameterList")
internal class OstSeProductListViewModel @Inject constructor(
    ostOrdersRepository: OstOrdersRepository<OstSeOrderItem>,
    @ApplicationContext internal val context: Context,
    internal val productSeRepository: OstSeProductRepository,
    private val stateHolder: OstStateHolder,
    private val countryRepository: OstCountryRepository,
    private val commonPreferences: CommonPreferences,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val ostCountryRepository: OstCountryRepository,
    private val localeHelper: LocaleHelper,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val ostPreferences: OstPreferences,
    private val ostCartRepository: OstCartRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : ViewModel() {

    /**
     * Becomes true only in onWeightSelected, after a product has been stored in the state holder,
     * and stays true until onContinueToNextStep resets it.
     */
    private val shouldContinueState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val shouldContinueFlow: StateFlow<Boolean>
        get() = shouldContinueState

    /**
     * Holds destination, products, loading flag, bottom sheet and dialog. Handlers change it
     * through update, which retries atomically, so the parallel product and cart coroutines cannot
     * overwrite each other's changes.
     */
    internal val viewState: MutableStateFlow<OstProductListViewModelState<OstSeProduct>> =
        MutableStateFlow(OstProductListViewModelState())

    /**
     * combine emits only after all five flows have produced a value, so until then the default
     * OstProductListState is exposed. Eagerly starts collecting immediately. Preferences and
     * feature toggles are read on each emission rather than observed, so a change there appears
     * only when one of the combined flows emits again.
     */
    val stateFlow: StateFlow<OstProductListState> = combine(
        viewState,
        inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.BuyPostage),
        ostOrdersRepository.notSentSeOrdersFlow(),
        stateHolder.ostCartFlow,
        stateHolder.shouldAnimateBoughtOrderCartIdFlow,
    ) { state, banners, notSentOrders, cart, shouldAnimateBoughtOrderCartId ->
        state.toProductListState(
            context = context,
            hasNewItem = notSentOrders.any { it.isNew },
            currentCountryCode = commonPreferences.country.countryCode,
            fromPricesMap = state.products.toFromPriceMap(),
            notSentOrderItems = notSentOrders
                .sortedByDescending { it.confirmationTime }
                .flatMap { listOfNotNull(it.buildNotSentLetterCode(context), it.buildNotSentWaybill(context)) },
            inAppMessagingBanners = banners,
            cartIdInProgress = ostPreferences.cartIdInProgress,
            cart = cart,
            isCustomsDeclarationEnabled = featureToggleRepository.ostSeCustomsDeclarationEnabled(),
            shouldAnimateCartId = shouldAnimateBoughtOrderCartId,
            isPostcardsWinterPromotionEnabled = featureToggleRepository.ostPostcardsLinkoutWinterPromotionEnabled(),
            portokoderExperiment = featureToggleRepository.ostProductListPortokoderExperiment(),
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, OstProductListState())

    init {
        viewModelScope.launch {
            // This suspends until the home-country lookup ends, so a destination is already stored
            // before the collector below starts. On failure it only shows the error dialog, and
            // the collector and country update still run.
            initDestinationCountry()
            // destinationCountryFlow is collected in a child coroutine, so the country update at
            // the end of this coroutine does not wait for that flow to end. Each non-null country
            // reloads products and resyncs the cart. A null country is skipped and leaves the
            // current state untouched.
            launch {
            stateHolder.destinationCountryFlow.collect { country ->
                if (country != null) {
                    // isLoading is raised before the two parallel jobs start and lowered only
                    // after both finish.
                    viewState.update {
                        it.copy(destination = country, isLoading = true)
                    }
                    // Cart sync and product loading run in parallel in the launching scope
                    val syncCartDeferred = async {
                        // A cart failure is only logged and shows no dialog, so it never hides the
                        // products that loaded.
                        when (val cartResponse = syncCart()) {
                            is Either.Error -> log(cartResponse.value, "Failed to update cart")
                            is Either.Success -> Unit
                        }
                    }
                    val productsDeferred = async {
                        // Only a success replaces products, so after a failed load the list from
                        // the previous destination stays in place and the error dialog is shown
                        // over it.
                        when (val response = productSeRepository.getProducts(country)) {
                            is Either.Error -> {
                                log(response.value, "Failed to init destination")
                                showLoadError(response.value)
                            }
                            is Either.Success -> {
                                val products = response.value
                                viewState.update { it.copy(products = products) }
                            }
                        }
                    }
                    // Awaiting both keeps the spinner until the slower job ends: with the cart
                    // done after 200 ms and products after 800 ms, isLoading clears at about 800
                    // ms.
                    syncCartDeferred.await()
                    productsDeferred.await()
                    viewState.update {
                        it.copy(isLoading = false)
                    }
                }
            }
            }

            // This runs as soon as the collector has been launched, not after it ends. A failure
            // is only logged.
            when (val response = ostCountryRepository.updateCountries()) {
                is Either.Error -> log(response.value, "Failed to update countries")
                is Either.Success -> Unit
            }
        }
    }

    /**
     * The isNetworkError flag lets the dialog tell connectivity failures apart from other API
     * errors. Both the initial country lookup and product loading report through here.
     */
    internal fun showLoadError(apiError: ApiError) {
        viewState.update {
            it.copy(
                dialogData = OstProductListDialogData.FailedToLoadProducts(apiError.isNetworkError),
            )
        }
    }

    /**
     * The user's home country code from common preferences is the default destination, used at
     * start-up and as the fallback in onChangeDestinationClicked.
     */
    private suspend fun loadDestinationCountry(): Either<ApiError, OstCountry> {
        return countryRepository.getCountryForCode(countryCode = commonPreferences.country.countryCode)
    }

    /**
     * Returns the first match, or null when products are not loaded yet or the type is not offered
     * for the current destination.
     */
    private fun findProductByType(type: ProductType): OstSeProduct? {
        return viewState.value.products.find { it.productType == type }
    }

    /**
     * The destination is stored before the product flow state is reset, and nothing is stored on
     * failure, so the collector then receives no country from this call.
     */
    private suspend fun initDestinationCountry() {
        when (val result = loadDestinationCountry()) {
            is Either.Error -> {
                log(result.value, "Failed to init destination")
                showLoadError(result.value)
            }
            is Either.Success -> {
                stateHolder.updateDestinationCountry(result.value)
                stateHolder.resetProductFlowState()
            }
        }
    }

    /**
     * Precondition: the loaded products must contain the type, or checkNotNull throws
     * IllegalStateException. Items are sorted by grams, so 500, 50 and 2000 g are listed as 50,
     * 500, 2000.
     */
    private fun buildWeightItems(state: OstProductListViewModelState<OstSeProduct>, type: ProductType): List<SelectWeightListItem> {
        return checkNotNull(state.products.toWeightsAndPrices()[type])
            .map { it.toSelectableWeight() }
            .sortedBy { it.weight.grams }
    }

    /**
     * With no cart id in progress, the cart held by the state holder is cleared and the call
     * succeeds without a network request. Otherwise only the success or error of updateCart is
     * passed on, and its value is dropped.
     */
    internal suspend fun syncCart(): Either<ApiError, Unit> {
        val cartIdInProgress = ostPreferences.cartIdInProgress ?: run {
            stateHolder.updateCart(null)
            return Either.Success(Unit)
        }
        return when (val result = ostCartRepository.updateCart(cartId = cartIdInProgress)) {
            is Either.Error -> result
            is Either.Success -> Either.Success(Unit)
        }
    }

    val postcardsAppId: String = "se.posten.riktigavykort"

    /**
     * Setting null clears the id that reaches the screen state as shouldAnimateCartId, so later
     * states carry no cart to animate.
     */
    fun onBoughtOrderAnimated() {
        stateHolder.setShouldAnimateBoughtOrder(null)
    }

    fun onChangeDestinationClicked() {
        viewModelScope.launch {
            // The current destination code marks which country is selected in the list. When no
            // destination is set yet, the home-country lookup is used, and if that fails no sheet
            // opens.
            val destinationCountry = stateHolder.destinationCountryFlow.first()
            val destinationCountryCode = destinationCountry?.countryCode
                ?: when (val currentDestinationCountry = loadDestinationCountry()) {
                    is Either.Error -> {
                        Timber.e("Failed to get destination country")
                        return@launch
                    }
                    is Either.Success -> currentDestinationCountry.value.countryCode
                }

            // A failure here is only logged, so tapping change destination then has no visible
            // effect.
            when (val result = countryRepository.getCountries()) {
                is Either.Error -> {
                    Timber.e("Failed to get countries")
                }
                is Either.Success -> {
                    viewState.update {
                        it.copy(
                            bottomSheetData = OstProductListBottomSheetData.SelectDestination(
                                result.value.map { country ->
                                    country.toSelectDestinationCountryListItem(destinationCountryCode)
                                },
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears the one-shot flag so the continue signal is not handled twice.
     */
    fun onContinueToNextStep() {
        shouldContinueState.value = false
    }

    fun onCountrySelected(countryCode: String) {
        viewModelScope.launch {
            // Errors are ignored. A success publishes the country to the state holder, and the
            // collector in init then reloads products and resyncs the cart for it.
            when (val result = ostCountryRepository.getCountryForCode(countryCode)) {
                is Either.Error -> Unit
                is Either.Success -> stateHolder.updateDestinationCountry(result.value)
            }
        }
    }

    /**
     * Clears any dialog, including the load-error dialog set by showLoadError.
     */
    fun onDismissDialog() {
        viewState.update {
            it.copy(dialogData = null)
        }
    }

    /**
     * The repository call may suspend, so it runs in viewModelScope.
     */
    fun onInAppMessageDismissed(id: String) {
        viewModelScope.launch {
            inAppMessagingRepository.onMessageDismissed(id)
        }
    }

    /**
     * Does nothing if the type is not among the loaded products. A product whose destination code
     * matches the home code counts as National; otherwise a destination with euMemberState true is
     * InternationalWithinEU and any other is InternationalOutsideEU.
     */
    fun onProductInfoClicked(type: ProductType) {
        findProductByType(type)?.let { product ->
            viewState.update {
                it.copy(
                    bottomSheetData = OstProductListBottomSheetData.ProductInfo(
                        type = type,
                        productRes = product.productType.imageRes(),
                        title = product.productName(context),
                        descriptionRes = type.toInfoDescriptionRes(
                            destinationType = when {
                                commonPreferences.country.countryCode == product.destinationCountry.countryCode ->
                                    DestinationType.National
                                product.destinationCountry.euMemberState ->
                                    DestinationType.InternationalWithinEU
                                else -> DestinationType.InternationalOutsideEU
                            },
                        ),
                    ),
                )
            }
        }
    }

    /**
     * The weight list is built from the state passed to update, so the caller must pass a type the
     * loaded products contain, as buildWeightItems requires.
     */
    fun onProductSelected(type: ProductType) {
        viewModelScope.launch {
            viewState.update {
                it.copy(
                    bottomSheetData = OstProductListBottomSheetData
                        .SelectWeight(type = type, items = buildWeightItems(it, type)),
                )
            }
        }
    }

    fun onWeightSelected(type: ProductType, weight: Weight) {
        viewModelScope.launch {
            // The local viewState shadows the property and holds the snapshot returned by first().
            val viewState = viewState.first()
            // When findClosestSeSelectedProduct returns null, nothing is logged or stored and the
            // continue flag stays unchanged.
            viewState.products.findClosestSeSelectedProduct(type, weight)?.also {
                // Analytics index is the position of the first product of the same type in the
                // loaded list, or -1 from indexOfFirst if none matches.
                val openState = viewState.products
                    .indexOfFirst { product -> product.productType == it.product.productType }
                OstAnalytics.logGaSelectItem(
                    item = it.product,
                    index = openState,
                    price = it.priceBreakdown,
                    weight = weight,
                )
                // The selection is stored before the flag is raised, so whoever reacts to the flag
                // already finds the product in the state holder.
                stateHolder.updateSelectedProduct(it)
                shouldContinueState.value = true
            }
        }
    }

    /**
     * With no locale saved by the user, the language comes from the automatically picked locale;
     * otherwise the current app language is used. The region is the home country code, not the
     * chosen destination.
     */
    suspend fun postcardsDeepLink(): String? {
        val language = if (commonPreferences.locale == null) {
            ZendeNoLanguage.fromLocale(localeHelper.automaticallyPickedLocale)
        } else {
            ZendeNoLanguage.currentLanguage
        }.language
        val country = commonPreferences.country.countryCode
        val userId = encryptedPreferencesRepository.userId()

        return PostcardsLinkout.seDeepLink(
            view = "purchase",
            language = language,
            region = country,
            userId = userId,
        )
    }
}
