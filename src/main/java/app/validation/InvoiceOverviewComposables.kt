/*
 * Renders the customs invoice payment screen from one CustomsInvoicePaymentState and passes every
 * user action out through callbacks, so none of these functions change state themselves.
 * CustomsInvoiceOverview places a modal bottom sheet around the main scrolling content and draws
 * at most one dialog on top, chosen from state.dialogData. The main content always shows the cost
 * breakdown. Until the invoice is paid it also shows the email, payment method, help and terms
 * sections and a pay button. The sheet lists payment methods, and state.showSelectPaymentMethod
 * drives whether it is visible. Closing the sheet calls onDismissBottomSheet so the caller can
 * clear that flag. The private extension properties at the end turn each CustomsPaymentMethod
 * subtype into the id, type, title and icons the shared payment widgets need.
 */
package app.validation

import androidx.compose.foundation.border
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
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Stable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendeno.common.views.DrawableIds
import com.zendeno.customs.data.CustomsPaymentMethod
import app.core.CardType
import app.resources2.StringIds
import app.payment.compose.PaymentMethodUiState
import app.payment.compose.SelectablePaymentMethod
import app.payment.compose.SelectablePaymentMethodType
import app.payment.compose.SelectedPaymentMethodItem
import app.payment.compose.SelectedPaymentMethod
import app.payment.compose.SelectPaymentMethod
import app.payment.compose.acceptTermsMessage
import app.ui.compose.ButtonIcon
import app.ui.compose.ButtonsWithLoading
import app.ui.compose.CloseButton
import app.ui.compose.DialogButton
import app.ui.compose.InputFieldError
import app.ui.compose.LocalThemeColors
import app.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.Spacer
import app.ui.compose.TableCell
import app.ui.compose.TableCellControl
import app.ui.compose.TableCellIcon
import app.ui.compose.TopBar
import app.ui.compose.TypographyDefaults
import app.ui.compose.bodyText
import app.ui.compose.cellInputField
import app.ui.compose.coloredDivider
import app.ui.compose.divider
import app.ui.compose.zendeNoDialog
import app.ui.compose.secondaryButton
import app.ui.compose.sectionDivider
import app.ui.compose.tableCellDescriptionBelow
import app.ui.compose.tertiaryButton
import app.ui.compose.toTextStyle
import app.costs.costEntry
import app.costs.costText
import customs.ui.sectionHeading
import app.customs.model.CustomsState
import app.customs.model.PaymentMethodData
import app.customs.dialogs.DetailedNoticeDialog
import app.customs.dialogs.NoticeDialog
import britevia.MobilePayNotInstalledDialog
import kotlinx.coroutines.launch

/**
 * Top-level screen that owns the sheet state. BottomSheetContent uses that state to open and hide
 * the sheet. MainContent only reports the tap, which should lead the caller to set
 * showSelectPaymentMethod.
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
    onDismissDialog: () -> Unit
) {
    // The sheet starts hidden, and skipHalfExpanded makes show() go straight to fully expanded.
    // The effects in BottomSheetContent therefore only deal with Hidden and a fully open value.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    Box(modifier = Modifier.fillMaxSize()) {
        ZendeNoModalBottomSheetLayoutScaffold(
            sheetState = sheetState,
            sheetContent = {
                BottomSheetContent(
                    sheetState = sheetState,
                    state = state,
                    onDismiss = onDismissBottomSheet,
                    onPaymentMethodSelected = onPaymentMethodSelected,
                    onRetry = onRetryPaymentMethodsClicked
                )
            },
            content = {
                MainContent(
                    onCloseClicked = onCloseClicked,
                    state = state,
                    onEmailChanged = onEmailChanged,
                    onSelectPaymentMethodClicked = onSelectPaymentMethodClicked,
                    onHelpWithCustomsClicked = onHelpWithCustomsClicked,
                    onOpenTermsClicked = onOpenTermsClicked,
                    onAcceptTermsChanged = onAcceptTermsChanged,
                    onShowDetailsClicked = onShowDetailsClicked,
                    onPayInvoiceClicked = onPayInvoiceClicked,
                    onRejectParcelClicked = onRejectParcelClicked
                )
            }
        )
        // Reading the value once into a local lets the `is DialogState.Notice` branch smart cast
        // and read isDetailed.
        val dialogData = state.dialogData
        // At most one dialog is shown at a time, and null shows none. Every dismiss path goes to
        // onDismissDialog, so the caller must clear dialogData to close a dialog. The only other
        // outcomes are confirming the parcel rejection and opening the store.
        when (dialogData) {
            null -> Unit
            // Built inline: a generic error title, the not-available text and a single OK button.
            // The OK button and dismissing outside the dialog both call onDismissDialog.
            DialogState.GooglePayNotAvailable -> zendeNoDialog(
                title = stringResource(StringIds.general_somethingWentWrong_label),
                description = stringResource(StringIds.ost_payment_method_google_pay_not_available),
                buttons = listOf(
                    DialogButton(text = stringResource(StringIds.button_ok), onClick = onDismissDialog)
                ),
                onDismiss = onDismissDialog
            )
            DialogState.PaymentCancelled -> PaymentCancelledDialog(
                onDismiss = onDismissDialog
            )
            DialogState.PaymentError -> PaymentErrorDialog(
                onDismiss = onDismissDialog
            )
            // Arguments are passed by position: the store-opening callback comes first, then the
            // dismiss callback.
            DialogState.MobilePayNotInstalled -> MobilePayNotInstalledDialog(
                onOpenPlayStoreMobilePayClicked,
                onDismissDialog
            )
            DialogState.RejectParcel -> RejectParcelDialog(
                onConfirm = onConfirmRejectParcelClicked,
                onClose = onDismissDialog
            )
            is DialogState.Notice -> if (dialogData.isDetailed) {
                // isDetailed picks between the two notice dialogs, and both are dismissed the same
                // way.
                DetailedNoticeDialog(onDismiss = onDismissDialog)
            } else {
                NoticeDialog(onDismiss = onDismissDialog)
            }
            else -> Unit
        }
    }
}

/**
 * Shows the payment method list inside the sheet and keeps the sheet's visibility matched to
 * state.showSelectPaymentMethod with three effects. The first reports each close. The second
 * pushes the sheet shut whenever selection is not requested. The third opens the sheet when
 * selection becomes requested.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetContent(
    sheetState: ModalBottomSheetState,
    state: CustomsInvoicePaymentState,
    onDismiss: () -> Unit,
    onPaymentMethodSelected: (CustomsPaymentMethod) -> Unit,
    onRetry: () -> Unit
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val scope = rememberCoroutineScope()
    // Read once per composition, so the list below and the effects keyed on it work from the same
    // value.
    val showSelectPaymentMethod = state.showSelectPaymentMethod
    // When selection is not requested the sheet has no content, and the effect below keeps it
    // hidden.
    if (state.showSelectPaymentMethod) {
        val selectedPaymentMethod = state.paymentMethodsState.selectedPaymentMethod
        val method = state.paymentMethodsState.state
        val paymentMethods = state.paymentMethods
        // Turns the loading state into widget state: Error carries networkError, Idle passes
        // through, and Ready builds the rows. This when is an expression with no else, so it must
        // stay exhaustive over CustomsState.
        val paymentMethodsState = when (method) {
            is CustomsState.Error -> PaymentMethodUiState.Error(error = method.networkError)
            CustomsState.Idle -> PaymentMethodUiState.Idle
            is CustomsState.Ready -> {
                // The selection is passed as an index into paymentMethods. With no selection the
                // index is null. A selected method that is not in the list gives -1, since indexOf
                // compares with equals. Example: with list [Card, MobilePay] and MobilePay
                // selected, the index is 1.
                val selectedIndex = selectedPaymentMethod?.let { paymentMethods.indexOf(it) }
                // isMutable is always false here and storedPaymentMethods is always empty, so only
                // the methods from state are offered.
                PaymentMethodUiState.Ready(
                    isMutable = false,
                    selectedPaymentMethod = selectedIndex,
                    paymentMethods = paymentMethods.map { it.toSelectablePaymentMethod() },
                    storedPaymentMethods = emptyList()
                )
            }
        }
        // A tapped index is looked up in the same paymentMethods list that built the rows. The
        // chosen method is reported first, then the sheet is hidden in a coroutine because hide()
        // suspends while it animates. The know-more and add-method callbacks are left empty.
        SelectPaymentMethod(
            paymentMethods = paymentMethodsState,
            onPaymentMethods = {
                onPaymentMethodSelected(paymentMethods[it])
                scope.launch { sheetState.hide() }
            },
            onKnowMorePaymentMethods = { },
            onAddPaymentMethod = { },
            onRetryAction = onRetry
        )
    }
    // Keyed on visibility, so it runs on the first composition and after every change. The sheet
    // starts hidden, so onDismiss fires once at start. After that it fires each time the sheet
    // closes, whether through the selection above, a swipe or the hide calls below.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            onDismiss()
        }
    }
    // Keeps the sheet hidden while payment method selection is not requested.
    LaunchedEffect(sheetState.currentValue, sheetState.targetValue) {
        // The sheet counts as open if it rests on a non-hidden value or is animating toward one.
        // Example: if the user drags it up while showSelectPaymentMethod is false, targetValue
        // leaves Hidden and the sheet is sent back.
        val hidden = ModalBottomSheetValue.Hidden
        if ((sheetState.currentValue != hidden || sheetState.targetValue != hidden) && !showSelectPaymentMethod) {
            // hide() is launched in the remembered scope instead of being awaited here. The hide
            // itself changes currentValue and targetValue, which restarts this effect and cancels
            // its own coroutine; a scope launch is not cancelled by that restart.
            scope.launch { sheetState.hide() }
        }
    }
    // Opens the sheet once payment method selection is requested.
    LaunchedEffect(showSelectPaymentMethod) {
        // Runs only when the flag changes. The show is started only from a fully settled Hidden
        // state, so a sheet that is already moving is left alone.
        if (showSelectPaymentMethod) {
            val hidden = ModalBottomSheetValue.Hidden
            if (sheetState.currentValue == hidden && sheetState.targetValue == hidden) {
                scope.launch {
                    // The software keyboard, which the email field may have opened, is hidden
                    // before the sheet expands. Both run in the scope, so a restart of this effect
                    // does not cancel them.
                    softwareKeyboardController?.hide()
                    sheetState.show()
                }
            }
        }
    }
}

/**
 * Builds the scrolling page and its bottom bar from state. Nothing appears in the content until
 * state.invoice is non-null. Once isPaidAlready is true, a paid message replaces the input
 * sections and the bottom bar is left empty.
 */
@Composable
private fun MainContent(
    onCloseClicked: () -> Unit,
    state: CustomsInvoicePaymentState,
    onEmailChanged: (String) -> Unit,
    onSelectPaymentMethodClicked: () -> Unit,
    onHelpWithCustomsClicked: () -> Unit,
    onOpenTermsClicked: () -> Unit,
    onAcceptTermsChanged: (Boolean) -> Unit,
    onShowDetailsClicked: () -> Unit,
    onPayInvoiceClicked: () -> Unit,
    onRejectParcelClicked: () -> Unit
) {
    val scrollState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current
    ZendeNoScaffold(
        topBar = {
            TopBar(
                modifier = Modifier.statusBarsPadding(),
                actions = { CloseButton(onClick = onCloseClicked) }
            )
        },
        content = {
            if (state.invoice != null) {
                val invoice = state.invoice
                TitleAndIcon()
                // isLoading receives isPaidAlready. Inside PaymentDetails this only decides which
                // heading string is shown above the amount.
                PaymentDetails(
                    isLoading = state.isPaidAlready,
                    amountTitle = invoice.costs.currency,
                    amount = invoice.costs.toPay,
                    importVat = invoice.costs.importVat,
                    handlingFee = invoice.costs.handlingFee,
                    onShowDetails = onShowDetailsClicked
                )
                if (state.isPaidAlready) {
                    Spacer(16.dp)
                    InvoiceAlreadyPaid()
                } else {
                    // emailVerified receives isLoadingPayment, so the field is disabled while a
                    // payment runs, and a null email is shown as empty text. Each section's error
                    // flag is true only while its own ValidationError is in state.errors, so
                    // clearing that error hides the message.
                    ContactInformationSection(
                        keyboardController = keyboardController,
                        emailVerified = state.isLoadingPayment,
                        showError = ValidationError.InvalidEmail in state.errors,
                        email = state.email ?: "",
                        onEmailChanged = onEmailChanged
                    )
                    // The selector is disabled while a payment is loading and flagged while
                    // MissingPaymentMethod is in state.errors.
                    PaymentMethods(
                        data = state.paymentMethodsState,
                        isEnabled = !state.isLoadingPayment,
                        showMissing = ValidationError.MissingPaymentMethod in state.errors,
                        onClick = onSelectPaymentMethodClicked
                    )
                    // While a payment is loading, the help row is shown without a click handler.
                    HelpWithCustoms(
                        showLink = !state.isLoadingPayment,
                        onClick = onHelpWithCustomsClicked
                    )
                    // showIcon receives isLoadingPayment, which removes the row's tap handler
                    // during a payment.
                    AcceptTermsSection(
                        accepted = state.hasAcceptedTerms,
                        showError = ValidationError.TermsNotAccepted in state.errors,
                        showIcon = state.isLoadingPayment,
                        onAcceptChanged = onAcceptTermsChanged,
                        onOpenTerms = onOpenTermsClicked
                    )
                }
                Spacer(60.dp)
            }
        },
        scrollState = scrollState,
        bottomBar = {
            Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
                // The buttons appear only for a loaded, unpaid invoice. Otherwise the bar is an
                // empty column that still applies navigation-bar padding.
                if (!state.isPaidAlready && state.invoice != null) {
                    val horizontalPadding = 16.dp
                    // The label's argument is toPay and currency joined by one space. Example:
                    // "120.00" and "EUR" become "120.00 EUR" inside the proceed-to-payment string.
                    // While isLoadingPayment is true, the button is handed the loading flag.
                    ButtonsWithLoading(
                        modifier = Modifier.padding(horizontal = horizontalPadding),
                        isLoading = state.isLoadingPayment,
                        text = stringResource(
                            StringIds.ost_shopping_cart_button_proceed_to_payment,
                            state.invoice.costs.toPay + " " + state.invoice.costs.currency
                        ),
                        onClick = onPayInvoiceClicked
                    )
                    // Rejecting is offered only when canRejectParcel is true and no payment is in
                    // progress.
                    if (state.canRejectParcel && !state.isLoadingPayment) {
                        Spacer(12.dp)
                        tertiaryButton(
                            modifier = Modifier.padding(horizontal = horizontalPadding),
                            text = stringResource(StringIds.vat_rejectParcel_action),
                            onClick = onRejectParcelClicked
                        )
                    }
                    // The 16 dp value is reused here as the vertical gap below the buttons.
                    Spacer(horizontalPadding)
                }
            }
        }
    )
    // Keyed on the flag, so it scrolls only when the flag turns true or is true at first
    // composition. To scroll again, the flag must first go back to false. Int.MAX_VALUE lands at
    // the end because scrollTo clamps its target to the scroll state's maximum.
    LaunchedEffect(state.shouldScrollToBottom) {
        if (state.shouldScrollToBottom) {
            scrollState.scrollTo(Int.MAX_VALUE)
        }
    }
}

/**
 * Centered icon above the screen title. The icon's contentDescription is null so accessibility
 * services skip it, and the title is marked as a heading.
 */
@Composable
private fun TitleAndIcon() {
    val horizontalPadding = 16.dp
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = horizontalPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val themeColors = LocalThemeColors.current
        Icon(
            painter = painterResource(DrawableIds.ic_large_contract),
            contentDescription = null,
            tint = themeColors.text
        )
        Text(
            text = stringResource(StringIds.vat_customsInvoice_title),
            modifier = Modifier.fillMaxWidth()
                .semantics { heading() }
                .padding(top = 16.dp, bottom = 4.dp),
            color = themeColors.heading,
            textAlign = TextAlign.Center,
            style = TypographyDefaults.title.toTextStyle()
        )
    }
}

/**
 * Bordered card with a headline amount, a divider, two cost lines, and a details button. Every
 * amount arrives as an already formatted string. amountTitle holds the currency and is used for
 * the headline and both lines.
 */
@Composable
private fun PaymentDetails(
    isLoading: Boolean,
    amountTitle: String,
    amount: String,
    importVat: String,
    handlingFee: String,
    onShowDetails: () -> Unit
) {
    val horizontalPadding = 16.dp
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = horizontalPadding)
            .border(1.dp, LocalThemeColors.current.border, RoundedCornerShape(8.dp))
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontalPadding)
        ) {
            // The heading switches between the amount title and the to-pay title based on
            // isLoading. The numbers shown do not change.
            val toPay = if (isLoading) StringIds.vat_amount_title else StringIds.vat_ToPay_title
            Text(
                text = stringResource(toPay),
                modifier = Modifier.weight(1f).semantics { heading() },
                color = LocalThemeColors.current.heading,
                textAlign = TextAlign.Start,
                style = TypographyDefaults.title.toTextStyle()
            )
            // The headline total uses larger fonts than the costEntry lines below it: 22 sp for
            // the amount and 18 sp for the currency.
            costText(
                amount = amount,
                currency = amountTitle,
                amountFontSize = 22.sp,
                currencyFontSize = 18.sp
            )
        }
        // A 16 dp inset divider separates the total from the itemised lines. The spacer after it
        // gives the same gap.
        divider(horizontalPadding)
        Spacer(horizontalPadding)
        costEntry(
            title = stringResource(StringIds.vat_customsImportVAT_label),
            amount = importVat,
            currency = amountTitle
        )
        costEntry(
            title = stringResource(StringIds.vat_Handling_label),
            amount = handlingFee,
            currency = amountTitle
        )
        Spacer(horizontalPadding)
        // Only reports the tap through onShowDetails; the details themselves are shown elsewhere.
        secondaryButton(
            text = stringResource(StringIds.general_showDetails_action),
            icon = ButtonIcon.Drawable(DrawableIds.ic_arrow_right, null),
            onClick = onShowDetails
        )
        Spacer(horizontalPadding)
    }
}

/**
 * Email field with a confirmation caption below it. emailVerified disables editing, showError adds
 * helper text, and any IME action, including Done, hides the keyboard instead of moving focus.
 */
@Composable
private fun ContactInformationSection(
    keyboardController: SoftwareKeyboardController?,
    emailVerified: Boolean,
    showError: Boolean,
    email: String,
    onEmailChanged: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        sectionHeading(stringResource(StringIds.ost_shopping_cart_label_contact_information))
        sectionDivider()
        val keyboardActions = KeyboardActions(
            onAny = { keyboardController?.hide() }
        )
        // takeIf returns null when showError is false, so the field gets no helper text at all
        // instead of an empty one.
        val errorMessage = InputFieldError(stringResource(StringIds.ost_address_error_fill_in_email)).takeIf { showError }
        // The clear button sends an empty string through onEmailChanged, so clearing goes through
        // the same callback as typing.
        cellInputField(
            value = email,
            onValueChange = onEmailChanged,
            enabled = !emailVerified,
            onClearClicked = { onEmailChanged("") },
            title = stringResource(StringIds.flex_payment_email_address),
            placeholder = stringResource(StringIds.general_emailPlaceholder_action),
            singleLine = true,
            helperText = errorMessage,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            keyboardActions = keyboardActions
        )
        Text(
            text = stringResource(StringIds.vat_emailConfirmation_text),
            modifier = Modifier.padding(16.dp),
            color = LocalThemeColors.current.textSecondary,
            style = TypographyDefaults.caption.toTextStyle()
        )
    }
}

/**
 * Heading plus the selected-method row, which the caller's onClick uses to open the sheet.
 * showStored is true only while data.state is CustomsState.Idle. With no selection, the row
 * receives null.
 */
@Composable
private fun PaymentMethods(
    data: PaymentMethodData,
    isEnabled: Boolean,
    showMissing: Boolean,
    onClick: () -> Unit
) {
    sectionHeading(stringResource(StringIds.general_payWith_title))
    val method = data.selectedPaymentMethod
    // toItem is composable because the title property reads a string resource.
    val selectedMethod = method?.toItem()
    SelectedPaymentMethod(
        selected = selectedMethod,
        showStored = data.state == CustomsState.Idle,
        isEnabled = isEnabled,
        showError = showMissing,
        onClick = onClick
    )
}

@Composable
private fun HelpWithCustoms(
    showLink: Boolean,
    onClick: (() -> Unit)?
) {
    // takeIf gives null when showLink is false, so the row gets no click handler. An onClick that
    // is already null has the same effect.
    val clickHandler = onClick.takeIf { showLink }
    val colors = LocalThemeColors.current
    tableCellDescriptionBelow(
        title = stringResource(StringIds.vat_customsHelp_label),
        description = stringResource(StringIds.vat_customsHelp_text),
        leadingIcon = TableCellIcon.Drawable(DrawableIds.ic_question_circle, colors.text),
        onClick = clickHandler,
    )
}

/**
 * Terms checkbox row with an inline link. Every toggle sends the inverse of accepted, so the
 * caller must feed the new value back for the next tap to flip it again. While showIcon is true,
 * the row's own tap handler is null. The message keeps its own onClick and link callbacks.
 */
@Composable
private fun AcceptTermsSection(
    accepted: Boolean,
    showError: Boolean,
    showIcon: Boolean,
    onAcceptChanged: (Boolean) -> Unit,
    onOpenTerms: () -> Unit
) {
    val modifier = Modifier.fillMaxWidth()
        .padding(top = 24.dp)
    Column(modifier = modifier) {
        val onToggle = { onAcceptChanged(!accepted) }
        TableCell(
            modifier = Modifier.fillMaxWidth(),
            content = {
                acceptTermsMessage(
                    text = stringResource(StringIds.terms_and_conditions_accept),
                    linkText = stringResource(StringIds.profile_termsAndConditions_action),
                    onLinkClicked = onOpenTerms,
                    onClick = { onAcceptChanged(!accepted) }
                )
            },
            control = TableCellControl.Checkbox(accepted, LocalThemeColors.current.primary),
            onClick = if (showIcon) null else onToggle
        )
        // While the terms error is active, an error-colored divider and a caption appear under the
        // row. The caption uses 16 dp sides and bottom and 8 dp top padding.
        if (showError) {
            val horizontalPadding = 16.dp
            coloredDivider(horizontalPadding, horizontalPadding, LocalThemeColors.current.error)
            Text(
                text = stringResource(StringIds.vat_acceptTerms_text),
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    top = 8.dp,
                    end = horizontalPadding,
                    bottom = horizontalPadding
                ),
                color = LocalThemeColors.current.error,
                style = TypographyDefaults.caption.toTextStyle()
            )
        }
    }
}

/**
 * Untitled notice with a single OK button. Both OK and an outside dismiss call onDismiss.
 */
@Composable
private fun PaymentErrorDialog(
    onDismiss: () -> Unit
) {
    zendeNoDialog(
        title = null,
        description = stringResource(StringIds.general_paymentError_text),
        buttons = listOf(
            DialogButton(text = stringResource(StringIds.button_ok), onClick = onDismiss)
        ),
        onDismiss = onDismiss
    )
}

/**
 * Same layout as the error dialog, with the cancelled text; OK and an outside dismiss both call
 * onDismiss.
 */
@Composable
private fun PaymentCancelledDialog(
    onDismiss: () -> Unit
) {
    zendeNoDialog(
        title = null,
        description = stringResource(StringIds.general_paymentCanceled_label),
        buttons = listOf(
            DialogButton(text = stringResource(StringIds.button_ok), onClick = onDismiss)
        ),
        onDismiss = onDismiss
    )
}

/**
 * Two-button confirmation. The close button and an outside dismiss both call onClose, and only the
 * reject button calls onConfirm.
 */
@Composable
private fun RejectParcelDialog(
    onConfirm: () -> Unit,
    onClose: () -> Unit
) {
    zendeNoDialog(
        title = stringResource(StringIds.vat_rejectParcel_label),
        description = stringResource(StringIds.vat_rejectParcel_text),
        buttons = listOf(
            DialogButton(text = stringResource(StringIds.close), onClick = onClose),
            DialogButton(text = stringResource(StringIds.vat_rejectParcel_action), onClick = onConfirm)
        ),
        onDismiss = onClose
    )
}

@Composable
private fun InvoiceAlreadyPaid() {
    // Shown in place of every input section once the invoice counts as paid.
    bodyText(stringResource(StringIds.vat_invoicePaid_text))
}

/**
 * Selected-row item: it takes its icons from payment, which always has one entry, and its title
 * from the composable title property.
 */
@Composable
private fun CustomsPaymentMethod.toItem() = SelectedPaymentMethodItem(
    icons = payment,
    title = title
)

/**
 * Sheet row model. id and type come from the properties below. icons comes from paymentIcons, so a
 * card row can show several icons.
 */
@Composable
private fun CustomsPaymentMethod.toSelectablePaymentMethod() = SelectablePaymentMethod(
    id = id,
    type = type,
    /**
     * The icons linked to the selected payment method. Cards can contain multiple card types.
     */
    icons = paymentIcons,
    /**
     * The name of the card/payment method.
     */
    title = title
)

/**
 * Gives each subtype a fixed, distinct id. The when covers the three subtypes with no else, so
 * adding a subtype requires an id here.
 */
@Stable
private val CustomsPaymentMethod.id: Int
    get() = when (this) {
        is CustomsPaymentMethod.Card -> 1
        is CustomsPaymentMethod.GooglePay -> 2
        is CustomsPaymentMethod.MobilePay -> 3
    }

/**
 * One-to-one mapping from each payment method subtype to the widget's type.
 */
@Stable
private val CustomsPaymentMethod.type: SelectablePaymentMethodType
    get() = when (this) {
        is CustomsPaymentMethod.Card -> SelectablePaymentMethodType.Card
        is CustomsPaymentMethod.GooglePay -> SelectablePaymentMethodType.GooglePay
        is CustomsPaymentMethod.MobilePay -> SelectablePaymentMethodType.MobilePay
    }

@Stable
private val CustomsPaymentMethod.title: String
    /**
     * The getter is composable because stringResource needs a composition, which is also why
     * toItem and toSelectablePaymentMethod are composable.
     */
    @Composable get() = stringResource(
        when (this) {
            is CustomsPaymentMethod.Card -> StringIds.general_card_label
            is CustomsPaymentMethod.MobilePay -> StringIds.general_mobilePay_label
            is CustomsPaymentMethod.GooglePay -> StringIds.general_googlePay_label
        }
    )

/**
 * Always exactly one icon per subtype, and Card always gets the generic credit card icon. This is
 * used for the selected row.
 */
@Stable
private val CustomsPaymentMethod.payment: List<Int>
    get() = when (this) {
        is CustomsPaymentMethod.MobilePay -> listOf(CardType.MobilePay.iconRes)
        is CustomsPaymentMethod.GooglePay -> listOf(CardType.GooglePay.iconRes)
        is CustomsPaymentMethod.Card -> listOf(CardType.CreditCard.iconRes)
    }

/**
 * Card icons come from subIds. Each id goes through SubIdParser.parseSubId and null results are
 * dropped, so ids that fail to parse produce no icon and empty subIds produce an empty list.
 * Example: three subIds with one failing to parse give two icons.
 */
@Stable
private val CustomsPaymentMethod.paymentIcons: List<Int>
    get() = when (this) {
        is CustomsPaymentMethod.MobilePay -> listOf(CardType.MobilePay.iconRes)
        is CustomsPaymentMethod.GooglePay -> listOf(CardType.GooglePay.iconRes)
        is CustomsPaymentMethod.Card -> subIds.asSequence().map { SubIdParser.parseSubId(it) }.filterNotNull().toList()
    }
