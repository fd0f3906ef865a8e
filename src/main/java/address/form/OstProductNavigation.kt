/*
 * Hosts the product-ordering navigation graph, with Swedish or Danish product details as the entry
 * screen, then sender address, recipient address and customs declaration routes, plus a
 * dangerous-goods list and details pair. One OstCartViewModel is shared by every route: product,
 * sender, recipient and customs routes report completion to it (submitSelectedProduct,
 * continueFromSender, continueFromRecipient, continueFromCustomsDeclaration), and back actions pop
 * the NavHostController's stack. EffectCollectionJob, started once, receives that view model, the
 * same controller and the exit callback. The cart view model's nullable state shows a loading or
 * error dialog over the graph, and each dialog clears that state on dismiss.
 */
package address.form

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
import kotlinx.coroutines.launch
import app.flags.CustomsDeclarationScreen
import app.flags.CustomsDeclarationViewModel
import app.checkout.state.ProductDetailsDkScreen
import app.checkout.state.ProductFlowViewModel
import app.navigation.choice.OstProductDetailViewModel
import app.navigation.choice.OstSeProductDetailsScreen
import address.AddressFormViewModel
import address.OstSenderAddress
import dangerousgoods.DangerousGoodsViewModel
import dangerousgoods.DetailEventSink
import dangerousgoods.DangerousGoodsDetails
import dangerousgoods.DangerousGoodsList
import dialogs.AddToCartErrorDialog
import dialogs.AddToCartLoadingDialog
import navigation.animatedComposable
import ost.recipient.OstAddressViewModel
import ost.recipient.RecipientAddressScreen

/**
 * Builds the graph around a cart view model obtained through Hilt. Route callbacks are bound here,
 * so each destination only sees plain lambdas and never the shared view model.
 */
@Composable
fun OstProductNavigation(
    controller: NavHostController,
    exit: () -> Unit,
    onOpenTutorial: OpenTutorialAction,
    onShowHowtoMeasureOstSeLetterClicked: ShowHowToMeasure,
    onShowHowToMeasureOstSeParcelClicked: ShowHowToMeasure,
    onShowHowToMeasureOstDkClicked: ShowHowToMeasure,
    onOpenUrl: OpenUrlAction
) {
    val coroutineScope = rememberCoroutineScope()
    val viewModel: OstCartViewModel = hiltViewModel()
    // Keyed on Unit, so the collection job is launched once when this composable enters
    // composition. It runs in the remembered scope and is cancelled when OstProductNavigation
    // leaves composition.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            EffectCollectionJob(viewModel = viewModel, controller = controller, onExit = exit)
        }
    }

    // The start destination is read from isSwedishUser on composition, so Swedish users land on
    // ProductDetailsSe and every other user lands on ProductDetailsDk.
    NavHost(
        navController = controller,
        startDestination = if(viewModel.isSwedishUser()) ProductRoute.ProductDetailsSe.route else ProductRoute.ProductDetailsDk.route
    ) {
        // The loading route is added with plain composable, so it gets no animated transitions,
        // unlike the routes registered through animatedComposable.
        addAddToCartLoadingRoute()
        // Both product routes pass the cart view model's isCustomsRequired to animatedComposable
        // as showExitTransition, and both send continue to submitSelectedProduct.
        addProductDetailsSeRoute(
            showExitTransition = viewModel::isCustomsRequired,
            onContinue = viewModel::submitSelectedProduct,
            onExit = { exit() },
            onOpenTutorial = onOpenTutorial,
            onShowHowToMeasureOstSeLetter = onShowHowtoMeasureOstSeLetterClicked,
            onShowHowToMeasureOstSeParcel = onShowHowToMeasureOstSeParcelClicked,
            onDangerousGoodsClicked = { controller.navigate(ProductRoute.DangerousGoodsList.route) },
            onOpenUrl = onOpenUrl
        )
        addProductDetailsDkRoute(
            showExitTransition = viewModel::isCustomsRequired,
            onContinue = viewModel::submitSelectedProduct,
            onExit = { exit() },
            onDangerousGoodsClicked = { controller.navigate(ProductRoute.DangerousGoodsList.route) },
            onShowHowToMeasureOstDk = onShowHowToMeasureOstDkClicked
        )
        // Sender, recipient and customs routes forward their continue callbacks to the cart view
        // model; their back action only pops the stack.
        addSenderAddressRoute(viewModel::continueFromSender, { controller.popBackStack() })
        addRecipientAddressRoute(viewModel::continueFromRecipient, { controller.popBackStack() })
        addCustomsDeclarationRoute(viewModel::continueFromCustomsDeclaration, { controller.popBackStack() })
        // The list route opens details by navigating forward, so backing out of details returns to
        // the list.
        addDangerousGoodsListRoute({ controller.popBackStack() }, { controller.navigate(ProductRoute.DangerousGoodsDetails.route) })
        addDangerousGoodsDetailsRoute({ controller.popBackStack() })
    }

    val navState by viewModel.state.collectAsState()
    // Keyed on whether state is non-null rather than on the state itself, so the block reruns only
    // when state switches between null and non-null. For example, null to loading to error runs it
    // once, when the state first becomes non-null.
    LaunchedEffect(navState != null) {
        if (navState != null) {
            controller.Z()
        }
    }
    // Copied to a local val because a delegated property cannot be smart-cast, and the null check
    // must hold for the isCartLoading call.
    val currentState = navState
    // Non-null and loading shows the loading dialog, any other non-null state shows the error
    // dialog, and null shows neither.
    if (currentState != null && currentState.isCartLoading()) {
        AddToCartLoadingDialog(onDismiss = { viewModel.clearState() })
    } else if (navState != null) {
        AddToCartErrorDialog(onDismiss = { viewModel.clearState() })
    }
}

private fun NavGraphBuilder.addCustomsDeclarationRoute(
    onContinue: () -> Unit,
    onExit: () -> Unit
) {
    // The customs view model is scoped to this destination by hiltViewModel, while continuing goes
    // back to the shared cart view model.
    animatedComposable(ProductRoute.CustomsDeclaration) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel: CustomsDeclarationViewModel = hiltViewModel()
        val uiState by viewModel.state.collectAsState()
        // The save call suspends, so it runs in the remembered scope. onContinue follows only when
        // save returns true, which keeps the user on this screen after a failed save.
        CustomsDeclarationScreen(
            uiState,
            onExit,
            { coroutineScope.launch { if (viewModel.save()) onContinue() } },
            viewModel::onCategorySelected,
            viewModel::onDescriptionChanged,
            viewModel::onQuantityChanged,
            viewModel::onWeightChanged,
            viewModel::onValueChanged,
            viewModel::onCurrencySelected,
            viewModel::onOriginCountrySelected,
            viewModel::onTariffNumberChanged,
            viewModel::onAddItemClicked,
            viewModel::onRemoveItemClicked,
            viewModel::onEditItemClicked,
            viewModel::onSaveItemClicked,
            viewModel::onCommentChanged,
            viewModel::onLicenceNumberChanged,
            viewModel::onCertificateNumberChanged,
            viewModel::onInvoiceNumberChanged,
            viewModel::onErrorDismissed
        )
    }
}

private fun NavGraphBuilder.addDangerousGoodsDetailsRoute(onExit: () -> Unit) {
    animatedComposable(ProductRoute.DangerousGoodsDetails) {
        val viewModel: DangerousGoodsViewModel = hiltViewModel()
        val uiState = viewModel.flow.collectAsState()
        // Nothing is drawn until the flow holds a non-null value.
        uiState.value?.let { DangerousGoodsDetails(onExit, it) }
    }
}

private fun NavGraphBuilder.addDangerousGoodsListRoute(onExit: () -> Unit, onOpenDetails: () -> Unit) {
    animatedComposable(ProductRoute.DangerousGoodsList) {
        val context = LocalContext.current
        val uriHandler = LocalUriHandler.current
        val viewModel: DetailEventSink = hiltViewModel()
        DangerousGoodsList(
            onExit,
            {
                // The selected type is handed to the view model before onOpenDetails navigates, so
                // it is recorded by the time the details route opens.
                viewModel.selectType(it)
                onOpenDetails()
            },
            { uriHandler.openUri(viewModel.dangerousGoodsUrl(context)) }
        )
    }
}

private fun NavGraphBuilder.addAddToCartLoadingRoute() {
    composable(ProductRoute.AddToCartLoading.route) {
        AddToCartLoadingScreen()
    }
}

private fun NavGraphBuilder.addProductDetailsDkRoute(
    showExitTransition: () -> Unit,
    onContinue: () -> Unit,
    onExit: () -> Unit,
    onDangerousGoodsClicked: () -> Unit,
    onShowHowToMeasureOstDk: ShowHowToMeasure,
) {
    animatedComposable(ProductRoute.ProductDetailsDk, showExitTransition = showExitTransition) {
        val controller = rememberSystemUiController()
        // Runs on every recomposition of this destination: bars are transparent, with dark icons
        // only when the system is not in dark theme.
        controller.setSystemBarsColor(Color.Transparent, darkIcons = !isSystemInDarkTheme())
        val viewModel: ProductFlowViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        val showDialog by viewModel.dialogState.collectAsState()
        // Keyed on the dialog flag, so the block reruns each time it changes. Only a true value
        // calls showRecipient and then submitSelectedProduct through onContinue, in that order.
        LaunchedEffect(showDialog) {
            if (showDialog) {
                viewModel.showRecipient()
                onContinue()
            }
        }
        ProductDetailsDkScreen(
            uiState,
            viewModel,
            viewModel::onProductSelected,
            { onExit() },
            viewModel::onWeightSelected,
            viewModel::onLengthChanged,
            viewModel::onWidthChanged,
            viewModel::onHeightChanged,
            viewModel::onQuantityChanged,
            {
                // onExit runs only after addToCart returns; if addToCart throws, the coroutine
                // ends without leaving the flow.
                coroutineScope.launch {
                    viewModel.addToCart()
                    onExit()
                }
            },
            viewModel::onOptionToggled,
            { onShowHowToMeasureOstDk(viewModel.selectedProduct) },
            viewModel::onContinueClicked,
            viewModel::onInfoDismissed,
            viewModel::onErrorDismissed,
            viewModel::onTermsClicked,
            viewModel::onPriceInfoClicked,
            viewModel::onDeliveryOptionSelected,
            onDangerousGoodsClicked
        )
    }
}

private fun NavGraphBuilder.addProductDetailsSeRoute(
    showExitTransition: () -> Unit,
    onContinue: () -> Unit,
    onExit: () -> Unit,
    onOpenTutorial: OpenTutorialAction,
    onShowHowToMeasureOstSeLetter: ShowHowToMeasure,
    onShowHowToMeasureOstSeParcel: ShowHowToMeasure,
    onDangerousGoodsClicked: () -> Unit,
    onOpenUrl: OpenUrlAction,
) {
    animatedComposable(ProductRoute.ProductDetailsSe, showExitTransition = showExitTransition) {
        val controller = rememberSystemUiController()
        // Applies the same transparent bar colours as the Danish route, on every recomposition.
        controller.setSystemBarsColor(Color.Transparent, darkIcons = !isSystemInDarkTheme())
        val viewModel: OstProductDetailViewModel = hiltViewModel()
        val coroutineScope = rememberCoroutineScope()
        val uiState by viewModel.uiStateFlow.collectAsState()
        val servicesValid by viewModel.servicesValidFlow.collectAsState()
        // Reruns whenever the validity flag changes; on true it calls checkServicesValid and then
        // continues to the cart view model's product submission.
        LaunchedEffect(servicesValid) {
            if (servicesValid) {
                viewModel.checkServicesValid()
                onContinue()
            }
        }
        // The tutorial lambda reads uiState.tutorial when clicked, which through the delegate is
        // the state current at that moment, not at composition.
        OstSeProductDetailsScreen(
            coroutineScope,
            uiState,
            viewModel::onProductSelected,
            onExit,
            viewModel::onWeightSelected,
            viewModel::onLengthChanged,
            viewModel::onWidthChanged,
            viewModel::onHeightChanged,
            viewModel::onQuantityChanged,
            {
                // As on the Danish route, leaving the flow waits for addToCart to finish.
                coroutineScope.launch {
                    viewModel.addToCart()
                    onExit()
                }
            },
            viewModel::onOptionToggled,
            onShowHowToMeasureOstSeLetter,
            { onOpenTutorial(uiState.tutorial) },
            onShowHowToMeasureOstSeParcel,
            viewModel::onInfoDismissed,
            viewModel::onErrorDismissed,
            onOpenUrl,
            onDangerousGoodsClicked
        )
    }
}

private fun NavGraphBuilder.addRecipientAddressRoute(
    onContinue: () -> Unit,
    onExit: () -> Unit
) {
    animatedComposable(ProductRoute.RecipientAddress) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel: OstAddressViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        // Keyed on Unit, so the country refresh runs once each time this destination enters
        // composition, before any user edit.
        LaunchedEffect(Unit) {
            viewModel.refreshCountry()
        }
        RecipientAddressScreen(
            uiState,
            { coroutineScope.launch { if (viewModel.save()) onContinue() } },
            onExit,
            viewModel::onNameChanged,
            viewModel::onCompanyChanged,
            viewModel::onStreetChanged,
            viewModel::onStreetNumberChanged,
            viewModel::onPostalCodeChanged,
            viewModel::onCityChanged,
            viewModel::onCountrySelected,
            viewModel::onEmailChanged,
            viewModel::onPhoneChanged,
            viewModel::onCareOfChanged,
            viewModel::onDoorCodeChanged,
            viewModel::onEntranceChanged,
            viewModel::onFloorChanged,
            viewModel::onApartmentChanged,
            viewModel::onSaveAddressToggled
        )
    }
}

private fun NavGraphBuilder.addSenderAddressRoute(
    onContinue: () -> Unit,
    onExit: () -> Unit
) {
    animatedComposable(ProductRoute.SenderAddress) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel: AddressFormViewModel = hiltViewModel()
        val uiState by viewModel.uiState.collectAsState()
        // Runs once each time this destination enters composition, so a preselected address is
        // applied when the form opens.
        LaunchedEffect(Unit) {
            viewModel.preselectAddress()
        }
        OstSenderAddress(
            uiState,
            { coroutineScope.launch { if (viewModel.save()) onContinue() } },
            onExit,
            viewModel::onNameChanged,
            viewModel::onStreetChanged,
            viewModel::onPostalCodeChanged,
            viewModel::onCityChanged,
            viewModel::onEmailChanged,
            viewModel::onPhoneChanged
        )
    }
}
