/*
 * Builds the navigation graph for the shopping cart flow. The cart screen is the start
 * destination, two market-specific item detail screens are pushed from it, and sender address,
 * recipient address and customs declaration editors are pushed from the detail routes. Each
 * destination gets its own Hilt view model, collects that model's state flow into Compose state
 * and passes the model's methods to the screen as callbacks. Every destination except the cart
 * leaves by calling popBackStackIfAt, which pops only while that screen is still on top. Only the
 * cart leaves the graph, either through onExit or by handing a GoToStep to onContinueToPayment.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.zendeno.ost.address.recipient.OstRecipientAddress
import com.zendeno.ost.address.recipient.OstRecipientAddressViewModel
import com.zendeno.ost.address.sender.OstSenderAddress
import com.zendeno.ost.address.sender.OstSenderAddressViewModel
import com.zendeno.ost.customs.ui.CustomsDeclaration
import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetails
import com.zendeno.ost.itemdetails.cartitemdetails.dk.OstDkCartItemDetailsViewModel
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfo
import com.zendeno.ost.orders.orderinfose.OstSeOrderInfoViewModel
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.animatedComposable
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.localColors
import kotlinx.coroutines.launch

/**
 * Hosts the graph on the caller's controller, and popBackStackIfAt checks that same controller.
 * The cart route receives real navigate calls for the two detail screens. Every other route
 * receives popBackStackIfAt as its navigateToScreen, so on those screens that callback means
 * leaving the screen, not moving forward.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun OstShoppingCartNavigation(
    controller: NavHostController,
    onExit: () -> Unit,
    onContinueToPayment: (GoToStep) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
) {
    // Because every route pushes onto a stack that starts at the cart, an editor sits above cart
    // and details. Popping the editor returns to the details screen that pushed it.
    NavHost(
        navController = controller,
        startDestination = OstShoppingCartScreen.ShoppingCart.route,
    ) {
        addShoppingCartRoute(
            navGraphBuilder = this,
            onExit = onExit,
            onContinueToPayment = onContinueToPayment,
            onOpenPlayStoreSwishClicked = onOpenPlayStoreSwishClicked,
            onOpenPlayStoreMobilePayClicked = onOpenPlayStoreMobilePayClicked,
            onItemDetailsSe = { controller.navigate(OstShoppingCartScreen.ItemDetailsSe.route) },
            onItemDetailsDk = { controller.navigate(OstShoppingCartScreen.ItemDetailsDk.route) },
        )

        // The SE and DK detail routes get the same editor callbacks. Which route the user reaches
        // is decided by the market check in addShoppingCartRoute's onItemClicked.
        addCartItemSeRoute(
            navGraphBuilder = this,
            navigateToScreen = { screen -> popBackStackIfAt(controller, screen) },
            onEditSenderAddress = { controller.navigate(OstShoppingCartScreen.EditSenderAddress.route) },
            onEditRecipientAddress = { controller.navigate(OstShoppingCartScreen.EditRecipientAddress.route) },
            onEditCustomsDeclaration = { controller.navigate(OstShoppingCartScreen.EditCustomsDeclaration.route) },
        )

        addCartItemDkRoute(
            navGraphBuilder = this,
            navigateToScreen = { screen -> popBackStackIfAt(controller, screen) },
            onEditSenderAddress = { controller.navigate(OstShoppingCartScreen.EditSenderAddress.route) },
            onEditRecipientAddress = { controller.navigate(OstShoppingCartScreen.EditRecipientAddress.route) },
            onEditCustomsDeclaration = { controller.navigate(OstShoppingCartScreen.EditCustomsDeclaration.route) },
        )

        // The editor routes only ever pop themselves and pass no result back through navigation
        // arguments.
        addEditSenderAddressRoute(
            navGraphBuilder = this,
            navigateToScreen = { screen -> popBackStackIfAt(controller, screen) },
        )

        addEditRecipientAddressRoute(
            navGraphBuilder = this,
            navigateToScreen = { screen -> popBackStackIfAt(controller, screen) },
        )

        addEditCustomsDeclarationRoute(
            navGraphBuilder = this,
            navigateToScreen = { screen -> popBackStackIfAt(controller, screen) },
        )
    }
}

/**
 * Registers the DK item details destination. Back, a true shouldExit flag and the address or
 * customs actions all run through the callbacks given here, so this function never touches the
 * controller directly.
 */
private fun addCartItemDkRoute(
    navGraphBuilder: NavGraphBuilder,
    navigateToScreen: (OstShoppingCartScreen) -> Unit,
    onEditSenderAddress: () -> Unit,
    onEditRecipientAddress: () -> Unit,
    onEditCustomsDeclaration: () -> Unit,
) {
    navGraphBuilder.animatedComposable(OstShoppingCartScreen.ItemDetailsDk) {
        val viewModel: OstDkCartItemDetailsViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        val shouldExit by viewModel.shouldExitFlow.collectAsState()

        // The effect restarts each time shouldExit changes and acts only on true. If the flag
        // becomes true after the user has already tapped back, popBackStackIfAt finds a different
        // destination on top and does nothing, so the stack is never popped twice.
        LaunchedEffect(shouldExit) {
            if (shouldExit) {
                navigateToScreen(OstShoppingCartScreen.ItemDetailsDk)
            }
        }

        // Before opening an address editor, the current cartItemId is handed to
        // onEditCartItemClicked. When the id is null, that step is skipped but the editor still
        // opens. The boolean argument picks the editor: true opens the sender editor and false
        // opens the recipient editor. The customs action only navigates and calls nothing on the
        // view model.
        OstDkCartItemDetails(
            state = state,
            onBackClicked = { navigateToScreen(OstShoppingCartScreen.ItemDetailsDk) },
            onEditAddressClicked = { editSender ->
                state.cartItemId?.let { viewModel.onEditCartItemClicked(it) }
                if (editSender) onEditSenderAddress() else onEditRecipientAddress()
            },
            onEditCustomsDeclarationClicked = { onEditCustomsDeclaration() },
            onQuantityChange = viewModel::onQuantityChange,
            onDialogDismissed = viewModel::onDialogDismissed,
            onRemoveClicked = viewModel::onRemoveClicked,
        )
    }
}

/**
 * Registers the SE item details destination. It is driven by OstSeOrderInfoViewModel and rendered
 * with OstSeOrderInfo. Its three editor callbacks are accepted but not called in this body.
 */
private fun addCartItemSeRoute(
    navGraphBuilder: NavGraphBuilder,
    navigateToScreen: (OstShoppingCartScreen) -> Unit,
    onEditSenderAddress: () -> Unit,
    onEditRecipientAddress: () -> Unit,
    onEditCustomsDeclaration: () -> Unit,
) {
    navGraphBuilder.animatedComposable(
        screen = OstShoppingCartScreen.ItemDetailsSe,
    ) {
        val viewModel: OstSeOrderInfoViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        val shouldExit by viewModel.shouldExitFlow.collectAsState()

        // Same exit handling as the DK route: only a true value pops, and the guard in
        // popBackStackIfAt makes a repeated exit harmless.
        LaunchedEffect(shouldExit) {
            if (shouldExit) {
                navigateToScreen(OstShoppingCartScreen.ItemDetailsSe)
            }
        }

        // The built SE details screen has no edit entries (see OstSeOrderNavigation); the editor
        // routes stay reachable from the DK details screen.
        OstSeOrderInfo(
            state = state,
            onBackClicked = { navigateToScreen(OstShoppingCartScreen.ItemDetailsSe) },
            onQuantityDecreased = {},
            onQuantityIncreased = {},
            onQuantityClicked = viewModel::onQuantityChange,
            onDialogDismissed = viewModel::onDialogDismissed,
            onRemoveClicked = viewModel::onRemoveClicked,
        )
    }
}

/**
 * Registers the customs declaration editor. Back pops immediately, while continue first waits for
 * the view model's answer. Every other screen event is forwarded unchanged to the matching view
 * model method.
 */
private fun addEditCustomsDeclarationRoute(
    navGraphBuilder: NavGraphBuilder,
    navigateToScreen: (OstShoppingCartScreen) -> Unit,
) {
    navGraphBuilder.animatedComposable(
        screen = OstShoppingCartScreen.EditCustomsDeclaration,
    ) {
        // This scope belongs to the composition, so a continue call still running is cancelled if
        // this destination leaves composition first.
        val coroutineScope = rememberCoroutineScope()
        val viewModel: CustomsDeclarationViewModel = hiltViewModel()

        // Reading value here subscribes this composable to the flow just as a delegated property
        // would, so the screen recomposes on each new state.
        val state = viewModel.stateFlow.collectAsState().value

        CustomsDeclaration(
            state = state,
            onBackClicked = { navigateToScreen(OstShoppingCartScreen.EditCustomsDeclaration) },
            onContinueClicked = {
                coroutineScope.launch {
                    // onContinueClicked suspends and returns whether the declaration may be left.
                    // On false, the editor stays open with whatever state the view model has
                    // published.
                    if (viewModel.onContinueClicked()) {
                        navigateToScreen(OstShoppingCartScreen.EditCustomsDeclaration)
                    }
                }
            },
            onAddItemClicked = viewModel::onAddItemClicked,
            onRemoveItemClicked = viewModel::onRemoveItemClicked,
            onRemoveItemConfirmed = viewModel::onRemoveItemConfirmed,
            onQuantityChanged = viewModel::onQuantityChanged,
            onCountryOfOriginSelected = viewModel::onCountryOfOriginSelected,
            onAcceptTermsChanged = viewModel::onAcceptTermsChanged,
            onDismissDialog = viewModel::onDismissDialog,
            onInfoClicked = viewModel::onInfoClicked,
            onMoreDetailsInfoClicked = viewModel::onMoreDetailsInfoClicked,
            onCategoryDescriptionChanged = viewModel::onCategoryDescriptionChanged,
            onChangeCurrencyClicked = viewModel::onChangeCurrencyClicked,
            onChangeCurrencySelected = viewModel::onChangeCurrencySelected,
            onSelectCategoryClicked = viewModel::onSelectCategory,
            onChangeCountryOfOriginClicked = viewModel::onChangeCountryOfOriginClicked,
            onCategorySelected = viewModel::onCategorySelected,
            onItemFieldChanged = viewModel::onItemFieldChanged,
            onMoreDetailsFieldChanged = viewModel::onMoreDetailsFieldChanged,
        )
    }
}

/**
 * Registers the recipient address editor, which loads its data on entry and pops only after a
 * successful continue.
 */
private fun addEditRecipientAddressRoute(
    navGraphBuilder: NavGraphBuilder,
    navigateToScreen: (OstShoppingCartScreen) -> Unit,
) {
    navGraphBuilder.animatedComposable(
        screen = OstShoppingCartScreen.EditRecipientAddress,
    ) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel: OstRecipientAddressViewModel = hiltViewModel()

        val state by viewModel.stateFlow.collectAsState()

        // Keyed on Unit, so initRecipient runs once each time this destination enters composition
        // and not on later recompositions.
        LaunchedEffect(Unit) {
            viewModel.initRecipient()
        }

        // Passed as the autofill handler, so that tap does nothing on this screen.
        val emptyLambda: () -> Unit = {}
        // The Box stacks its children, so the loading view declared after the form is drawn on top
        // of it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            OstRecipientAddress(
                state = state,
                onContinueClicked = {
                    coroutineScope.launch {
                        if (viewModel.onContinueClicked()) {
                            navigateToScreen(OstShoppingCartScreen.EditRecipientAddress)
                        }
                    }
                },
                onBackClicked = { navigateToScreen(OstShoppingCartScreen.EditRecipientAddress) },
                onSearchButtonClicked = viewModel::onSearchButtonClicked,
                onIsCompanyClicked = viewModel::onIsCompanyClicked,
                onFieldChanged = viewModel::onFieldChanged,
                onZipCodeChanged = viewModel::onZipCodeChanged,
                onChangePlaceOfDeliveryClicked = viewModel::onChangePlaceOfDeliveryClicked,
                onPlaceOfDeliverySelected = viewModel::onPlaceOfDeliverySelected,
                onSearchAddressTermChanged = viewModel::onSearchAddressTermChanged,
                onAddressSelected = viewModel::onAddressSelected,
                onAddressSwipeDismissed = viewModel::onAddressSwipeDismissed,
                onNotificationMethodChanged = viewModel::onNotificationMethodChanged,
                onAddCoClicked = viewModel::onAddCoClicked,
                onAddAttnClicked = viewModel::onAddAttnClicked,
                onDismissDialog = viewModel::onDismissDialog,
                onDismissBottomSheet = viewModel::onDismissBottomSheet,
                onAutoFillAddressClicked = emptyLambda,
            )

            // The overlay shows only while state.isLoading is true. When the flag drops back, it
            // disappears on the next recomposition.
            if (state.isLoading) {
                ZendeNoProgressBarLoadingView(
                    modifier = Modifier
                        .background(localColors.current.backgroundAlert)
                        .preventClicksBehind(),
                )
            }
        }
    }
}

/**
 * Registers the sender address editor. Its structure matches the recipient editor, but it has
 * fewer actions and adds save-sender handling.
 */
private fun addEditSenderAddressRoute(
    navGraphBuilder: NavGraphBuilder,
    navigateToScreen: (OstShoppingCartScreen) -> Unit,
) {
    navGraphBuilder.animatedComposable(
        screen = OstShoppingCartScreen.EditSenderAddress,
    ) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel: OstSenderAddressViewModel = hiltViewModel()

        val state by viewModel.stateFlow.collectAsState()

        LaunchedEffect(Unit) {
            // Runs once per entry into composition and fills the form from the cart through
            // initSenderFromCart.
            viewModel.initSenderFromCart()
        }

        // Given as the autofill handler, so tapping autofill does nothing on this screen.
        val emptyLambda = { }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            OstSenderAddress(
                state = state,
                onContinueClicked = {
                    coroutineScope.launch {
                        // The editor pops only when continue reports success; on false it stays
                        // open.
                        if (viewModel.onContinueClicked()) {
                            navigateToScreen(OstShoppingCartScreen.EditSenderAddress)
                        }
                    }
                },
                onBackClicked = { navigateToScreen(OstShoppingCartScreen.EditSenderAddress) },
                onIsCompanyClicked = viewModel::onIsCompanyClicked,
                onFieldChanged = viewModel::onFieldChanged,
                onZipCodeChanged = viewModel::onZipCodeChanged,
                onSaveSenderClicked = viewModel::onSaveSenderClicked,
                onDismissDialog = viewModel::onDismissDialog,
                onAutoFillAddressClicked = emptyLambda,
            )

            if (state.isLoading) {
                ZendeNoProgressBarLoadingView(
                    modifier = Modifier
                        .background(localColors.current.backgroundAlert)
                        .preventClicksBehind(),
                )
            }
        }
    }
}

/**
 * Registers the cart itself. This is the only route that calls onExit or onContinueToPayment, and
 * it opens the detail screens through the navigate lambdas built in OstShoppingCartNavigation.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun addShoppingCartRoute(
    navGraphBuilder: NavGraphBuilder,
    onExit: () -> Unit,
    onContinueToPayment: (GoToStep) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    onItemDetailsSe: () -> Unit,
    onItemDetailsDk: () -> Unit,
) {
    navGraphBuilder.animatedComposable(
        screen = OstShoppingCartScreen.ShoppingCart,
    ) {
        val viewModel: OstShoppingCartViewModel = hiltViewModel()
        val state by viewModel.stateFlow.collectAsState()
        // shouldGoToStepFlow carries a nullable GoToStep. Null means nothing is pending, and a
        // non-null value asks for the payment step to start.
        val shouldGoToStep by viewModel.shouldGoToStepFlow.collectAsState()
        val shouldExit by viewModel.shouldExitFlow.collectAsState()

        // Unlike the detail routes, a true exit flag here leaves the whole flow through onExit
        // rather than popping a screen.
        LaunchedEffect(shouldExit) {
            if (shouldExit) {
                onExit()
            }
        }

        // onStepHandled is called before the step is forwarded. The effect restarts whenever
        // shouldGoToStep changes and also whenever this destination re-enters composition, so a
        // step left non-null would be delivered to onContinueToPayment again.
        LaunchedEffect(shouldGoToStep) {
            shouldGoToStep?.let { step ->
                viewModel.onStepHandled()
                onContinueToPayment(step)
            }
        }

        // The context is read during composition and captured by OpenTermsLambda, because the
        // terms action runs later, outside composition.
        val context = LocalContext.current

        // Back first cancels edit mode when state.editMode.isEditing is true and leaves the flow
        // only when nothing is being edited. An item click first tells the view model which item
        // was chosen, then opens DK details when the market is Denmark and SE details for any
        // other market. The two store shortcuts forward to the caller and then dismiss the dialog
        // they were shown from. The proceed button calls onContinueClicked, whose outcome comes
        // back through shouldGoToStep.
        OstShoppingCart(
            state = state,
            onEditClicked = viewModel::onEditClicked,
            onRemoveClicked = viewModel::onRemoveClicked,
            onItemSelected = viewModel::onItemSelected,
            onDeleteCartItemClicked = viewModel::onDeleteCartItemClicked,
            onDeleteSavedCardClicked = viewModel::onDeleteSavedCardClicked,
            onOpenTermsClicked = OpenTermsLambda(context),
            onBackClicked = {
                if (state.editMode.isEditing) viewModel.cancelEditing() else onExit()
            },
            onEditPaymentMethodsClicked = viewModel::onEditPaymentMethodsClicked,
            onEmailChanged = viewModel::onEmailChanged,
            onItemClicked = { item ->
                viewModel.onItemClicked(item)
                if (state.market == OstMarket.Denmark) onItemDetailsDk() else onItemDetailsSe()
            },
            onPaymentMethodSelected = viewModel::onPaymentMethodSelected,
            onOpenPlayStoreSwishClicked = {
                onOpenPlayStoreSwishClicked()
                viewModel.onDismissDialog()
            },
            onOpenPlayStoreMobilePayClicked = {
                onOpenPlayStoreMobilePayClicked()
                viewModel.onDismissDialog()
            },
            onRetryPaymentMethodsClicked = viewModel::onRetryPaymentMethodsClicked,
            onDismissDialog = viewModel::onDismissDialog,
            onDismissBottomSheet = viewModel::onDismissBottomSheet,
            onSaveCardClicked = viewModel::onSaveCardClicked,
            onSaveCardInfoClicked = viewModel::onSaveCardInfoClicked,
            onAcceptTermsChanged = viewModel::onAcceptTermsChanged,
            onSelectPaymentMethodClicked = viewModel::onSelectPaymentMethodClicked,
            onProceedToPaymentClicked = viewModel::onContinueClicked,
        )
    }
}

/**
 * Pops only when screen is the current destination, which makes repeated or overlapping exit
 * requests idempotent. For example, if the user taps back on EditSenderAddress while a successful
 * continue also asks to leave, the first call pops to the details screen. The second call then
 * sees the details route, which no longer matches EditSenderAddress, and does nothing.
 */
internal fun popBackStackIfAt(navController: NavHostController, screen: OstShoppingCartScreen) {
    // Routes are compared as values, so this check depends on each OstShoppingCartScreen route
    // matching the route string its destination was registered under.
    if (navController.currentDestination?.route == screen.route) {
        navController.popBackStack()
    }
}
