/*
 * Builds the navigation graph for a shopping cart flow: a cart screen, two item-detail screens,
 * and edit screens for sender address, recipient address and customs declaration. Each route gets
 * its own Hilt view model, collects its state flows, and wires user actions to view-model methods
 * or to navigation lambdas. Only OstShoppingCartNavigation touches the controller. Other screens
 * get callbacks and return through popBackStackIfCurrent, so a screen pops only while it is still
 * on top. Leaving the flow and handing a cart to payment go back to the caller through onExit and
 * onContinueToPayment.
 */
package app.shoppingcart

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import address.AddressFormViewModel
import app.address.ostSenderAddress
import app.cart.view.CartItemDetailsViewModel
import app.cart.view.cartItemDetailsDk
import app.flags.CustomsDeclarationViewModel
import app.flags.showCustomsDeclaration
import app.order.details.OstCartViewModel
import app.order.details.cartItemDetailsSe
import ost.recipient.OstAddressViewModel
import app.recipient.ostRecipientAddress
import app.ui.compose.LocalThemeColors
import app.ui.compose.animatedComposable
import app.ui.compose.progressBarLoadingView
import app.ui.util.preventClicksBehind
import kotlinx.coroutines.launch

/**
 * Entry point of the flow. The caller owns the controller and decides what exit, payment and the
 * two Play Store actions do; this graph only reports them.
 */
@Composable
fun OstShoppingCartNavigation(
    controller: NavHostController,
    onExit: () -> Unit,
    onContinueToPayment: (CheckoutShoppingCart) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
) {
    // The cart is the start destination, so the controller's back stack always has the cart at its
    // root and every other screen returns to it.
    NavHost(navController = controller, startDestination = ShoppingCartScreens.ShoppingCart.route) {
        // The cart route opens item details in one of two variants, and the view model picks which
        // one when an item is added.
        addShoppingCartRoute(
            onExit = onExit,
            onContinueToPayment = onContinueToPayment,
            onOpenPlayStoreSwishClicked = onOpenPlayStoreSwishClicked,
            onOpenPlayStoreMobilePayClicked = onOpenPlayStoreMobilePayClicked,
            navigateItemDetailsSe = { controller.navigate(ShoppingCartScreens.ItemDetailsSe.route) },
            navigateItemDetailsDk = { controller.navigate(ShoppingCartScreens.ItemDetailsDk.route) },
        )
        // Both item-detail variants share the same three edit destinations, so an edit screen pops
        // back to whichever variant opened it.
        addCartItemSeRoute(
            onEditCartItem = { controller.popBackStackIfCurrent(it) },
            onEditSenderAddress = { controller.navigate(ShoppingCartScreens.EditSenderAddress.route) },
            onEditRecipientAddress = { controller.navigate(ShoppingCartScreens.EditRecipientAddress.route) },
            onEditCustomsDeclaration = { controller.navigate(ShoppingCartScreens.EditCustomsDeclaration.route) },
        )
        addCartItemDkRoute(
            onEditCartItem = { controller.popBackStackIfCurrent(it) },
            onEditSenderAddress = { controller.navigate(ShoppingCartScreens.EditSenderAddress.route) },
            onEditRecipientAddress = { controller.navigate(ShoppingCartScreens.EditRecipientAddress.route) },
            onEditCustomsDeclaration = { controller.navigate(ShoppingCartScreens.EditCustomsDeclaration.route) },
        )
        // The edit screens close by popping themselves; they never navigate forward.
        addEditSenderAddressRoute(onBack = { controller.popBackStackIfCurrent(it) })
        addEditRecipientAddressRoute(onBack = { controller.popBackStackIfCurrent(it) })
        addEditCustomsDeclarationRoute(onBack = { controller.popBackStackIfCurrent(it) })
    }
}

/**
 * Hosts the cart screen. View-model state drives the two outward events: processing means exit,
 * and a selected cart means go to payment.
 */
private fun NavGraphBuilder.addShoppingCartRoute(
    onExit: () -> Unit,
    onContinueToPayment: (CheckoutShoppingCart) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    navigateItemDetailsSe: () -> Unit,
    navigateItemDetailsDk: () -> Unit,
) {
    animatedComposable(ShoppingCartScreens.ShoppingCart) {
        val viewModel = hiltViewModel<CheckoutViewModel>()
        val state by viewModel.state.collectAsState()

        // Keyed on Unit, so cart observation starts when this destination enters composition, not
        // on each recomposition.
        LaunchedEffect(Unit) { viewModel.observeCart() }

        val selection = viewModel.selection.collectAsState()
        val isProcessing = viewModel.isProcessing.collectAsState()

        // Keyed on the processing flag, so it runs on first composition and on every change of the
        // flag, but exits only when the flag is true. A flag that is already true at first
        // composition exits at once.
        LaunchedEffect(isProcessing.value) {
            if (isProcessing.value) onExit()
        }

        // Runs whenever the selected cart changes. Null means nothing is pending. The payment
        // callback runs first, and the view model is told the event was handled only after the
        // caller has received the cart.
        LaunchedEffect(selection.value) {
            val cart = selection.value ?: return@LaunchedEffect
            onContinueToPayment(cart)
            viewModel.onContinueToPaymentHandled()
        }

        // The activity context is captured here because the link lambda below starts an
        // ACTION_VIEW intent with a parsed URL outside composition.
        val context = LocalContext.current
        // The arguments are positional, so their order must match the parameter list of
        // ostShoppingCart exactly.
        ostShoppingCart(
            state,
            viewModel::onEditClicked,
            viewModel::onRemoveClicked,
            viewModel::onItemSelected,
            viewModel::onDeleteCartItem,
            viewModel::onDeleteSavedCard,
            { url: String -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            { viewModel.onContinueShopping(state, onExit) },
            viewModel::onEditPaymentMethods,
            viewModel::onPaymentMethodSelected,
            viewModel::onRetryPaymentMethods,
            viewModel::onDismissDialog,
            { viewModel.onAddItemClicked(state, navigateItemDetailsDk, navigateItemDetailsSe) },
            viewModel::onDismissBottomSheet,
            {
                // The Swish action closes a dialog after handing off to the Play Store.
                onOpenPlayStoreSwishClicked()
                viewModel.onDismissDialog()
            },
            {
                // The MobilePay action closes a bottom sheet instead.
                onOpenPlayStoreMobilePayClicked()
                viewModel.onDismissBottomSheet()
            },
            viewModel::onSelectPaymentMethod,
            viewModel::onContinue,
            viewModel::onSaveCardInfo,
            viewModel::onAcceptTerms,
            viewModel::onEmailChanged,
            viewModel::onSaveCard,
        )
    }
}

/**
 * Detail screen for the Dk variant. It pops itself through onEditCartItem when the user closes it
 * or when the view model requests an edit.
 */
private fun NavGraphBuilder.addCartItemDkRoute(
    onEditCartItem: (ShoppingCartScreens) -> Unit,
    onEditSenderAddress: () -> Unit,
    onEditRecipientAddress: () -> Unit,
    onEditCustomsDeclaration: () -> Unit,
) {
    animatedComposable(ShoppingCartScreens.ItemDetailsDk) {
        val viewModel = hiltViewModel<CartItemDetailsViewModel>()
        val itemToEdit by viewModel.state.collectAsState()
        val editRequested by viewModel.editRequested.collectAsState()

        // Reacts only when editRequested is true. The close button calls the same callback, and
        // popBackStackIfCurrent keeps the two from popping twice.
        LaunchedEffect(editRequested) {
            if (editRequested) onEditCartItem(ShoppingCartScreens.ItemDetailsDk)
        }

        // Adding to cart hands both address navigations to the view model, which decides from the
        // item which edit screen, if any, to open.
        cartItemDetailsDk(
            itemToEdit,
            { onEditCartItem(ShoppingCartScreens.ItemDetailsDk) },
            { viewModel.onAddToCartClicked(itemToEdit, onEditSenderAddress, onEditRecipientAddress) },
            { onEditCustomsDeclaration() },
            viewModel::onQuantityChangeClicked,
            viewModel::onDialogDismissed,
            viewModel::onRemoveClicked,
        )
    }
}

/**
 * Same wiring as the Dk route, but it uses OstCartViewModel and cartItemDetailsSe, with its own
 * route for the current-destination check.
 */
private fun NavGraphBuilder.addCartItemSeRoute(
    onEditCartItem: (ShoppingCartScreens) -> Unit,
    onEditSenderAddress: () -> Unit,
    onEditRecipientAddress: () -> Unit,
    onEditCustomsDeclaration: () -> Unit,
) {
    animatedComposable(ShoppingCartScreens.ItemDetailsSe) {
        val viewModel = hiltViewModel<OstCartViewModel>()
        val itemToEdit by viewModel.state.collectAsState()
        val editRequested by viewModel.editRequested.collectAsState()

        // Works like the Dk version: a true editRequested pops this screen once, guarded against
        // double pops.
        LaunchedEffect(editRequested) {
            if (editRequested) onEditCartItem(ShoppingCartScreens.ItemDetailsSe)
        }

        cartItemDetailsSe(
            itemToEdit,
            { onEditCartItem(ShoppingCartScreens.ItemDetailsSe) },
            { viewModel.onAddToCartClicked(itemToEdit, onEditSenderAddress, onEditRecipientAddress) },
            { onEditCustomsDeclaration() },
            viewModel::onQuantityChangeClicked,
            viewModel::onDialogDismissed,
            viewModel::onRemoveClicked,
        )
    }
}

/**
 * Sender address form. Saving and backing out both return through onBack with this screen's route.
 */
private fun NavGraphBuilder.addEditSenderAddressRoute(onBack: (ShoppingCartScreens) -> Unit) {
    animatedComposable(ShoppingCartScreens.EditSenderAddress) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel = hiltViewModel<AddressFormViewModel>()
        val state = viewModel.state.collectAsState()

        // Runs once per entry into composition, so the form starts fresh from resetSender each
        // time the screen opens.
        LaunchedEffect(Unit) { viewModel.resetSender() }

        Box(modifier = Modifier.fillMaxSize()) {
            ostSenderAddress(
                state.value,
                {
                    // The save runs in the composition's scope and pops only after save returns.
                    // If the screen leaves composition first, the scope is cancelled along with
                    // the pending save and pop.
                    coroutineScope.launch {
                        viewModel.save()
                        onBack(ShoppingCartScreens.EditSenderAddress)
                    }
                },
                { onBack(ShoppingCartScreens.EditSenderAddress) },
                viewModel::onNameChanged,
                viewModel::onStreetChanged,
                viewModel::onPostalCodeChanged,
                viewModel::onCityChanged,
                viewModel::onDismissDialog,
                {},
            )
            // The loading view comes after the form inside the Box, so it draws on top of the form
            // while isLoading is true.
            if (state.value.isLoading) {
                progressBarLoadingView(Modifier.background(LocalThemeColors.current.background).preventClicksBehind())
            }
        }
    }
}

/**
 * Recipient address form. It is wired the same way as the sender form, with more fields and a
 * country sheet.
 */
private fun NavGraphBuilder.addEditRecipientAddressRoute(onBack: (ShoppingCartScreens) -> Unit) {
    animatedComposable(ShoppingCartScreens.EditRecipientAddress) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel = hiltViewModel<OstAddressViewModel>()
        val state = viewModel.state.collectAsState()

        // Resets the recipient form each time the screen enters composition, the same way the
        // sender form is reset.
        LaunchedEffect(Unit) { viewModel.resetForm() }

        Box(modifier = Modifier.fillMaxSize()) {
            ostRecipientAddress(
                state.value,
                {
                    // Saves first, then pops with this route. A cancelled scope drops both steps.
                    coroutineScope.launch {
                        viewModel.save()
                        onBack(ShoppingCartScreens.EditRecipientAddress)
                    }
                },
                { onBack(ShoppingCartScreens.EditRecipientAddress) },
                viewModel::onNameChanged,
                viewModel::onCompanyChanged,
                viewModel::onStreetChanged,
                viewModel::onAddressLine2Changed,
                viewModel::onPostalCodeChanged,
                viewModel::onCityChanged,
                viewModel::onCountrySelected,
                viewModel::onEmailChanged,
                viewModel::onPhoneNumberChanged,
                viewModel::onPhoneCountryCodeSelected,
                viewModel::onDoorCodeChanged,
                viewModel::onSaveAddressToggled,
                viewModel::onDismissDialog,
                viewModel::onCountrySheetDismissed,
                {},
            )
            // The overlay covers the recipient form while its state is loading.
            if (state.value.isLoading) {
                progressBarLoadingView(Modifier.background(LocalThemeColors.current.background).preventClicksBehind())
            }
        }
    }
}

/**
 * Customs declaration screen. Unlike the address routes, it does not reset on entry and has no
 * loading overlay here.
 */
private fun NavGraphBuilder.addEditCustomsDeclarationRoute(onBack: (ShoppingCartScreens) -> Unit) {
    animatedComposable(ShoppingCartScreens.EditCustomsDeclaration) {
        val coroutineScope = rememberCoroutineScope()
        val viewModel = hiltViewModel<CustomsDeclarationViewModel>()
        val state by viewModel.state.collectAsState()

        showCustomsDeclaration(
            state,
            { onBack(ShoppingCartScreens.EditCustomsDeclaration) },
            {
                // Like the address forms, it pops only after save finishes in the composition
                // scope.
                coroutineScope.launch {
                    viewModel.save()
                    onBack(ShoppingCartScreens.EditCustomsDeclaration)
                }
            },
            viewModel::onContentTypeSelected,
            viewModel::onDescriptionChanged,
            viewModel::onQuantityChanged,
            viewModel::onValueChanged,
            viewModel::onWeightChanged,
            viewModel::onCountryOfOriginSelected,
            viewModel::onCurrencySheetDismissed,
            viewModel::onCurrencySelected,
            viewModel::onRemoveItemClicked,
            viewModel::onItemExpanded,
            viewModel::onTariffNumberChanged,
            viewModel::onAddItemClicked,
            viewModel::onContentTypeSheetDismissed,
            viewModel::onCountrySheetDismissed,
            viewModel::onDismissDialog,
            viewModel::onInfoClicked,
            viewModel::onInfoDismissed,
        )
    }
}

// Pops only while the given screen is still the current destination, so a repeated call does not pop further.
private fun NavHostController.popBackStackIfCurrent(screen: ShoppingCartScreens) {
    // With a null destination or a different route nothing happens. For example, if a second back
    // tap comes after EditSenderAddress has already popped, the cart or detail route is now
    // current, so it is left in place.
    if (currentDestination?.route == screen.route) {
        popBackStack()
    }
}
