/*
 * Renders the shopping cart screen in Compose: an item list, contact email, payment method choice,
 * optional card saving, a terms checkbox, a payment-method bottom sheet and a progress overlay.
 * toItems flattens ShoppingCartState into a list of CartState entries. MainContent renders each
 * entry in a LazyColumn keyed by toKey. OstShoppingCart wraps that list in a scaffold with a top
 * bar and a bottom bar, and drives the modal sheet from state.showSelectPaymentMethod. The
 * composables hold no state of their own apart from list, sheet and scaffold state. Every user
 * action is passed up through a callback, so the caller owns all changes to ShoppingCartState.
 */
package app.shoppingcart

import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ost.data.PaymentMethod
import com.zendeno.ost.data.cardIconResId
import com.zendeno.ost.data.iconResIds
import com.zendeno.ost.data.labelResId
import app.payment.compose.AcceptTermsLinkText
import app.payment.compose.AcceptTermsWithoutLinkText
import app.payment.compose.PaymentMethodType
import app.payment.compose.SelectPaymentMethod
import app.payment.compose.SelectPaymentMethodState
import app.payment.compose.SelectablePaymentMethod
import app.payment.compose.SelectedPaymentMethod
import app.payment.compose.SelectedPaymentMethodItem
import app.payment.compose.SwipeToDismiss
import app.delivery.types.iconRes
import app.costs.renderCostTotalContent
import app.formatting.formatAlternateAmount
import app.formatting.formatAmount
import app.formatting.formatPrice
import app.resources2.StringIds
import app.ui.compose.AppDialog
import app.ui.compose.AppScaffold
import app.ui.compose.AppTypography
import app.ui.compose.CellInputField
import app.ui.compose.Checkbox
import app.ui.compose.DialogButton
import app.ui.compose.Divider
import app.ui.compose.FixedSpacer
import app.ui.compose.InputError
import app.ui.compose.InsetDivider
import app.ui.compose.LocalAppColors
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.ProgressIndicator
import app.ui.compose.SystemBarsAppearance
import app.ui.compose.TableCell
import app.ui.compose.TableCellEnd
import app.ui.compose.limitFontScale
import app.ui.compose.rememberAppScaffoldState
import app.ui.util.blockInput
import app.checkout.PaymentProvider
import kotlinx.coroutines.launch
import ui.ost.OstCartItem

/**
 * Picks the caption shown under the email field. The when is used as an expression over Country,
 * so a new Country value stops compilation here, and in AcceptTermsSection, until it gets a
 * branch.
 */
@StringRes
private fun postageInfoTextRes(state: ShoppingCartState) = when (state.country) {
    Country.Denmark -> StringIds.ost_shopping_cart_info_postage_documents_dk
    Country.Sweden -> StringIds.ost_receiptsContact_text
}

/**
 * Builds the flat list that MainContent renders. Example: two cart items, a non-null totalPrice,
 * edit mode off and hasSaveCard true give 1 heading + 2 items + 1 total + 6 checkout entries = 10
 * entries. The same cart in edit mode gives 3 entries, because the total and the whole checkout
 * block are left out.
 */
@Composable
fun ShoppingCartState.toItems(): List<CartState> {
    // mapIndexed passes each item's position in state.items as the entry's index. CartItemRow
    // later compares that index with state.items.lastIndex to decide whether to draw a divider.
    val cartItems = listOf(CartState.SectionHeadingState(StringIds.ost_postage_label)) +
            items.mapIndexed(CartState::CartItemState) +
            (if (totalPrice != null && !editMode.isActive) listOf(CartState.CartTotalState(totalPrice)) else emptyList())
    // While editing the cart only the cart items are listed
    val additionalItems = if (editMode.isActive) {
        emptyList()
    } else {
        // The order here is the on-screen order. Hidden renders the contact email section and Idle
        // renders the terms section. MainContent scrolls to these entries by looking them up in
        // this list.
        listOfNotNull(
            CartState.SectionHeadingState(StringIds.ost_shopping_cart_label_contact_information),
            CartState.Hidden,
            CartState.SectionHeadingState(StringIds.ost_shopping_cart_pay_with_title),
            CartState.SelectedPaymentState(
                paymentMethods.selected?.toSelectable(false),
                paymentMethods.loadState is PaymentMethodsLoadState.Loading,
                SysaLor.MissingPaymentMethod in errors,
            ),
            if (paymentMethods.hasSaveCard) {
                // The save-card row appears only when paymentMethods.hasSaveCard is true.
                // listOfNotNull drops the null from the else branch.
                CartState.SaveCardState(paymentMethods.saveCard)
            } else {
                null
            },
            CartState.Idle,
        )
    }
    // The cart block always comes first, so the postage heading is always entry 0.
    return cartItems + additionalItems
}

// Stable key of a list entry in the cart's lazy column
private fun CartState.toKey(): Int = when (this) {
    is CartState.SectionHeadingState -> textRes.hashCode()
    is CartState.CartItemState -> item.id.hashCode()
    is CartState.CartTotalState -> 1
    // Hidden, Idle, the total, the selected payment entry and the save-card entry each appear at
    // most once in a list from toItems, so each can use a fixed constant as its key.
    CartState.Hidden -> 2
    CartState.Idle -> 3
    is CartState.SelectedPaymentState -> 4
    is CartState.SaveCardState -> 5
}

@Composable
private fun PaymentMethod.toSelectable(checked: Boolean): SelectablePaymentMethod {
    return when (this) {
        is PaymentMethod.DefaultPaymentMethod -> {
            // Default methods get a fixed id per provider, from 1 to 4, and no subtitle. Both
            // trailing flags are false.
            SelectablePaymentMethod(
                when (this.type) {
                    PaymentProvider.MobilePay -> 1
                    PaymentProvider.Swish -> 2
                    PaymentProvider.Card -> 3
                    PaymentProvider.GooglePay -> 4
                },
                when (this.type) {
                    PaymentProvider.MobilePay -> PaymentMethodType.MobilePay
                    PaymentProvider.Swish -> PaymentMethodType.Swish
                    PaymentProvider.Card -> PaymentMethodType.Card
                    PaymentProvider.GooglePay -> PaymentMethodType.GooglePay
                },
                this.iconResIds(checked),
                stringResource(labelResId()),
                null,
                false,
                false,
            )
        }
        is PaymentMethod.SavedCreditCardPaymentMethod -> {
            // A saved card's id is the hash of its token, issuer, expiry date and country code
            // joined into one string. Two saved cards that differ in any of these fields therefore
            // normally get different ids. The card issuer is the title, the masked number is the
            // subtitle, and the preferred flag is passed through.
            SelectablePaymentMethod(
                "${cardToken}${cardIssuer}${cardExpiryDate}${countryCode}".hashCode(),
                PaymentMethodType.SavedCard,
                listOf(this.cardIconResId()),
                cardIssuer,
                maskedCardNumber,
                true,
                isPreferredPaymentMethod,
            )
        }
    }
}

/**
 * Shows the currently chosen method, or nothing chosen when method.method is null. Loading and
 * error flags come straight from the SelectedPaymentState built in toItems.
 */
@Composable
private fun SelectedPaymentOptionSection(
    method: CartState.SelectedPaymentState,
    enabled: Boolean,
    onClick: () -> Unit
) {
    SelectedPaymentMethod(
        method.method?.let {
            SelectedPaymentMethodItem(
                it.iconsRes,
                it.title,
                it.subtitle,
            )
        },
        isLoading = method.isLoading,
        enabled = enabled,
        hasError = method.hasError,
        onClick = onClick,
    )
}

/**
 * A checkbox row for storing the card. Tapping anywhere on the row calls onSaveCardClicked, and
 * only the info icon at the end opens the explanation instead.
 */
@Composable
private fun SaveCardSection(
    checked: Boolean,
    enabled: Boolean,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit,
) {
    // The row has start padding but no end padding, so the icon's own 4dp end padding sets the gap
    // at the screen edge.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .clickable(enabled = enabled) { onSaveCardClicked() }
            .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Checkbox gets no change callback. Its checked value only reflects `checked`, and
        // toggling goes through the row's clickable.
        Checkbox(checked = checked)
        FixedSpacer(16.dp)
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(StringIds.ost_payment_save_credit_card_checkbox),
                color = LocalAppColors.current.textPrimary,
                style = AppTypography.body,
            )
            FixedSpacer(2.dp)
            Text(
                text = stringResource(StringIds.ost_payment_save_credit_card_general_info),
                color = LocalAppColors.current.textSecondary,
                style = AppTypography.caption,
            )
        }
        FixedSpacer(4.dp)
        // The info icon's content description combines the read-more text with the checkbox label.
        // Screen readers therefore name what the icon explains.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = stringResource(
                StringIds.read_more_about_vo,
                stringResource(StringIds.ost_payment_save_credit_card_checkbox),
            ),
            modifier = Modifier
                .padding(end = 4.dp)
                .clip(RoundedCornerShape(30.dp))
                .clickable {
                    // The clip comes before clickable, so the ripple is drawn inside a rounded
                    // shape. The 12dp padding comes after clickable, so it widens the tap area
                    // around the icon without moving the icon.
                    onSaveCardInfoClicked()
                }
                .padding(12.dp),
            tint = LocalAppColors.current.icon,
        )
    }
}

/**
 * Both the OK button and dismissing the dialog call onCloseClicked, so the caller has only one
 * close path to handle.
 */
@Composable
fun SaveCardInfoDialog(onCloseClicked: () -> Unit) {
    AppDialog(
        title = stringResource(StringIds.ost_payment_save_credit_card_checkbox),
        message = stringResource(StringIds.ost_payment_save_credit_card_nets_info),
        buttons = listOf(
            DialogButton(
                text = stringResource(StringIds.info_dialog_ok),
                onClick = onCloseClicked,
            )
        ),
        onDismiss = onCloseClicked,
    )
}

@Suppress("LongParameterList")
@Composable
private fun MainContent(
    keyboardController: SoftwareKeyboardController?,
    padding: PaddingValues,
    state: ShoppingCartState,
    onEmailChanged: (String) -> Unit,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onItemSelected: (String, Boolean) -> Unit,
    onItemClicked: (String) -> Unit,
    onDeleteCartItemClicked: (String) -> Unit
) {
    // The list is rebuilt on every recomposition from the current state. The scroll lookups below
    // search this same list.
    val items = state.toItems()
    val listState = rememberLazyListState()
    // Both flags are derived from state.errors. The effect below re-runs only when one of them
    // flips, so an error that persists across recompositions scrolls the list once.
    val termsNotAccepted = SysaLor.TermsNotAccepted in state.errors
    val missingPayment = SysaLor.MissingPaymentMethod in state.errors

    // The terms error takes priority. When both errors are present, the list scrolls to the terms
    // section, not to the payment row.
    LaunchedEffect(termsNotAccepted, missingPayment) {
        when {
            termsNotAccepted -> {
                // Idle is the terms entry. indexOf returns -1 in edit mode, where toItems omits
                // it, and the guard then skips the scroll.
                val index = items.indexOf(CartState.Idle)
                if (index >= 0) listState.scrollToItem(index)
            }
            missingPayment -> {
                val index = items.indexOfFirst { it is CartState.SelectedPaymentState }
                if (index >= 0) listState.scrollToItem(index)
            }
        }
    }

    // If the cart has no items, nothing is drawn in the content area, including the headings.
    if (items.any { it is CartState.CartItemState }) {
        // The bottom content padding equals the bottom bar height passed from OstShoppingCart, so
        // the last entry can scroll clear of the bar. The inset paddings keep content above the
        // navigation bar and the keyboard.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            state = listState,
            contentPadding = padding,
        ) {
            // Keys come from toKey, so item rows keep their identity when entries are inserted or
            // removed around them, for example when edit mode toggles.
            items(items, key = { it.toKey() }) { item ->
                when (item) {
                    is CartState.CartItemState -> {
                        ShoppingCartItem(
                            item.index,
                            state,
                            item.item,
                            onItemSelected,
                            onItemClicked,
                            onDeleteCartItemClicked,
                        )
                    }
                    is CartState.CartTotalState -> {
                        renderCostTotalContent(item.price.formatAmount(), item.price.formatAlternateAmount(), item.price.currency)
                    }
                    is CartState.Hidden -> {
                        // The Hidden entry renders the contact email section.
                        ContactInformationSection(keyboardController, state, onEmailChanged)
                    }
                    is CartState.SaveCardState -> {
                        // The save-card row and the payment row are disabled while state.isLoading
                        // is true.
                        SaveCardSection(
                            item.checked,
                            !state.isLoading,
                            onSaveCardClicked,
                            onSaveCardInfoClicked
                        )
                    }
                    is CartState.SectionHeadingState -> {
                        SpacingHeading(item.textRes)
                    }
                    is CartState.SelectedPaymentState -> {
                        SelectedPaymentOptionSection(
                            item,
                            !state.isLoading,
                            onSelectPaymentMethodClicked,
                        )
                    }
                    is CartState.Idle -> {
                        // The Idle entry renders the terms section that the scroll effect above
                        // targets.
                        AcceptTermsSection(
                            state,
                            onAcceptTermsChanged,
                            onOpenTermsClicked,
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * The screen's entry point. It wires every callback from the caller into MainContent, the top bar,
 * the bottom bar, the dialogs and the payment-method sheet, and owns only sheet, scaffold and
 * coroutine state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("LongParameterList")
@Composable
fun OstShoppingCart(
    state: ShoppingCartState,
    onEmailChanged: (String) -> Unit,
    onSaveCardClicked: () -> Unit,
    onSaveCardInfoClicked: () -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onProceedToPaymentClicked: () -> Unit,
    onEditClicked: () -> Unit,
    onRemoveClicked: () -> Unit,
    onItemSelected: (String, Boolean) -> Unit,
    onItemClicked: (String) -> Unit,
    onDeleteCartItemClicked: (String) -> Unit,
    onOpenPlayStoreSwishClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    onDismissDialog: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onPaymentMethodSelected: (PaymentMethod?) -> Unit,
    onRetryPaymentMethodsClicked: () -> Unit,
    onDeleteSavedCardClicked: (PaymentMethod) -> Unit,
    onEditPaymentMethodsClicked: () -> Unit,
) {
    // System back is routed to the same callback as the top bar back action.
    BackHandler { onBackClicked() }
    SystemBarsAppearance()
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes the sheet open fully or stay hidden, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val scaffoldState = rememberAppScaffoldState()
    // The bottom bar's measured height is turned from pixels into dp for the list's bottom
    // padding. It follows the bar's size as that is re-measured.
    val bottomBarHeight = with(LocalDensity.current) { scaffoldState.bottomBarSize.height.toDp() }

    ModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            val showSelectPaymentMethod = state.showSelectPaymentMethod
            if (state.showSelectPaymentMethod) {
                // The sheet content is built only while state asks for the sheet. The effects
                // below sit outside this branch, so they keep running after it closes.
                val selectedPaymentMethod = state.paymentMethods.selected
                val loadState = state.paymentMethods.loadState
                // While saved methods are being edited, only saved cards are listed. Every index
                // below, including the ones used by the selection and delete callbacks, refers to
                // this filtered list, not to availablePaymentMethods.
                val paymentMethods = state.availablePaymentMethods
                    .filter { state.paymentMethods.isEditing.not() || it is PaymentMethod.SavedCreditCardPaymentMethod }
                val selectPaymentMethodState = when (loadState) {
                    is PaymentMethodsLoadState.Error -> SelectPaymentMethodState.Error(loadState.error)
                    PaymentMethodsLoadState.Loading -> SelectPaymentMethodState.Loading
                    is PaymentMethodsLoadState.Loaded -> {
                        // Each selected card becomes its position in the filtered list. indexOf
                        // yields -1 for a card not in that list, and the same holds for the
                        // selected method on the next line.
                        val selectedCardIndices = state.paymentMethods.selectedCards.map { paymentMethods.indexOf(it) }
                        val selectedIndex = selectedPaymentMethod?.let { paymentMethods.indexOf(it) }
                        // Sheet rows are built with checked = true, unlike the summary row, which
                        // uses false.
                        val selectablePaymentMethods = paymentMethods.map { it.toSelectable(true) }
                        SelectPaymentMethodState.Loaded(
                            state.paymentMethods.isEditing,
                            selectedIndex,
                            selectablePaymentMethods,
                            selectedCardIndices,
                        )
                    }
                }
                SelectPaymentMethod(
                    selectPaymentMethodState,
                    { index ->
                        onPaymentMethodSelected(paymentMethods[index])
                        // Choosing a method reports it and then animates the sheet closed. The
                        // caller is also expected to clear showSelectPaymentMethod.
                        coroutineScope.launch { sheetState.hide() }
                    },
                    { index -> onDeleteSavedCardClicked(paymentMethods[index]) },
                    onEditPaymentMethodsClicked,
                    onRetryPaymentMethodsClicked,
                )
            }
            LaunchedEffect(sheetState.isVisible) {
                // Any time the sheet ends up not visible, including after a swipe or scrim tap,
                // the caller is told through onDismissBottomSheet so it can reset its state.
                if (!sheetState.isVisible) {
                    onDismissBottomSheet()
                }
            }
            LaunchedEffect(sheetState.currentValue, sheetState.targetValue) {
                // If the sheet starts moving toward a shown value while state does not ask for it,
                // it is pushed back to hidden. The sheet can therefore only stay open when state
                // says so.
                if (!showSelectPaymentMethod && sheetState.targetValue != ModalBottomSheetValue.Hidden) {
                    coroutineScope.launch { sheetState.hide() }
                }
            }
            LaunchedEffect(showSelectPaymentMethod) {
                // This is the main link from state to sheet. The keyboard is hidden first so it
                // does not cover the sheet while it opens.
                if (showSelectPaymentMethod) {
                    keyboardController?.hide()
                    coroutineScope.launch { sheetState.show() }
                } else {
                    coroutineScope.launch { sheetState.hide() }
                }
            }
        },
        content = {
            Box {
                // MainContent and the dialogs share the scaffold's content slot, so dialogs are
                // composed over the list.
                AppScaffold(
                    topBar = {
                        ShoppingCartTopBar(state, onRemoveClicked, onEditClicked, onBackClicked)
                    },
                    content = {
                        MainContent(
                            keyboardController,
                            PaddingValues(bottom = bottomBarHeight),
                            state,
                            onEmailChanged,
                            onSaveCardClicked,
                            onSaveCardInfoClicked,
                            onAcceptTermsChanged,
                            onSelectPaymentMethodClicked,
                            onOpenTermsClicked,
                            onItemSelected,
                            onItemClicked,
                            onDeleteCartItemClicked,
                        )
                        ShoppingCartDialogs(
                            state,
                            onDismissDialog,
                            onOpenPlayStoreMobilePayClicked,
                            onOpenPlayStoreSwishClicked,
                        )
                    },
                    bottomBar = {
                        ProceedToPaymentBar(state, onProceedToPaymentClicked)
                    },
                    state = scaffoldState,
                )
                // The overlay is drawn last in the Box, so it covers the scaffold and blocks
                // touches while progress is shown.
                if (state.showProgress) {
                    ProgressIndicator(
                        Modifier
                            .background(LocalAppColors.current.overlay)
                            .blockInput()
                    )
                }
            }
        },
    )
}

@NonSkippableComposable
@Composable
private fun ShoppingCartItem(
    index: Int,
    state: ShoppingCartState,
    item: CartItem,
    onItemSelected: (String, Boolean) -> Unit,
    onItemClicked: (String) -> Unit,
    onDeleteCartItemClicked: (String) -> Unit
) {
    // Swipe-to-delete is offered only when the cart is neither loading nor in edit mode. Otherwise
    // the plain row is shown, so a swipe cannot remove an item mid-request or during selection.
    if (state.isLoading || state.editMode.isActive) {
        CartItemRow(
            index = index,
            state = state,
            item = item,
            onItemSelected = onItemSelected,
            onItemClicked = onItemClicked,
        )
    } else {
        // Completing the swipe reports the item id through onDeleteCartItemClicked. Removing the
        // item from state is left to the caller.
        SwipeToDismiss(
            {
                CartItemRow(
                    index = index,
                    state = state,
                    item = item,
                    onItemSelected = onItemSelected,
                    onItemClicked = onItemClicked,
                )
            },
            { onDeleteCartItemClicked(item.id) }
        )
    }
}

@Composable
private fun CartItemRow(
    modifier: Modifier = Modifier,
    index: Int,
    state: ShoppingCartState,
    item: CartItem,
    onItemSelected: (String, Boolean) -> Unit,
    onItemClicked: (String) -> Unit
) {
    // The surface background keeps the row opaque, which matters when it sits inside the swipe
    // container.
    Column(modifier.background(LocalAppColors.current.surface)) {
        // The DkItem and SeItem branches pass the same fields. Only the item subtype differs.
        when (item) {
            is CartItem.DkItem -> {
                OstCartItem(
                    enabled = !state.isLoading,
                    isSelectionMode = state.editMode.isActive,
                    isSelected = state.editMode.selectedIds.contains(item.id),
                    iconRes = item.product.iconRes(),
                    title = item.title,
                    weight = item.weight.toString(),
                    subtitle = item.subtitle,
                    details = item.details,
                    price = formatPrice(item.price),
                    taxInfo = item.price.taxInfo,
                    onClick = {
                        if (state.editMode.isActive) {
                            // In edit mode a tap sends the inverted selection. A selected id sends
                            // false and an unselected one sends true. Outside edit mode the tap
                            // opens the item.
                            onItemSelected(item.id, !state.editMode.selectedIds.contains(item.id))
                        } else {
                            onItemClicked(item.id)
                        }
                    },
                )
            }
            is CartItem.SeItem -> {
                OstCartItem(
                    enabled = !state.isLoading,
                    isSelectionMode = state.editMode.isActive,
                    isSelected = state.editMode.selectedIds.contains(item.id),
                    iconRes = item.product.iconRes(),
                    title = item.title,
                    weight = item.weight.toString(),
                    subtitle = item.subtitle,
                    details = item.details,
                    price = formatPrice(item.price),
                    taxInfo = item.price.taxInfo,
                    onClick = {
                        if (state.editMode.isActive) {
                            onItemSelected(item.id, !state.editMode.selectedIds.contains(item.id))
                        } else {
                            onItemClicked(item.id)
                        }
                    },
                )
            }
        }
        // A divider is drawn after every item except the last. With three items, indices 0 and 1
        // get one and index 2 does not.
        if (index != state.items.lastIndex) {
            InsetDivider(16.dp)
        }
    }
}

@Composable
private fun ContactInformationSection(
    keyboardController: SoftwareKeyboardController?,
    state: ShoppingCartState,
    onEmailChanged: (String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        val label = stringResource(StringIds.flex_payment_email_address)
        val placeholder = stringResource(StringIds.general_emailPlaceholder_action)
        // The email field is a controlled input. Its value is always state.email, so every
        // keystroke and the clear action go through onEmailChanged.
        CellInputField(
            label = label,
            value = state.email,
            onValueChange = onEmailChanged,
            enabled = !state.isLoading,
            placeholder = placeholder,
            singleLine = true,
            error = if (SysaLor.InvalidEmail in state.errors) {
                InputError(stringResource(StringIds.ost_address_error_fill_in_email))
            } else {
                null
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions { keyboardController?.hide() },
            onClear = { onEmailChanged("") },
        )
        // The caption comes from postageInfoTextRes, so it changes with the country.
        // limitFontScale is applied to its style.
        Text(
            text = stringResource(postageInfoTextRes(state)),
            modifier = Modifier.padding(16.dp),
            color = LocalAppColors.current.textSecondary,
            style = AppTypography.caption.limitFontScale(),
        )
    }
}

@Composable
private fun AcceptTermsSection(
    state: ShoppingCartState,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onOpenTermsClicked: () -> Unit
) {
    // The error flag is read once and drives the accessibility description, the red divider and
    // the error text below.
    Column(Modifier.fillMaxWidth().padding(top = 24.dp)) {
        val showAcceptTermsError = SysaLor.TermsNotAccepted in state.errors

        val acceptTermsErrorText = stringResource(StringIds.vat_acceptTerms_text)

        TableCell(
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The error text becomes the cell's content description only while terms are
                    // not accepted. Otherwise the description is set to empty.
                    contentDescription = if (showAcceptTermsError) acceptTermsErrorText else ""
                },
            content = {
                val textRes = when (state.country) {
                    // The label and action texts each depend on the country. Adding a Country
                    // needs new branches here and in postageInfoTextRes.
                    Country.Denmark -> StringIds.ost_dk_checkOutAcceptTerms_text
                    Country.Sweden -> StringIds.ost_checkOutAcceptTerms_text
                }
                val actionRes = when (state.country) {
                    Country.Denmark -> StringIds.ost_dk_checkOutAcceptTerms_action
                    Country.Sweden -> StringIds.ost_checkOutAcceptTerms_action
                }
                if (state.termsLink != null) {
                    // With a terms link, the action text gets two extra characters, built from
                    // numeric code points, appended after it. Each toggle inverts
                    // state.isAccepted.
                    AcceptTermsLinkText(
                        enabled = !state.isLoading,
                        label = stringResource(textRes),
                        termsText = stringResource(actionRes) + 0x00A0.toChar() + 10138.toChar(),
                        link = state.termsLink.toString(),
                        onAcceptTermsChanged = { onAcceptTermsChanged(!state.isAccepted) }
                    )
                } else {
                    // Without a link, tapping the action text calls onOpenTermsClicked so the
                    // caller shows the terms itself.
                    AcceptTermsWithoutLinkText(
                        label = stringResource(textRes),
                        actionText = stringResource(actionRes),
                        onClick = onOpenTermsClicked,
                        onAcceptTermsChanged = { onAcceptTermsChanged(!state.isAccepted) }
                    )
                }
            },
            end = TableCellEnd.Checkbox(state.isAccepted, LocalAppColors.current.surface),
            onClick = if (!state.isLoading) {
                { onAcceptTermsChanged(!state.isAccepted) }
            } else {
                // While loading, the cell gets no click handler, so tapping the row cannot toggle
                // acceptance.
                null
            },
        )

        // The red divider and the error text appear only when SysaLor.TermsNotAccepted is in
        // state.errors. MainContent also scrolls this section into view for that error.
        if (showAcceptTermsError) {
            Divider(
                16.dp,
                16.dp,
                LocalAppColors.current.error,
            )
            Text(
                text = acceptTermsErrorText,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                color = LocalAppColors.current.error,
                style = AppTypography.caption.limitFontScale(),
            )
        }
    }
}
