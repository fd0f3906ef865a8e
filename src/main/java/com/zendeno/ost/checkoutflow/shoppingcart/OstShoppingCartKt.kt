/*
 * Renders a Compose shopping-cart checkout screen: a scaffold holding a top bar, a lazy list built
 * from the cart state, a proceed-button overlay, a loading veil and dialogs, all inside a modal
 * bottom sheet used to pick payment methods. Data flows one way: OstShoppingCartState is only
 * read, and every user action is handed back through a callback. toItems flattens the state into
 * an ordered list of OstShoppingCartLazyItem, which MainContent renders and keys through the key
 * extension. LaunchedEffects make the sheet's visibility follow state.showSelectPaymentMethod, and
 * any hide is reported back through onDismissBottomSheet. toSelectablePaymentMethod turns payment
 * methods into the shape that both the sheet and the selected-method row use.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ost.common.compose.AcceptTermsLinkText
import com.zendeno.ost.common.compose.AcceptTermsWithoutLinkText
import com.zendeno.ost.common.compose.ZendeNoSwipeToDismiss
import com.zendeno.ost.common.compose.SelectPaymentMethod
import com.zendeno.ost.common.compose.SelectPaymentMethodState
import com.zendeno.ost.common.compose.SelectablePaymentMethod
import com.zendeno.ost.common.compose.SelectablePaymentMethodType
import com.zendeno.ost.common.compose.SelectedPaymentMethod
import com.zendeno.ost.common.compose.SelectedPaymentMethodItem
import com.zendeno.ost.common.data.smallImageRes
import com.zendeno.ost.common.extensions.formatPriceWithoutCurrency
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.PaymentMethodType
import com.zendeno.ost.data.savedCardLabelRes as icon
import com.zendeno.ost.data.iconResIds as icons
import com.zendeno.ost.data.labelResId as stringRes
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoCheckbox
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.ost.OstCartItem
import com.zendeno.ui.compose.rememberOverlayState

import kotlinx.coroutines.launch

/**
 * Stateless screen entry point: it owns only UI-local state (sheet state, coroutine scope, overlay
 * measurement) and forwards every interaction to the caller, which must feed back an updated state
 * for anything to change.
 */
@ExperimentalComposeUiApi
@Composable
fun OstShoppingCart(
    state: OstShoppingCartState,
    onEmailChanged: (String) -> Unit,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit,
    onAcceptTermsChanged: (isChecked: Boolean) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onProceedToPaymentClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onRemoveClicked: () -> Unit,
    onItemSelected: (itemId: String, selected: Boolean) -> Unit,
    onItemClicked: (itemId: String) -> Unit,
    onDeleteCartItemClicked: (itemId: String) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    onDismissDialog: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onPaymentMethodSelected: (PaymentMethod) -> Unit,
    onRetryPaymentMethodsClicked: () -> Unit,
    onDeleteSavedCardClicked: (PaymentMethod.SavedCreditCardPaymentMethod) -> Unit,
    onEditPaymentMethodsClicked: () -> Unit
) {
    // System back goes to the same callback as the top bar's back action, so both leave the screen
    // the same way.
    BackHandler { onBackClicked() }
    ClearFocusOnHiddenKeyboard()
    val keyboardController = LocalSoftwareKeyboardController.current

    // The sheet's show and hide are suspend calls, so click handlers and effects launch them in
    // this composition-bound scope.
    val scope = rememberCoroutineScope()
    // Skipping the half-expanded stop means the sheet only moves between Hidden and Expanded,
    // which the hide checks below depend on.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The overlay's measured size is the height of the proceed-button area. It is converted from
    // pixels to dp with the current density and used as bottom content padding, so the list's last
    // rows can scroll clear of the overlay.
    val overlayState = rememberOverlayState()
    val bottomBarHeight = with(LocalDensity.current) { overlayState.size.height.toDp() }

    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            val showSelectPaymentMethod = state.showSelectPaymentMethod
            if (state.showSelectPaymentMethod) {
                // Both the selected method and the checked methods are turned into positions in
                // the filtered paymentMethodViews, because the sheet works only with indexes into
                // that list.
                val selectedPaymentMethod = state.paymentMethodsState.selectedPaymentMethod
                // While editing, only saved cards can be handled
                val paymentMethodViews =
                    state.paymentMethods.filter { method ->
                        !state.paymentMethodsState.isEditing ||
                            method is PaymentMethod.SavedCreditCardPaymentMethod
                    }
                // Maps the loading result onto the sheet's own state type; the when is exhaustive,
                // so a new GetPaymentMethodsState case must be handled here.
                val bottomSheetState = when (val getState = state.paymentMethodsState.getState) {
                    is GetPaymentMethodsState.Error -> SelectPaymentMethodState.Error(
                        isNetworkError = getState.isNetworkError
                    )
                    GetPaymentMethodsState.Loading -> SelectPaymentMethodState.Loading
                    is GetPaymentMethodsState.Success -> {
                        // Example: methods [Swish, Saved A, Saved B] with editing on give views
                        // [Saved A, Saved B], so a checked Saved B becomes index 1 rather than its
                        // index 2 in state.paymentMethods.
                        val checkedMethods = state.paymentMethodsState.checkedMethods
                        val checked = checkedMethods.map { paymentMethodViews.indexOf(it) }
                        val selectedIndex = selectedPaymentMethod?.let { paymentMethodViews.indexOf(it) }
                        SelectPaymentMethodState.Methods(
                            isEditing = state.paymentMethodsState.isEditing,
                            selected = selectedIndex,
                            methods = paymentMethodViews.map { it.toSelectablePaymentMethod(largeIcon = true) },
                            checkedIndexes = checked
                        )
                    }
                }
                // Each callback turns a sheet index back into a method through the same
                // paymentMethodViews list that built the indexes, so the two directions always
                // agree. In edit mode a tap leaves the sheet open; otherwise the sheet hides after
                // reporting the choice.
                SelectPaymentMethod(
                    state = bottomSheetState,
                    onPaymentMethodSelected = { index ->
                        onPaymentMethodSelected(paymentMethodViews[index])
                        if (!state.paymentMethodsState.isEditing) {
                            // Hiding also triggers the visibility effect below, which reports the
                            // dismissal to the caller.
                            scope.launch { sheetState.hide() }
                        }
                    },
                    onDeleteItemClicked = { index ->
                        (paymentMethodViews[index] as? PaymentMethod.SavedCreditCardPaymentMethod)
                            ?.let { onDeleteSavedCardClicked(it) }
                    },
                    onEditClicked = onEditPaymentMethodsClicked,
                    onRetryClicked = onRetryPaymentMethodsClicked
                )
            }

            LaunchedEffect(sheetState.isVisible) {
                // Keyed on visibility, so it runs each time visibility changes; whenever the sheet
                // ends up not visible, whether from a swipe or from the hide calls here, the
                // caller hears about it.
                if (!sheetState.isVisible) onDismissBottomSheet()
            }

            LaunchedEffect(key1 = sheetState.currentValue, key2 = sheetState.targetValue) {
                // Re-checked on every change of current or target value: if state says the sheet
                // should not show but it is anywhere other than Hidden, it is pushed back down.
                // This catches an opening that starts while the flag is false.
                if (!showSelectPaymentMethod && sheetState.currentValue != ModalBottomSheetValue.Hidden) {
                    scope.launch { sheetState.hide() }
                }
            }

            LaunchedEffect(key1 = showSelectPaymentMethod) {
                // Hides the soft keyboard before opening, so the email field's keyboard is not
                // left up under the sheet; when the flag turns false the sheet is closed.
                if (showSelectPaymentMethod) {
                    keyboardController?.hide()
                    scope.launch { sheetState.show() }
                } else {
                    scope.launch { sheetState.hide() }
                }
            }
        },
        content = {
            Box {
                // The bottom overlay's measured size feeds overlayState, which supplies
                // bottomBarHeight for the list padding above.
                ZendeNoScaffold(
                    topBar = {
                        ShoppingCartTopBar(
                            state = state,
                            onDeleteClick = onRemoveClicked,
                            onEditClick = onEditClicked,
                            onBackClick = onBackClicked
                        )
                    },
                    content = {
                        MainContent(
                            keyboardController = keyboardController,
                            paddingValues = PaddingValues(bottom = bottomBarHeight),
                            state = state,
                            onEmailChanged = onEmailChanged,
                            onSaveCardClicked = onSaveCardClicked,
                            onSaveCardInfoClicked = onSaveCardInfoClicked,
                            onAcceptTermsChanged = onAcceptTermsChanged,
                            onSelectPaymentMethodClicked = onSelectPaymentMethodClicked,
                            onOpenTermsClicked = onOpenTermsClicked,
                            onItemSelected = onItemSelected,
                            onItemClicked = onItemClicked,
                            onDeleteCartItemClicked = onDeleteCartItemClicked
                        )
                    },
                    bottomOverlay = {
                        with(PrimaryButtonSlot(state = state, onClick = onProceedToPaymentClicked)) { renderProceedButton() }
                    },
                    overlayState = overlayState
                )

                // Drawn after the scaffold in the same Box, so it stacks on top;
                // preventClicksBehind keeps the cart from taking input while state.isLoading is
                // true.
                if (state.isLoading) {
                    ZendeNoProgressBarLoadingView(
                        modifier = Modifier
                            .background(LocalColors.current.backgroundAlert)
                            .preventClicksBehind()
                    )
                }
                // Placed last in the Box so any dialog draws above both the cart and the loading
                // veil; it gets the whole state and chooses what to show from it.
                ShoppingCartDialogs(
                    state = state,
                    onDismiss = onDismissDialog,
                    onMobilePayInstall = onOpenPlayStoreMobilePayClicked,
                    onSwishInstall = onOpenPlayStoreSwishClicked
                )
            }
        }
    )
}

/**
 * An info dialog with a single OK button; the button and an outside dismissal both call
 * onCloseClicked, so the caller has one path for closing it.
 */
@Composable
fun SaveCardInfoDialog(
    onCloseClicked: () -> Unit
) = ZendeNoDialog(
    title = stringResource(R.string.ost_payment_save_credit_card_checkbox),
    message = stringResource(R.string.ost_payment_save_credit_card_nets_info),
    buttons = listOf(
        DialogButton(
            text = stringResource(R.string.info_dialog_ok),
            onClick = onCloseClicked
        )
    ),
    onDismiss = onCloseClicked
)

/**
 * Terms row with a checkbox whose checked state comes only from state.hasAcceptedTerms. Every tap
 * sends the inverted value, so the caller decides the new state. A validation message is appended
 * under the row when the terms error is present.
 */
@Composable
internal fun AcceptTermsSection(
    state: OstShoppingCartState,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onOpenTermsClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
    ) {
        // Read once so the cell and the error block below agree on whether TermsNotAccepted is
        // among the current errors.
        val hasError = OstShoppingCartError.TermsNotAccepted in state.errors
        TableCell(
            modifier = Modifier.fillMaxWidth(),
            labelLeftContent = {
                val termsInfo = when (state.market) {
                    // Both when expressions are used as values with no else, so the compiler
                    // requires a branch for every OstMarket; a new market needs its strings added
                    // here.
                    OstMarket.Denmark -> stringResource(R.string.ost_dk_checkOutAcceptTerms_text)
                    OstMarket.Sweden -> stringResource(R.string.ost_checkOutAcceptTerms_text)
                }
                val linkText = when (state.market) {
                    OstMarket.Denmark -> stringResource(R.string.ost_dk_checkOutAcceptTerms_action)
                    OstMarket.Sweden -> stringResource(R.string.ost_checkOutAcceptTerms_action)
                }
                val termsLink = state.termsLink
                if (termsLink != null) {
                    AcceptTermsLinkText(
                        clickEnabled = state.isLoadingPayment.not(),
                        startText = termsInfo,
                        linkHighlightText = "$linkText\u00A0\u279A",
                        link = termsLink.toString(),
                        onClickOutside = {
                            onAcceptTermsChanged(!state.hasAcceptedTerms)
                        }
                    )
                } else {
                    // With no link, opening the terms goes through onOpenTermsClicked and a tap on
                    // the plain text toggles acceptance.
                    AcceptTermsWithoutLinkText(
                        startText = termsInfo,
                        highlightText = linkText,
                        onOpenTermsClicked = onOpenTermsClicked,
                        onTextClicked = {
                            onAcceptTermsChanged(!state.hasAcceptedTerms)
                        }
                    )
                }
            },
            content = TableCell.StartContent.Checkbox(
                checked = state.hasAcceptedTerms,
                checkmarkColor = LocalColors.current.backgroundPrimary
            ),
            // Not clickable while a payment is loading
            onClick = { onAcceptTermsChanged(!state.hasAcceptedTerms) }.takeIf { state.isLoadingPayment.not() }
        )
        // An alert-colored divider plus a message, shown only while TermsNotAccepted is in
        // state.errors; it disappears once the caller removes that error.
        if (hasError) {
            Divider(
                16.dp,
                16.dp,
                color = LocalColors.current.contentAlert
            )
            Text(
                text = stringResource(R.string.vat_acceptTerms_text),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp,
                        bottom = 16.dp
                    ),
                color = LocalColors.current.contentAlert,
                style = TextStyles.description
            )
        }
    }
}

/**
 * Chooses the postage-documents info text for the market; the exhaustive when makes a new market a
 * compile error until it gets a string.
 */
private fun OstShoppingCartState.postageDocumentsTextRes(): Int {
    return when (market) {
        OstMarket.Denmark -> R.string.ost_shopping_cart_info_postage_documents_dk
        OstMarket.Sweden -> R.string.ost_receiptsContact_text
    }
}

@Composable
internal fun ContactInformationSection(
    keyboardController: SoftwareKeyboardController?,
    state: OstShoppingCartState,
    onEmailChanged: (String) -> Unit
) {
    // The email field is disabled while a payment loads. Clearing sends an empty string through
    // the same onEmailChanged path as typing. The Done action only hides the keyboard. takeIf
    // yields a null error unless InvalidEmail is among the errors.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        CellInputField(
            enabled = state.isLoadingPayment.not(),
            value = state.email,
            onValueChange = { onEmailChanged(it) },
            onClear = { onEmailChanged("") },
            label = stringResource(R.string.flex_payment_email_address),
            placeholder = stringResource(R.string.general_emailPlaceholder_action),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions { keyboardController?.hide() },
            error = InputError(
                message = stringResource(R.string.ost_address_error_fill_in_email)
            ).takeIf { state.errors.contains(OstShoppingCartError.InvalidEmail) }
        )
        Text(
            text = stringResource(state.postageDocumentsTextRes()),
            modifier = Modifier.padding(16.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.description
        )
    }
}

@Composable
internal fun MainContent(
    keyboardController: SoftwareKeyboardController?,
    paddingValues: PaddingValues,
    state: OstShoppingCartState,
    onEmailChanged: (String) -> Unit,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit,
    onAcceptTermsChanged: (isChecked: Boolean) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onItemSelected: (itemId: String, selected: Boolean) -> Unit,
    onItemClicked: (itemId: String) -> Unit,
    onDeleteCartItemClicked: (itemId: String) -> Unit
) {
    // Rebuilt on each recomposition; the position of an entry in this list is the index used for
    // scrolling below.
    val contentItems = state.toItems()
    val listState = rememberLazyListState()

    val hasTermsError = state.errors.contains(OstShoppingCartError.TermsNotAccepted)
    val hasPaymentMethodError = state.errors.contains(OstShoppingCartError.MissingPaymentMethod)

    // Scroll to the section that has a validation error
    LaunchedEffect(hasTermsError, hasPaymentMethodError) {
        // The terms error takes priority over the payment-method error. The effect reruns only
        // when one of the two flags changes, so a new submit that produces the same errors does
        // not scroll again.
        if (hasTermsError) {
            // AcceptTerms is a single object, so indexOf finds it directly. SelectedPaymentMethod
            // carries data, so it is found by type. In edit mode both sections are missing, the
            // index is -1, and no scroll happens.
            val acceptTermsIndex = contentItems.indexOf(OstShoppingCartLazyItem.AcceptTerms)
            if (acceptTermsIndex >= 0) listState.scrollToItem(acceptTermsIndex)
        } else if (hasPaymentMethodError) {
            val selectedPaymentMethodIndex = contentItems.indexOfFirst { it is OstShoppingCartLazyItem.SelectedPaymentMethod }
            if (selectedPaymentMethodIndex >= 0) listState.scrollToItem(index = selectedPaymentMethodIndex)
        }
    }

    // The list is drawn only when at least one cart item exists; with an empty cart this function
    // draws nothing.
    if (contentItems.any { it is OstShoppingCartLazyItem.CartItem }) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            state = listState,
            contentPadding = paddingValues
        ) {
            // Keys come from the key extension and must stay unique across all entries, since the
            // lazy list uses them to keep per-item state such as swipe position across changes.
            items(
                items = contentItems,
                key = { it.key }
            ) { item ->
                when (item) {
                    is OstShoppingCartLazyItem.SectionHeading -> Text(
                        text = stringResource(item.textRes),
                        modifier = Modifier.padding(16.dp),
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.bodyEmphasis
                    )
                    is OstShoppingCartLazyItem.CartItem -> SwipeableCartItem(
                        index = item.index,
                        state = state,
                        item = item.item,
                        onItemSelected = onItemSelected,
                        onItemClicked = onItemClicked,
                        onDeleteCartItemClicked = onDeleteCartItemClicked
                    )
                    is OstShoppingCartLazyItem.CartTotal -> Text(
                        text = "${item.price.formatPriceWithoutCurrency()} ${item.price.currency}",
                        modifier = Modifier.padding(16.dp),
                        color = LocalColors.current.contentPrimary,
                        style = TextStyles.bodyEmphasis
                    )
                    // ContactInformation and AcceptTerms are objects, so they are matched by value
                    // without an is check.
                    OstShoppingCartLazyItem.ContactInformation -> ContactInformationSection(
                        keyboardController = keyboardController,
                        state = state,
                        onEmailChanged = onEmailChanged
                    )
                    is OstShoppingCartLazyItem.SelectedPaymentMethod -> SelectedPaymentOptionSection(
                        item = item,
                        enabled = state.isLoadingPayment.not(),
                        onSelectPaymentMethodClicked = onSelectPaymentMethodClicked
                    )
                    is OstShoppingCartLazyItem.SaveCreditCard -> SaveCardSection(
                        checked = item.checked,
                        enabled = state.isLoadingPayment.not(),
                        onSaveCardClicked = onSaveCardClicked,
                        onSaveCardInfoClicked = onSaveCardInfoClicked
                    )
                    OstShoppingCartLazyItem.AcceptTerms -> AcceptTermsSection(
                        state = state,
                        onAcceptTermsChanged = onAcceptTermsChanged,
                        onOpenTermsClicked = onOpenTermsClicked
                    )
                }
            }
        }
    }
}

/**
 * Swipe-to-delete is offered only when no payment is loading and edit mode is off. Otherwise the
 * plain row is shown, so swiping and edit-mode checkboxes never appear together.
 */
@Composable
internal fun SwipeableCartItem(
    index: Int,
    state: OstShoppingCartState,
    item: OstShoppingCartItem,
    onItemSelected: (itemId: String, selected: Boolean) -> Unit,
    onItemClicked: (itemId: String) -> Unit,
    onDeleteCartItemClicked: (itemId: String) -> Unit
) {
    if (state.isLoadingPayment.not() && !state.editMode.isEditing) {
        ZendeNoSwipeToDismiss(
            dismissContent = {
                CartItemContent(
                    index = index,
                    state = state,
                    item = item,
                    onItemSelected = onItemSelected,
                    onItemClicked = onItemClicked
                )
            },
            onSwipeActionClicked = {
                onDeleteCartItemClicked(item.itemId)
            }
        )
    } else {
        CartItemContent(
            index = index,
            state = state,
            item = item,
            onItemSelected = onItemSelected,
            onItemClicked = onItemClicked
        )
    }
}

/**
 * Draws one cart row. The SeItem and DkItem branches pass the same fields, so a change to one
 * usually belongs in the other. In edit mode a tap toggles selection; otherwise it opens the item.
 */
@Composable
private fun CartItemContent(
    modifier: Modifier = Modifier,
    index: Int,
    state: OstShoppingCartState,
    item: OstShoppingCartItem,
    onItemSelected: (itemId: String, selected: Boolean) -> Unit,
    onItemClicked: (itemId: String) -> Unit
) {
    Column(
        modifier = modifier
            .background(LocalColors.current.backgroundPrimary)
    ) {
        when (item) {
            is OstShoppingCartItem.SeItem -> {
                OstCartItem(
                    enabled = state.isLoadingPayment.not(),
                    showCheckbox = state.editMode.isEditing,
                    checked = item.itemId in state.editMode.selectedItems,
                    imageRes = item.type.smallImageRes(),
                    title = item.title,
                    weight = item.weight.toString(),
                    shipmentInfoText = item.shipmentInfoText,
                    quantity = item.quantity,
                    cost = item.price.formatPriceWithoutCurrency(),
                    costDetail = item.price.currency,
                    onItemClicked = {
                        if (state.editMode.isEditing) {
                            // Sends the inverse of the current membership: for an item already in
                            // selectedItems it reports false, and for one not in the set it
                            // reports true.
                            onItemSelected(item.itemId, !(item.itemId in state.editMode.selectedItems))
                        } else {
                            onItemClicked(item.itemId)
                        }
                    }
                )
            }
            is OstShoppingCartItem.DkItem -> {
                OstCartItem(
                    enabled = state.isLoadingPayment.not(),
                    showCheckbox = state.editMode.isEditing,
                    checked = item.itemId in state.editMode.selectedItems,
                    imageRes = item.type.smallImageRes(),
                    title = item.title,
                    weight = item.weight.toString(),
                    shipmentInfoText = item.shipmentInfoText,
                    quantity = item.quantity,
                    cost = item.price.formatPriceWithoutCurrency(),
                    costDetail = item.price.currency,
                    onItemClicked = {
                        if (state.editMode.isEditing) {
                            onItemSelected(item.itemId, !(item.itemId in state.editMode.selectedItems))
                        } else {
                            onItemClicked(item.itemId)
                        }
                    }
                )
            }
        }
        // index is the item's position in state.items (assigned in toItems), so with 3 items
        // dividers follow indexes 0 and 1 but not 2, the last.
        if (index != state.items.lastIndex) Divider(horizontalPadding = 16.dp)
    }
}

/**
 * The whole row is the toggle; the checkbox has no handler and only shows checked. The row's
 * clickable honors enabled, while the info icon has its own clickable that does not take that
 * flag.
 */
@Composable
internal fun SaveCardSection(
    checked: Boolean,
    enabled: Boolean,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .clickable(enabled = enabled) { onSaveCardClicked() }
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ZendeNoCheckbox(
            checked = checked
        )
        Spacer(16.dp)
        Column(
            modifier = Modifier
                .weight(1f)
        ) {
            Text(
                text = stringResource(R.string.ost_payment_save_credit_card_checkbox),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis
            )
            Spacer(2.dp)
            Text(
                text = stringResource(R.string.ost_payment_save_credit_card_general_info),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
        }
        Spacer(4.dp)
        // The clip comes before clickable so the ripple is rounded. The inner 12dp padding comes
        // after clickable, so it counts as part of the touch target.
        Icon(
            painter = painterResource(id = com.zendeno.common.views.R.drawable.ic_info),
            contentDescription = stringResource(R.string.general_moreInfo_vo),
            modifier = Modifier
                .padding(end = 4.dp)
                .clip(shape = RoundedCornerShape(30.dp))
                .clickable { onSaveCardInfoClicked() }
                .padding(12.dp),
            tint = LocalColors.current.contentAccent
        )
    }
}

/**
 * Passes null as the item when no method is selected, which leaves the empty-selection display to
 * SelectedPaymentMethod. The loading and error flags come from the lazy item that toItems built.
 */
@Composable
internal fun SelectedPaymentOptionSection(
    item: OstShoppingCartLazyItem.SelectedPaymentMethod,
    enabled: Boolean,
    onSelectPaymentMethodClicked: () -> Unit
) {
    SelectedPaymentMethod(
        item = item.method?.let { method ->
            SelectedPaymentMethodItem(
                iconsRes = method.iconsRes,
                title = method.title,
                subtitle = method.subtitle
            )
        },
        isLoading = item.isLoading,
        enabled = enabled,
        hasError = item.hasError,
        onSelectPaymentMethodClicked = onSelectPaymentMethodClicked
    )
}

// Stable key of each item in the lazy list
internal val OstShoppingCartLazyItem.key: Int get() {
    // Section headings use their string resource id as the key, because an Int's hashCode is the
    // value itself. Cart items use the hash of their itemId. Each single-instance section gets a
    // fixed constant from 1 to 5.
    return when (this) {
        is OstShoppingCartLazyItem.SectionHeading -> textRes.hashCode()
        is OstShoppingCartLazyItem.CartItem -> item.itemId.hashCode()
        is OstShoppingCartLazyItem.CartTotal -> 1
        OstShoppingCartLazyItem.ContactInformation -> 2
        OstShoppingCartLazyItem.AcceptTerms -> 3
        is OstShoppingCartLazyItem.SelectedPaymentMethod -> 4
        is OstShoppingCartLazyItem.SaveCreditCard -> 5
    }
}

/**
 * Marked composable because titles are resolved with stringResource. Default methods get a fixed
 * key of 1 to 4 by type and cannot be deleted or expire. Saved cards are deletable and carry their
 * expiry flag.
 */
@Composable
private fun PaymentMethod.toSelectablePaymentMethod(largeIcon: Boolean): SelectablePaymentMethod {
    return when (this) {
        is PaymentMethod.DefaultPaymentMethod -> {
            // Both whens over PaymentMethodType are exhaustive, so a new type needs a key and a
            // selectable type here.
            val id = when (type) {
                PaymentMethodType.MobilePay -> 1
                PaymentMethodType.Swish -> 2
                PaymentMethodType.Card -> 3
                PaymentMethodType.GooglePay -> 4
            }
            val selectableType = when (type) {
                PaymentMethodType.MobilePay -> SelectablePaymentMethodType.MobilePay
                PaymentMethodType.Swish -> SelectablePaymentMethodType.Swish
                PaymentMethodType.Card -> SelectablePaymentMethodType.Card
                PaymentMethodType.GooglePay -> SelectablePaymentMethodType.GooglePay
            }
            // icons and stringRes are import aliases of the data layer's icon-list and label
            // extensions; largeIcon picks the icon size passed through.
            SelectablePaymentMethod(
                uniqueKey = id,
                type = selectableType,
                iconsRes = icons(largeIcon),
                title = stringResource(stringRes),
                subtitle = null,
                isDeleteable = false,
                hasExpired = false
            )
        }
        is PaymentMethod.SavedCreditCardPaymentMethod -> {
            // The key hashes the concatenation of four card fields, so two saved cards share a key
            // only if those concatenated strings hash the same.
            SelectablePaymentMethod(
                uniqueKey = (cardToken + cardIssuer + cardExpiryDate + countryCode).hashCode(),
                type = SelectablePaymentMethodType.SavedCard,
                iconsRes = listOf(icon),
                title = cardIssuer,
                subtitle = maskedCardNumber,
                isDeleteable = true,
                hasExpired = isCardExpired
            )
        }
    }
}

/**
 * Order is fixed: a postage heading, then every cart item with its index, then the total. Outside
 * edit mode these follow: contact heading, contact field, pay-with heading, selected method, an
 * optional save-card row, and terms. Example: 2 items with a price, not editing and no save card
 * give 9 entries; in edit mode only the heading and the 2 items remain. The total needs a non-null
 * price and edit mode off.
 */
@Composable
fun OstShoppingCartState.toItems() : List<OstShoppingCartLazyItem> {
    return listOf<OstShoppingCartLazyItem>(
        OstShoppingCartLazyItem.SectionHeading(R.string.ost_postage_label)
    ) +
        items.mapIndexed { index, item ->
            OstShoppingCartLazyItem.CartItem(index, item)
        } +
        (if (price != null && editMode.isEditing.not()) {
            // The smart cast on the non-null price check lets price be passed as non-null here.
            listOf(OstShoppingCartLazyItem.CartTotal(price))
        } else emptyList()) +
        (if (editMode.isEditing) emptyList()
        else {
            // listOfNotNull drops the save-card entry when shouldShowSaveCard is false, so the
            // terms entry moves up by one position.
            listOfNotNull(
                OstShoppingCartLazyItem.SectionHeading(R.string.ost_shopping_cart_label_contact_information),
                OstShoppingCartLazyItem.ContactInformation,
                OstShoppingCartLazyItem.SectionHeading(R.string.ost_shopping_cart_pay_with_title),
                OstShoppingCartLazyItem.SelectedPaymentMethod(
                    paymentMethodsState.selectedPaymentMethod?.toSelectablePaymentMethod(largeIcon = false),
                    paymentMethodsState.getState is GetPaymentMethodsState.Loading,
                    OstShoppingCartError.MissingPaymentMethod in errors
                ),
                if (paymentMethodsState.shouldShowSaveCard) {
                    // Carries the current saveCard flag, which SaveCardSection shows as its
                    // checked state.
                    OstShoppingCartLazyItem.SaveCreditCard(paymentMethodsState.saveCard)
                } else {
                    null
                },
                OstShoppingCartLazyItem.AcceptTerms
            )
        })
}
