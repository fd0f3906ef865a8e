/*
 * Hosts a multi-step shipping-preparation flow in one NavHost: a product-details screen, then
 * sender address, recipient address, customs declaration, dangerous-goods list and details, and an
 * add-to-cart loading screen. A single OstProductViewModel, created once in the host, chooses the
 * start destination and receives the controller and exit callback so it can drive navigation. It
 * also supplies the continue callbacks that every step reports back through. Each route builder
 * gets its own hilt view model, collects that model's state flow and passes the value, plus
 * callback objects wrapping the model, into a screen composable. A failed add-to-cart pops one
 * entry off the stack and shows an error dialog chosen by the failure's network flag.
 */
package com.zendeno.ost.productpreparationflow

import android.net.Uri
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ost.address.recipient.OstRecipientAddress
import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.sender.OstSenderAddress
import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.customs.ui.CustomsDeclaration
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import com.zendeno.ost.dangerousgoods.DangerousGoodsDetails
import com.zendeno.ost.dangerousgoods.DangerousGoodsDetailsViewModel
import com.zendeno.ost.dangerousgoods.DangerousGoodsList
import com.zendeno.ost.dangerousgoods.DangerousGoodsListViewModel
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetails
import com.zendeno.ost.productpreparationflow.productdetail.dk.OstDkProductDetailsViewModel
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetails
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import kotlinx.coroutines.launch

/**
 * The callbacks it receives are handed straight to the product-details routes. Everything else the
 * steps need comes from the shared view model or the controller.
 */
@Composable
fun OstProductNavigation(
    controller: NavHostController,
    exit: () -> Unit,
    onOpenTutorial: (ProductType) -> Unit,
    onShowHowtoMeasureOstSeLetterClicked: (LetterDimensions) -> Unit,
    onShowHowToMeasureOstSeParcelClicked: (ParcelDimensions) -> Unit,
    onShowHowToMeasureOstDkClicked: (HowToMeasureData) -> Unit,
    onOpenUrl: (Uri) -> Unit
) {
    // Scope tied to this composable's place in the composition; the navigation collector launched
    // into it is cancelled when the host leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // Obtained outside any destination, so it belongs to the host's view model store owner rather
    // than to one back stack entry. It outlives moves between steps and is shared by all of them.
    val productViewModel: OstProductViewModel = hiltViewModel()

    // Keyed on Unit, so collection starts once when the host first composes and is not restarted
    // by recompositions.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            productViewModel.collectNavigationSteps(controller, exit)
        }
    }

    // The route builders below are extension calls on the NavGraphBuilder, so every destination is
    // registered in this one graph.
    NavHost(
        navController = controller,
        startDestination = when {
            // Example: isOstSe true starts on ProductDetailsSe; any other value starts on
            // ProductDetailsDk.
            productViewModel.isOstSe -> OstProductScreen.ProductDetailsSe.route
            else -> OstProductScreen.ProductDetailsDk.route
        }
    ) {
        // Registered like every other destination, although no path into it is visible here.
        addAddToCartLoadingRoute()

        // The Dk variant below takes no tutorial, letter, parcel or URL callbacks, so only this
        // route forwards them.
        addProductDetailsSeRoute(
            showExitTransition = ProductDetailsShowExitTransitionRef(productViewModel),
            onContinue = ContinueFromProductDetailsRef(productViewModel),
            onExitCallback = InvokeExitCallbackAction(exit),
            onAddToBasketCallback = onOpenTutorial,
            onLetterSizeSelected = onShowHowtoMeasureOstSeLetterClicked,
            onParcelSizeSelected = onShowHowToMeasureOstSeParcelClicked,
            onDangerousGoodsClick = NavigateToDangerousGoodsListAction(controller),
            onOpenUrl = onOpenUrl
        )

        // Gets separate wrapper instances built from the same view model, controller and exit
        // callback as the Se route.
        addProductDetailsDkRoute(
            showExitTransition = ProductDetailsShowExitTransitionRef2(productViewModel),
            onContinue = ContinueFromProductDetailsRef2(productViewModel),
            onExitCallback = InvokeExitCallbackAction2(exit),
            onDangerousGoodsClick = NavigateToDangerousGoodsListAction2(controller),
            onHowToMeasureClick = onShowHowToMeasureOstDkClicked,
        )

        // The sender, recipient and customs routes each take a continue wrapper around the shared
        // view model and a back wrapper around the controller.
        addSenderAddressRoute(
            onContinue = ContinueFromSenderRef(productViewModel),
            onBackClick = PopBackStackAction(controller)
        )

        addRecipientAddressRoute(
            onContinue = ContinueFromRecipientRef(productViewModel),
            onBackClick = PopBackStackFromRecipientAction(controller)
        )

        addCustomsDeclarationRoute(
            onContinue = ContinueFromCustomsDeclarationRef(productViewModel),
            onBackClick = PopBackStackFromCustomsAction(controller)
        )

        addDangerousGoodsDetailsRoute(
            onBackClick = PopBackStackFromDangerousGoodsAction(controller)
        )

        // Its type-click callback comes from the controller, so moving from the list to the
        // details screen is done here, not inside the list screen.
        addDangerousGoodsListRoute(
            onBackClick = PopBackStackFromAddToCartAction(controller),
            onDangerousGoodsTypeClick = NavigateToDangerousGoodsDetailsAction(controller)
        )
    }

    // A null value means no failure; any non-null value drives both the pop below and the dialog
    // choice.
    val addToCartFailed = productViewModel.addToCartFailedFlow.collectAsState()

    // Leaves the loading screen once adding to the cart has failed
    LaunchedEffect(addToCartFailed.value != null) {
        // The key is a Boolean, so the effect reruns only when the failure flips between present
        // and absent. This check stops the flip back to null from popping a second entry.
        if (addToCartFailed.value != null) {
            controller.popBackStack()
        }
    }

    when {
        // Checked first because a network failure is also non-null and would otherwise fall into
        // the generic branch; with no failure, neither dialog is shown.
        addToCartFailed.value != null && addToCartFailed.value?.isNetworkError == true -> NetworkErrorDialog(
            onCloseClicked = productViewModel::onDialogDismissed
        )
        // Both dialogs close through the same onDialogDismissed reference, so the close behaviour
        // does not depend on the dialog type.
        addToCartFailed.value != null -> GenericErrorDialog(
            onCloseClicked = productViewModel::onDialogDismissed
        )
    }
}

/**
 * Uses the plain composable builder, so this destination gets no transition settings, unlike the
 * others.
 */
private fun NavGraphBuilder.addAddToCartLoadingRoute() {
    composable(route = OstProductScreen.AddToCartLoading.route) {
        // Runs composeLoadingScreen with LoadingScreenLambda as its receiver, passing the
        // destination's back stack entry.
        with(LoadingScreenLambda) { composeLoadingScreen(it) }
    }
}

/**
 * The exit-transition predicate goes to animatedComposable; the remaining callbacks reach the
 * screen composable or its handlers.
 */
private fun NavGraphBuilder.addProductDetailsSeRoute(
    showExitTransition: () -> Boolean,
    onContinue: () -> Unit,
    onExitCallback: () -> Unit,
    onAddToBasketCallback: (ProductType) -> Unit,
    onLetterSizeSelected: (LetterDimensions) -> Unit,
    onParcelSizeSelected: (ParcelDimensions) -> Unit,
    onDangerousGoodsClick: () -> Unit,
    onOpenUrl: (Uri) -> Unit,
) {
    // Registers the Se details screen with the supplied predicate as its exit-transition check.
    animatedComposable(screen = OstProductScreen.ProductDetailsSe, showExitTransition = showExitTransition) {
        val systemController = rememberSystemUiController()
        // Applied on every recomposition of this destination: bars become transparent, with dark
        // icons only when the system is in light theme.
        systemController.setSystemBarsColor(Color.Transparent, darkIcons = !isSystemInDarkTheme())

        // Requested inside the destination, so the model is scoped to this back stack entry and
        // survives recomposition but not popping the entry.
        val productDetailsViewModel: OstSeProductDetailsViewModel = hiltViewModel()
        val coroutineScope = rememberCoroutineScope()
        val viewState = productDetailsViewModel.stateFlow.collectAsState()
        val shouldContinue = productDetailsViewModel.shouldContinueFlow.collectAsState()

        // Restarts each time the continue flag changes; the wrapper is built and then invoked with
        // this effect's CoroutineScope. The State object itself is passed, so the callee reads the
        // current value rather than a captured one.
        LaunchedEffect(shouldContinue.value) {
            ContinueEffect(productDetailsViewModel, onContinue, shouldContinue)(this)
        }

        // Arguments are positional and several share a function type, so a swapped pair of
        // same-typed callbacks still compiles; keep the order aligned with OstSeProductDetails'
        // parameters.
        OstSeProductDetails(
            coroutineScope,
            viewState.value,
            ContinueClickedRef(productDetailsViewModel),
            onExitCallback,
            SeProductChangeActionHandler(productDetailsViewModel),
            QuantityChangeRef(productDetailsViewModel),
            WeightSelectedRef(productDetailsViewModel),
            DestinationCountryRef(productDetailsViewModel),
            SeAddonSelectedHandler(productDetailsViewModel),
            SeNoMatchClickHandler(coroutineScope, productDetailsViewModel, onExitCallback),
            DeliveryFailTypeRef(productDetailsViewModel),
            onLetterSizeSelected,
            SeProductTypeSupplier(onAddToBasketCallback, viewState),
            onParcelSizeSelected,
            MoreInfoRef(productDetailsViewModel),
            ProductDismissDialogRef(productDetailsViewModel),
            onOpenUrl,
            onDangerousGoodsClick
        )
    }
}

/**
 * Unlike the Se route, it keeps the composition's coroutine scope inside the no-match handler
 * instead of also handing it to the screen.
 */
private fun NavGraphBuilder.addProductDetailsDkRoute(
    showExitTransition: () -> Boolean,
    onContinue: () -> Unit,
    onExitCallback: () -> Unit,
    onDangerousGoodsClick: () -> Unit,
    onHowToMeasureClick: (HowToMeasureData) -> Unit,
) {
    animatedComposable(screen = OstProductScreen.ProductDetailsDk, showExitTransition = showExitTransition) {
        val systemController = rememberSystemUiController()
        systemController.setSystemBarsColor(Color.Transparent, darkIcons = !isSystemInDarkTheme())

        // Scoped to this back stack entry, like the Se details model.
        val productDetailsViewModel: OstDkProductDetailsViewModel = hiltViewModel()
        val viewState = productDetailsViewModel.stateFlow.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        val shouldContinue = productDetailsViewModel.shouldContinueFlow.collectAsState()

        // Same continue pattern as the Se route, but it calls continueIfConfirmed directly inside
        // the effect scope instead of building a wrapper.
        LaunchedEffect(shouldContinue.value) {
            continueIfConfirmed(
                productDetailsViewModel,
                onContinue,
                shouldContinue
            )
        }

        // Positional arguments again: the order must follow OstDkProductDetails' parameter list
        // exactly.
        OstDkProductDetails(
            viewState.value,
            DkContinueClickedReference(productDetailsViewModel),
            { onExitCallback() },
            DkProductDetailsChangeHandler(productDetailsViewModel),
            DkWeightSelectedReference(productDetailsViewModel),
            DkDestinationCountryReference(productDetailsViewModel),
            DkQuantityChangeReference(productDetailsViewModel),
            DkChangeDestinationClickHandler(coroutineScope, productDetailsViewModel, onExitCallback),
            DkDeliveryFailTypeReference(productDetailsViewModel),
            DkHowToMeasureAction(onHowToMeasureClick, productDetailsViewModel),
            DkAddonSelectedHandler(productDetailsViewModel),
            DkDeliveryOptionReference(productDetailsViewModel),
            DkPickupInstructionsReference(productDetailsViewModel),
            DkDismissDialogReference(productDetailsViewModel),
            LetterTypeSelectionRef(productDetailsViewModel),
            QuantityInfoRef(productDetailsViewModel),
            onDangerousGoodsClick
        )
    }
}

/**
 * Continue is built as a launcher around a remembered scope, so the continue work runs in a
 * coroutine tied to this destination.
 */
private fun NavGraphBuilder.addSenderAddressRoute(
    onContinue: () -> Unit,
    onBackClick: () -> Unit
) {
    animatedComposable(screen = OstProductScreen.SenderAddress) {
        val coroutineScope = rememberCoroutineScope()
        val senderAddressViewModel: OstSenderAddressViewModel = hiltViewModel()
        val viewState = senderAddressViewModel.stateFlow.collectAsState()

        // Navigation Compose removes this destination from the composition while a later step is
        // shown, so coming back reruns this effect. The view model itself survives.
        LaunchedEffect(Unit) {
            InitSavedSenderSuspend(senderAddressViewModel)(this)
        }

        // Continue precedes back here, while the customs screen takes back first; check the order
        // before editing either call.
        OstSenderAddress(
            viewState.value,
            SenderContinueClickedLauncher(coroutineScope, senderAddressViewModel, onContinue),
            onBackClick,
            IsCompanyClickedRef(senderAddressViewModel),
            FieldChangedRef(senderAddressViewModel),
            ZipCodeChangedRef(senderAddressViewModel),
            SaveSenderClickedRef(senderAddressViewModel),
            SenderDismissDialogRef(senderAddressViewModel),
            AutofillAddressClickedRef(senderAddressViewModel)
        )
    }
}

/**
 * Follows the same structure as the sender route: scoped model, one-time init effect, then a
 * positional screen call.
 */
private fun NavGraphBuilder.addRecipientAddressRoute(
    onContinue: () -> Unit,
    onBackClick: () -> Unit
) {
    animatedComposable(screen = OstProductScreen.RecipientAddress) {
        val coroutineScope = rememberCoroutineScope()
        val recipientAddressViewModel: OstRecipientAddressViewModel = hiltViewModel()
        val viewState = recipientAddressViewModel.stateFlow.collectAsState()

        // Like the sender init, it reruns whenever this destination re-enters the composition
        // after a pop back to it.
        LaunchedEffect(Unit) {
            InitRecipientCoroutine(recipientAddressViewModel)(this)
        }

        OstRecipientAddress(
            viewState.value,
            ContinueClickedLauncher(coroutineScope, recipientAddressViewModel, onContinue),
            onBackClick,
            SearchButtonClickedFunction(recipientAddressViewModel),
            IsCompanyClickedFunction(recipientAddressViewModel),
            RecipientFieldChangedFunction(recipientAddressViewModel),
            ZipCodeChangedFunction(recipientAddressViewModel),
            ChangePlaceOfDeliveryClickedRef(recipientAddressViewModel),
            PlaceOfDeliverySelectedRef(recipientAddressViewModel),
            SearchAddressTermChangedRef(recipientAddressViewModel),
            AddressSelectedRef(recipientAddressViewModel),
            AddressSwipeDismissedFunction(recipientAddressViewModel),
            NotificationMethodChangedFunction(recipientAddressViewModel),
            AddCoClickedFunction(recipientAddressViewModel),
            AddAttnClickedFunction(recipientAddressViewModel),
            DismissDialogFunction(recipientAddressViewModel),
            DismissBottomSheetFunction(recipientAddressViewModel),
            AutofillAddressClickedFunction(recipientAddressViewModel)
        )
    }
}

/**
 * This route has no init effect, so the screen starts from whatever the model's state flow already
 * holds.
 */
private fun NavGraphBuilder.addCustomsDeclarationRoute(
    onContinue: () -> Unit,
    onBackClick: () -> Unit
) {
    animatedComposable(screen = OstProductScreen.CustomsDeclaration) {
        val coroutineScope = rememberCoroutineScope()
        val customsDeclarationViewModel: CustomsDeclarationViewModel = hiltViewModel()
        val viewState = customsDeclarationViewModel.stateFlow.collectAsState()

        // Back click is the second argument here, ahead of the continue launcher.
        CustomsDeclaration(
            viewState.value,
            onBackClick,
            ContinueLauncher(coroutineScope, customsDeclarationViewModel, onContinue),
            SelectCategoryRef(customsDeclarationViewModel),
            CategorySelectedRef(customsDeclarationViewModel),
            AddItemClickedRef(customsDeclarationViewModel),
            RemoveItemClickedFunction(customsDeclarationViewModel),
            RemoveItemConfirmedFunction(customsDeclarationViewModel),
            QuantityChangedFunction(customsDeclarationViewModel),
            CategoryDescriptionRef(customsDeclarationViewModel),
            CountryOfOriginSelectedFunction(customsDeclarationViewModel),
            ChangeCountryOfOriginRef(customsDeclarationViewModel),
            AcceptTermsRef(customsDeclarationViewModel),
            ItemFieldChangedFunction(customsDeclarationViewModel),
            MoreDetailsFieldChangedFunction(customsDeclarationViewModel),
            InfoClickedRef(customsDeclarationViewModel),
            MoreDetailsInfoRef(customsDeclarationViewModel),
            DismissDialogRef(customsDeclarationViewModel),
            ChangeCurrencyClickedRef(customsDeclarationViewModel),
            ChangeCurrencySelectedRef(customsDeclarationViewModel)
        )
    }
}

/**
 * The back action is its only callback; the shown type comes entirely from the view model.
 */
private fun NavGraphBuilder.addDangerousGoodsDetailsRoute(
    onBackClick: () -> Unit
) {
    animatedComposable(screen = OstProductScreen.DangerousGoodsDetails) {
        val dangerousGoodsDetailsViewModel: DangerousGoodsDetailsViewModel = hiltViewModel()
        val type by dangerousGoodsDetailsViewModel.typeFlow.collectAsState()

        // Nothing is drawn while the type flow holds null; the details appear once a non-null type
        // arrives.
        type?.let {
            DangerousGoodsDetails(onBackClick, it)
        }
    }
}

/**
 * Back and type-click callbacks come from the host, which builds them around the controller.
 */
private fun NavGraphBuilder.addDangerousGoodsListRoute(
    onBackClick: () -> Unit,
    onDangerousGoodsTypeClick: () -> Unit
) {
    animatedComposable(screen = OstProductScreen.DangerousGoodsList) {
        // Both values are read from composition locals here and given to the link action, which
        // runs outside composition.
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current

        val dangerousGoodsListViewModel: DangerousGoodsListViewModel = hiltViewModel()

        // The type-click handler gets both the list model and the navigation callback, so it can
        // reach the model and the details route from one click.
        DangerousGoodsList(
            onBackClick,
            DangerousGoodsTypeClickHandler(dangerousGoodsListViewModel, onDangerousGoodsTypeClick),
            MoreInformationLinkAction(uriHandler, context, dangerousGoodsListViewModel)
        )
    }
}
