/*
 * Renders a customs invoice payment screen in Jetpack Compose from one CustomsInvoicePaymentState
 * and a set of callbacks. CustomsInvoiceOverview wraps a modal bottom sheet scaffold. The sheet
 * lists payment methods, and the main content shows the invoice costs, email field, method picker,
 * help row, terms checkbox and the pay and reject buttons. A dialog chosen from state.dialogData
 * is drawn on top of both. None of these composables changes the state itself: every user action
 * leaves through a callback, so anything that changes on screen comes from a new state passed in.
 * The sheet's visibility is kept in step with state.showSelectPaymentMethod in both directions by
 * LaunchedEffects in BottomSheetContent. The extension helpers at the end map each
 * CustomsPaymentMethod to the list and summary items used by the shared payment method components.
 */
package com.zendeno.customs.ui.invoiceoverview

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendeno.common.utils.PaymentMethodInfo
import com.zendeno.customs.data.CustomsPaymentMethod
import com.zendeno.customs.ui.compose.CustomsDkSectionHeading
import com.zendeno.ost.common.compose.AcceptTermsWithoutLinkText
import com.zendeno.ost.common.compose.SelectPaymentMethod
import com.zendeno.ost.common.compose.SelectPaymentMethodState
import com.zendeno.ost.common.compose.SelectablePaymentMethod
import com.zendeno.ost.common.compose.SelectablePaymentMethodType
import com.zendeno.ost.common.compose.SelectedPaymentMethod
import com.zendeno.ost.common.compose.SelectedPaymentMethodItem
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButtonWithLoading
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToastBarStatic
import com.zendeno.ui.compose.TransparentToolbar
import com.zendeno.ui.compose.costs.CostEntry
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.payments.MobilePayNotInstalledDialog

import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR

import kotlinx.coroutines.launch

/**
 * Holds the one sheet state for the screen. It hands that state to the sheet content so a
 * selection there can hide the sheet. The dialog is placed after the scaffold inside the Box, so
 * it is composed above both the sheet and the main content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CustomsInvoiceOverview(
    onCloseClicked: () -> Unit,
    state: CustomsInvoicePaymentState,
    onEmailChanged: (String) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onPaymentMethodSelected: (CustomsPaymentMethod) -> Unit,
    onRetryPaymentMethodsClicked: () -> Unit,
    onHelpWithCustomsClicked: () -> Unit,
    onShowDetailsClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onPayInvoiceClicked: () -> Unit,
    onRejectParcelClicked: () -> Unit,
    onConfirmRejectParcelClicked: () -> Unit,
    onOpenPlayStoreMobilePayClicked: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    // With skipHalfExpanded set, show() and hide() only move between Hidden and Expanded, so the
    // effects below only need to compare against Hidden. The state is remembered, so it survives
    // recomposition while new state objects arrive.
    val bottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    Box(modifier = Modifier.fillMaxSize()) {
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = bottomSheetState,
            sheetContent = {
                BottomSheetContent(
                    bottomSheetState = bottomSheetState,
                    onDismissBottomSheet = onDismissBottomSheet,
                    onPaymentMethodSelected = onPaymentMethodSelected,
                    onRetryPaymentMethodsClicked = onRetryPaymentMethodsClicked,
                    state = state
                )
            },
            content = {
                MainContent(
                    onCloseClicked = onCloseClicked,
                    onEmailChanged = onEmailChanged,
                    onSelectPaymentMethodClicked = onSelectPaymentMethodClicked,
                    onHelpWithCustomsClicked = onHelpWithCustomsClicked,
                    onOpenTermsClicked = onOpenTermsClicked,
                    onAcceptTermsChanged = onAcceptTermsChanged,
                    onShowDetailsClicked = onShowDetailsClicked,
                    onPayInvoiceClicked = onPayInvoiceClicked,
                    onRejectParcelClicked = onRejectParcelClicked,
                    state = state
                )
            }
        )

        // dialogData holds a single value, so at most one dialog is shown at a time, and null
        // shows none. Each dialog's dismiss path calls onDismissDialog. A dialog stays up until
        // the caller passes a state with a different dialogData.
        when (val dialogData = state.dialogData) {
            DialogData.GooglePayNotAvailable ->
                ZendeNoDialog(
                    title = stringResource(TranslationsR.string.general_somethingWentWrong_label),
                    message = stringResource(TranslationsR.string.ost_payment_method_google_pay_not_available),
                    buttons = listOf(
                        DialogButton(
                            text = stringResource(TranslationsR.string.button_ok),
                            onClick = onDismissDialog,
                        )
                    ),
                    onDismiss = onDismissDialog
                )
            // Only the store button calls onOpenPlayStoreMobilePayClicked. Closing goes through
            // the same dismiss callback as every other dialog.
            DialogData.MobilePayNotInstalled ->
                MobilePayNotInstalledDialog(
                    onOpenPlayStoreClicked = onOpenPlayStoreMobilePayClicked,
                    onCloseClicked = onDismissDialog
                )
            // Rejection is a two-step flow: the reject button only opens this dialog, and the
            // confirmation inside it makes the actual call.
            DialogData.RejectParcelDialog ->
                RejectParcelDialog(
                    onConfirmRejectParcelClicked = onConfirmRejectParcelClicked,
                    onDismissDialog = onDismissDialog,
                )
            is DialogData.Error -> {
                // isNetworkError picks between the network-specific dialog and the generic one.
                // Both of the network dialog's buttons call onDismissDialog.
                if (dialogData.isNetworkError) {
                    NetworkErrorDialog(
                        onCloseClicked = onDismissDialog,
                        onTryAgainClicked = onDismissDialog,
                    )
                } else {
                    GenericErrorDialog(onCloseClicked = onDismissDialog)
                }
            }
            // Cancelled and failed payments each get their own one-button message dialog, and both
            // close through onDismissDialog.
            DialogData.PaymentCancelledDialog ->
                PaymentCancelledDialog(onDismissDialog)
            DialogData.PaymentErrorDialog ->
                PaymentErrorDialog(onDismissDialog)
            null -> { }
        }
    }
}

/**
 * Only the second button calls onConfirmRejectParcelClicked. The close button and an outside
 * dismissal both call onDismissDialog, so a parcel is rejected only by an explicit tap on the
 * reject action.
 */
@Composable
private fun RejectParcelDialog(
    onConfirmRejectParcelClicked: () -> Unit,
    onDismissDialog: () -> Unit,
) {
    ZendeNoDialog(
        title = stringResource(TranslationsR.string.vat_rejectParcel_label),
        message = stringResource(TranslationsR.string.vat_rejectParcel_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(TranslationsR.string.close),
                onClick = onDismissDialog
            ),
            DialogButton(
                text = stringResource(TranslationsR.string.vat_rejectParcel_action),
                onClick = onConfirmRejectParcelClicked
            )
        ),
        onDismiss = onDismissDialog
    )
}

/**
 * Has no title and a single OK button. The OK button and an outside dismissal both call
 * onDismissDialog.
 */
@Composable
private fun PaymentErrorDialog(
    onDismissDialog: () -> Unit,
) {
    ZendeNoDialog(
        title = null,
        message = stringResource(TranslationsR.string.general_paymentError_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(TranslationsR.string.button_ok),
                onClick = onDismissDialog,
            )
        ),
        onDismiss = onDismissDialog
    )
}

/**
 * Mirrors PaymentErrorDialog and differs only in the message resource.
 */
@Composable
private fun PaymentCancelledDialog(
    onDismissDialog: () -> Unit,
) {
    ZendeNoDialog(
        title = null,
        message = stringResource(TranslationsR.string.general_paymentCanceled_label),
        buttons = listOf(
            DialogButton(
                text = stringResource(TranslationsR.string.button_ok),
                onClick = onDismissDialog,
            )
        ),
        onDismiss = onDismissDialog
    )
}

/**
 * Builds the payment method picker and keeps the sheet's visibility matched to
 * state.showSelectPaymentMethod, which acts as the source of truth. Three effects do this: one
 * reports any hide to the caller, one closes the sheet when the flag is off, and one opens it when
 * the flag turns on.
 */
@Composable
@ExperimentalMaterialApi
private fun BottomSheetContent(
    bottomSheetState: ModalBottomSheetState,
    onDismissBottomSheet: () -> Unit,
    onPaymentMethodSelected: (CustomsPaymentMethod) -> Unit,
    onRetryPaymentMethodsClicked: () -> Unit,
    state: CustomsInvoicePaymentState,
) {
    // Captured here so the show coroutine can hide the soft keyboard before the sheet rises, for
    // example while the email field still has focus.
    val keyboard = LocalSoftwareKeyboardController.current
    // show() and hide() are suspend calls, so click callbacks and effects launch them in this
    // scope, which lives as long as the composable.
    val scope = rememberCoroutineScope()

    // The picker is composed only while the flag is set. Once the caller clears the flag, the
    // sheet content is empty and the effect below hides the sheet.
    if (state.showSelectPaymentMethod) {
        val selectedPaymentMethod = state.paymentMethodsState.selectedPaymentMethod
        // Maps the loading result to the shared picker's state. The listed methods come from
        // state.paymentMethods, and selected is the index of the selected method in that list. It
        // is null only when nothing is selected, and indexOf gives -1 if the selected method is
        // not in the list. Example: with [Card, MobilePay] and MobilePay selected, selected is 1.
        val getState = when (val paymentMethodsState = state.paymentMethodsState.getState) {
            is GetPaymentMethodsState.Error -> SelectPaymentMethodState.Error(paymentMethodsState.isNetworkError)
            is GetPaymentMethodsState.Success -> SelectPaymentMethodState.Methods(
                methods = state.paymentMethods.map { it.toSelectablePaymentMethod() },
                checkedIndexes = emptyList(),
                selected = selectedPaymentMethod?.let { state.paymentMethods.indexOf(it) },
                isEditing = false
            )
            GetPaymentMethodsState.Loading -> SelectPaymentMethodState.Loading
        }
        // The index returned here indexes state.paymentMethods, the same list mapped above, so
        // both must see the same order. After reporting the method, the sheet starts hiding, and
        // that makes isVisible false, which fires onDismissBottomSheet. Edit and delete do nothing
        // because every item is built with isDeleteable = false.
        SelectPaymentMethod(
            state = getState,
            onPaymentMethodSelected = { index ->
                onPaymentMethodSelected(state.paymentMethods[index])
                scope.launch { bottomSheetState.hide() }
            },
            onEditClicked = {},
            onDeleteItemClicked = {},
            onRetryClicked = onRetryPaymentMethodsClicked
        )
    }

    // Fires whenever the sheet stops being visible, whether by a swipe, a scrim tap or a hide()
    // after selection, so the caller can clear its flag. It also runs once on first composition
    // while the sheet starts hidden, so onDismissBottomSheet is called at startup.
    LaunchedEffect(bottomSheetState.isVisible) {
        if (!bottomSheetState.isVisible) {
            onDismissBottomSheet()
        }
    }

    // Closes the sheet when the flag is off but the sheet is shown or animating toward a shown
    // value, for example when the caller clears the flag while the sheet is open. It is keyed on
    // both values, so it checks again after each change of either.
    LaunchedEffect(bottomSheetState.currentValue, bottomSheetState.targetValue) {
        if ((bottomSheetState.currentValue != ModalBottomSheetValue.Hidden ||
                bottomSheetState.targetValue != ModalBottomSheetValue.Hidden) &&
            !state.showSelectPaymentMethod
        ) {
            scope.launch { bottomSheetState.hide() }
        }
    }

    // Opens the sheet when the flag turns on, but only if the sheet is fully hidden and not
    // already moving, so an animation in progress is not restarted. Because the effect is keyed on
    // the flag alone, a flag that is already true while the sheet is mid-hide does not reopen it
    // until the flag changes again.
    LaunchedEffect(state.showSelectPaymentMethod) {
        if (state.showSelectPaymentMethod &&
            bottomSheetState.currentValue == ModalBottomSheetValue.Hidden &&
            bottomSheetState.targetValue == ModalBottomSheetValue.Hidden
        ) {
            // Launched in the composable's scope rather than the effect's own coroutine, so the
            // show still runs to completion if the effect restarts when the flag flips.
            scope.launch {
                keyboard?.hide()
                bottomSheetState.show()
            }
        }
    }
}

/**
 * Lays out a toolbar with a close button, a scrollable body and a bottom action bar. The body
 * draws nothing until state.invoice is non-null.
 */
@Composable
private fun MainContent(
    onCloseClicked: () -> Unit,
    onEmailChanged: (String) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onHelpWithCustomsClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onShowDetailsClicked: () -> Unit,
    onPayInvoiceClicked: () -> Unit,
    onRejectParcelClicked: () -> Unit,
    state: CustomsInvoicePaymentState,
) {
    // The same scroll state is given to the scaffold and used by the scroll-to-bottom effect, so
    // that effect moves the scaffold's own content.
    val scrollState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current

    ZendeNoScaffold(
        topBar = {
            TransparentToolbar(
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    IconButton(onClick = onCloseClicked) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                }
            )
        },
        scrollState = scrollState,
        bottomBar = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The action buttons appear only for a loaded invoice that is still unpaid. The
                // button label fills the resource's argument with the total and the currency
                // joined by a space: totalCost "125,00" and currency "DKK" give "125,00 DKK".
                if (!state.isPaidAlready && state.invoice != null) {
                    PrimaryButtonWithLoading(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        isLoading = state.isLoadingPayment,
                        text = stringResource(
                            TranslationsR.string.ost_shopping_cart_button_proceed_to_payment,
                            state.invoice.costDetails.totalCost + " " + state.invoice.costDetails.currency
                        ),
                        onClick = onPayInvoiceClicked
                    )

                    // The reject button is removed while a payment is loading, so a rejection
                    // cannot start mid-payment.
                    if (state.showRejectParcel && !state.isLoadingPayment) {
                        Spacer(12.dp)
                        SecondaryButton(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            text = stringResource(TranslationsR.string.vat_rejectParcel_action),
                            onClick = onRejectParcelClicked,
                        )
                    }

                    // Lives inside the if block, so once the invoice is paid or missing, the
                    // bottom bar holds only its navigation bar padding.
                    Spacer(16.dp)
                }
            }
        },
        scrollableContent = {
            state.invoice?.let { invoice ->
                TitleAndIcon()

                // Paid and unpaid invoices both show the cost summary. isPaidAlready only switches
                // its heading.
                PaymentDetails(
                    paidAlready = state.isPaidAlready,
                    currency = invoice.costDetails.currency,
                    totalCost = invoice.costDetails.totalCost,
                    customsCost = invoice.costDetails.customsCost,
                    handlingFee = invoice.costDetails.handlingFee,
                    onShowDetailsClicked = onShowDetailsClicked
                )

                // A paid invoice shows only the paid banner. The email, method, help and terms
                // sections are absent, so no payment input can be made.
                if (state.isPaidAlready) {
                    Spacer(16.dp)
                    InvoiceAlreadyPaid()
                } else {
                    // Each validation error in state.errors turns on the error display of exactly
                    // one section. A null email is shown as an empty field.
                    ContactInformationSection(
                        controller = keyboardController,
                        isLoading = state.isLoadingPayment,
                        hasError = state.errors.contains(CustomsInvoicePaymentError.InvalidEmail),
                        email = state.email.orEmpty(),
                        onEmailChanged = onEmailChanged
                    )

                    // Tapping is disabled while a payment is loading. The missing-method error
                    // comes from the same errors list as the other sections.
                    PaymentMethods(
                        paymentMethodsState = state.paymentMethodsState,
                        isEnabled = !state.isLoadingPayment,
                        hasMissingMethod = state.errors.contains(CustomsInvoicePaymentError.MissingPaymentMethod),
                        onSelectPaymentMethodClicked = onSelectPaymentMethodClicked,
                    )

                    // Disabled during payment loading in the same way, which HelpWithCustoms
                    // applies by dropping its click handler.
                    HelpWithCustoms(
                        isEnabled = !state.isLoadingPayment,
                        onHelpWithCustomsClicked = onHelpWithCustomsClicked,
                    )

                    AcceptTermsSection(
                        hasAcceptedTerms = state.hasAcceptedTerms,
                        hasError = state.errors.contains(CustomsInvoicePaymentError.TermsNotAccepted),
                        isLoading = state.isLoadingPayment,
                        onAcceptTermsChanged = onAcceptTermsChanged,
                        onOpenTermsClicked = onOpenTermsClicked,
                    )
                }

                // Leaves trailing space below the last section inside the scrollable body.
                Spacer(60.dp)
            }
        }
    )

    // Jumps to the end of the content when the caller sets the flag, for example to reveal the
    // terms error. scrollTo clamps Int.MAX_VALUE to the real maximum and does not animate. The
    // effect is keyed on the flag, so a second jump only happens after the flag goes false and
    // then true again.
    LaunchedEffect(state.shouldScrollToBottom) {
        if (state.shouldScrollToBottom) {
            scrollState.scrollTo(Int.MAX_VALUE)
        }
    }
}

/**
 * Shows the selected method as a summary row under a section heading. The row shows loading while
 * the method list is being fetched and an error state when the caller flags a missing method.
 */
@Composable
private fun PaymentMethods(
    paymentMethodsState: PaymentMethodData,
    isEnabled: Boolean,
    hasMissingMethod: Boolean,
    onSelectPaymentMethodClicked: () -> Unit,
) {
    CustomsDkSectionHeading(stringResource(TranslationsR.string.general_payWith_title))

    // Null when nothing is selected. A selected card shows the generic card icon here, not its
    // issuer icons.
    val item = paymentMethodsState.selectedPaymentMethod?.toItem()
    val isLoading = paymentMethodsState.getState == GetPaymentMethodsState.Loading
    SelectedPaymentMethod(
        item = item,
        isLoading = isLoading,
        enabled = isEnabled,
        hasError = hasMissingMethod,
        onSelectPaymentMethodClicked = onSelectPaymentMethodClicked
    )
}

@Composable
private fun HelpWithCustoms(
    isEnabled: Boolean,
    onHelpWithCustomsClicked: () -> Unit,
) {
    // A null onClick makes the row non-clickable, which is how isEnabled takes effect.
    TableCellDescriptionBelow(
        label = stringResource(TranslationsR.string.vat_customsHelp_label),
        description = stringResource(TranslationsR.string.vat_customsHelp_text),
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            ViewsR.drawable.ic_question_circle,
            LocalColors.current.contentAccent
        ),
        onClick = if (isEnabled) onHelpWithCustomsClicked else null
    )
}

@Composable
private fun AcceptTermsSection(
    hasAcceptedTerms: Boolean,
    hasError: Boolean,
    isLoading: Boolean,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onOpenTermsClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both the row click and the label text click send the negation of the current value. The
        // checked state shown always comes back from the caller. The row click is removed while
        // loading.
        TableCell(
            modifier = Modifier.fillMaxWidth(),
            content = TableCell.StartContent.Checkbox(
                checked = hasAcceptedTerms,
                checkmarkColor = LocalColors.current.backgroundPrimary
            ),
            onClick = if (isLoading) null else {
                { onAcceptTermsChanged(!hasAcceptedTerms) }
            },
            labelLeftContent = {
                AcceptTermsWithoutLinkText(
                    startText = stringResource(TranslationsR.string.terms_and_conditions_accept),
                    highlightText = stringResource(TranslationsR.string.profile_termsAndConditions_action),
                    onOpenTermsClicked = onOpenTermsClicked,
                    onTextClicked = { onAcceptTermsChanged(!hasAcceptedTerms) }
                )
            }
        )

        // When the terms error is set, an alert-coloured divider and a message appear under the
        // checkbox.
        if (hasError) {
            Divider(
                startIndent = 16.dp,
                endIndent = 16.dp,
                color = LocalColors.current.contentAlert,
            )

            Text(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(TranslationsR.string.vat_acceptTerms_text),
                style = TextStyles.description,
                color = LocalColors.current.contentAlert,
            )
        }
    }
}

@Composable
private fun ContactInformationSection(
    controller: SoftwareKeyboardController?,
    isLoading: Boolean,
    hasError: Boolean,
    email: String,
    onEmailChanged: (String) -> Unit,
) {
    // Groups the email heading, input field and explanation text into one section.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomsDkSectionHeading(stringResource(TranslationsR.string.ost_shopping_cart_label_contact_information))

        ClearFocusOnHiddenKeyboard()
        // The field is disabled during payment loading. Clearing sends "" through onEmailChanged,
        // so the caller sees it as a normal edit. The Done key only hides the keyboard, and
        // controller may be null, in which case nothing happens.
        CellInputField(
            value = email,
            onValueChange = onEmailChanged,
            enabled = !isLoading,
            onClear = { onEmailChanged("") },
            label = stringResource(TranslationsR.string.flex_payment_email_address),
            placeholder = stringResource(TranslationsR.string.general_emailPlaceholder_action),
            singleLine = true,
            error = if (hasError) {
                // The error message is shown only while InvalidEmail is among the errors.
                // Otherwise error is null and the field looks normal.
                InputError(stringResource(TranslationsR.string.ost_address_error_fill_in_email))
            } else {
                null
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions { controller?.hide() }
        )

        Text(
            modifier = Modifier.padding(16.dp),
            text = stringResource(TranslationsR.string.vat_emailConfirmation_text),
            style = TextStyles.description,
            color = LocalColors.current.contentSecondary,
        )
    }
}

/**
 * Draws a bordered cost card. All amounts are preformatted strings passed unchanged to CostText
 * and CostEntry, so no arithmetic or formatting happens here.
 */
@Composable
private fun PaymentDetails(
    paidAlready: Boolean,
    currency: String,
    totalCost: String,
    customsCost: String,
    handlingFee: String,
    onShowDetailsClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .border(
                width = 1.dp,
                color = LocalColors.current.dividerPrimary,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The heading changes with payment status: one title for an amount already paid,
            // another for an amount still to pay.
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(
                    if (paidAlready) TranslationsR.string.vat_amount_title else TranslationsR.string.vat_ToPay_title
                ),
                style = TextStyles.subheading1,
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Start
            )
            // The total is shown at a larger size than the line items, with the currency slightly
            // smaller than the price.
            CostText(price = totalCost, currency = currency, priceFontSize = 22.sp, currencyFontSize = 18.sp)
        }

        Divider(16.dp)

        Spacer(16.dp)

        // These two entries break down the total into the customs cost and the handling fee, both
        // in the invoice currency.
        CostEntry(
            label = stringResource(TranslationsR.string.vat_customsImportVAT_label),
            price = customsCost,
            currency = currency,
        )

        CostEntry(
            label = stringResource(TranslationsR.string.vat_Handling_label),
            price = handlingFee,
            currency = currency,
        )

        Spacer(16.dp)

        // Only reports the tap through onShowDetailsClicked. Any details view it leads to is
        // outside this file.
        PlatelessButton(
            text = stringResource(TranslationsR.string.general_showDetails_action),
            icon = ButtonIcon.End(
                iconRes = ViewsR.drawable.ic_arrow_right,
                contentDescription = null
            ),
            onClick = onShowDetailsClicked
        )

        Spacer(16.dp)
    }
}

/**
 * A static banner shown in place of the payment inputs once the invoice is paid.
 */
@Composable
private fun InvoiceAlreadyPaid() {
    ToastBarStatic(
        text = stringResource(TranslationsR.string.vat_invoicePaid_text)
    )
}

/**
 * A centered header with a tinted contract icon and the invoice title, shown above the cost card.
 */
@Composable
private fun TitleAndIcon() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(ViewsR.drawable.ic_large_contract),
            contentDescription = null,
            tint = LocalColors.current.contentAccent
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 4.dp),
            text = stringResource(TranslationsR.string.vat_customsInvoice_title),
            style = TextStyles.subheading1,
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Marked as composable because the title is resolved with stringResource. uniqueKey is a fixed
 * number per payment kind: 1 for card, 2 for Google Pay and 3 for MobilePay. The list items always
 * use every issuer icon, are never deleteable and never expired.
 */
@Composable
private fun CustomsPaymentMethod.toSelectablePaymentMethod(): SelectablePaymentMethod {
    val id = when (this) {
        is CustomsPaymentMethod.Card -> 1
        is CustomsPaymentMethod.GooglePay -> 2
        is CustomsPaymentMethod.MobilePay -> 3
    }
    val type = when (this) {
        is CustomsPaymentMethod.Card -> SelectablePaymentMethodType.Card
        is CustomsPaymentMethod.GooglePay -> SelectablePaymentMethodType.GooglePay
        is CustomsPaymentMethod.MobilePay -> SelectablePaymentMethodType.MobilePay
    }
    return SelectablePaymentMethod(
        uniqueKey = id,
        type = type,
        iconsRes = getIcons(showAllIcons = true),
        title = stringResource(titleRes()),
        subtitle = null,
        isDeleteable = false,
        hasExpired = false,
    )
}

/**
 * The summary row uses a single icon and has no subtitle.
 */
@Composable
private fun CustomsPaymentMethod.toItem(): SelectedPaymentMethodItem {
    return SelectedPaymentMethodItem(
        iconsRes = getIcons(showAllIcons = false),
        title = stringResource(titleRes()),
        subtitle = null,
    )
}

/**
 * For MobilePay and Google Pay, returns that method's single icon. For a card in the list, it maps
 * each subId to an issuer icon, drops any it cannot recognise and removes duplicates while keeping
 * first-seen order. For example, three subIds where two map to the same icon and one maps to none
 * give a one-icon list, and no recognised subIds give an empty list. In the summary, a card always
 * gets the generic card icon.
 */
private fun CustomsPaymentMethod.getIcons(showAllIcons: Boolean): List<Int> {
    return when (this) {
        is CustomsPaymentMethod.MobilePay -> listOf(PaymentMethodInfo.MobilePay.iconRes)
        is CustomsPaymentMethod.GooglePay -> listOf(PaymentMethodInfo.GooglePay.iconRes)
        is CustomsPaymentMethod.Card -> if (showAllIcons) {
            subIds.asSequence().mapNotNull { PaymentMethodInfo.fromPaymentInfoStringsOrNull(cardIssuer = it)?.iconRes }.distinct().toList()
        } else listOf(PaymentMethodInfo.CreditCard.iconRes)
    }
}

/**
 * Returns only the string resource id. Callers resolve it with stringResource, so this helper
 * needs no composable context.
 */
private fun CustomsPaymentMethod.titleRes() = when (this) {
    is CustomsPaymentMethod.Card -> TranslationsR.string.general_card_label
    is CustomsPaymentMethod.MobilePay -> TranslationsR.string.general_mobilePay_label
    is CustomsPaymentMethod.GooglePay -> TranslationsR.string.general_googlePay_label
}
