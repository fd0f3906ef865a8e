/*
 * Renders a confirm-payment screen where Swish is the only payment option, always shown as
 * selected, and the user types an email address for the receipt. State flows one way: the view
 * model's viewStateFlow feeds the email field, the error text and the price on the button, while
 * edits go back through onEmailProvided. The bottom button runs three checks in a fixed order: is
 * Swish installed, is the email valid, and if both pass it calls selectEmail and then
 * onPaymentOptionSelected. A local flag controls the dialog shown when Swish is missing.
 */
package com.zendeno.flex.selectpaymentoption

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.zendeno.common.data.formatCost
import com.zendeno.common.translations.R
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.payments.PaymentUtils
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.payments.SwishNotInstalledDialog

/**
 * The model defaults to a Hilt-provided instance. The two callbacks leave navigation to the
 * caller, which receives FlexScreen.Payment on success.
 */
@Composable
public fun FlexSelectPaymentOption(
    model: FlexSelectPaymentOptionViewModel = hiltViewModel(),
    onPaymentOptionSelected: (FlexScreen) -> Unit,
    onNavigationIconClicked: () -> Unit,
) {

    val scrollState = rememberScrollState()
    // viewState is a delegated local, so every read in the button and IME lambdas goes through the
    // State. Each read therefore sees the value current when the lambda runs.
    val viewState by model.viewStateFlow.collectAsState()
    val context = LocalContext.current
    // remember keeps the dialog flag across recompositions only, not across configuration changes,
    // because it is not saveable state.
    var isSwishDialogVisible by remember { mutableStateOf(value = false) }

    ClearFocusOnHiddenKeyboard()

    val title = stringResource(id = R.string.flex_payment_confirm_payment)
    // The button sits in the Box beside the Column rather than inside it, so it stays pinned to
    // the bottom while the column scrolls.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = title,
                navIcon = {
                    ToolbarBackButton(backClicked = onNavigationIconClicked)
                }
            )

            val paymentTitle = stringResource(id = R.string.flex_payment_swish_payment_title)
            SectionTitleSubheading1(text = paymentTitle)

            val image = TableCell.StartContent.Image(
                imageRes = com.zendeno.common.R.drawable.ic_swish,
            )
            // RadioButton(true) is a constant with no click handler here, so this row cannot be
            // deselected.
            TableCell(
                labelLeft = stringResource(id = R.string.flex_payment_swish),
                modifier = Modifier.fillMaxWidth(),
                content = image,
                endContent = TableCell.EndContent.RadioButton(true),
            )

            Divider(startIndent = 56.dp, endIndent = 16.dp)
            Text(
                text = stringResource(id = R.string.flex_payment_email_for_receipt),
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 52.dp,
                    bottom = 4.dp,
                ),
                style = TextStyles.subheading1,
                color = LocalColors.current.contentPrimary
            )

            // Both typing and the clear action go through onEmailProvided. Clearing simply sends
            // an empty string down the same path.
            CellInputField(
                value = viewState.email,
                onValueChange = model::onEmailProvided,
                onClear = { model.onEmailProvided("") },
                placeholder = stringResource(id = R.string.general_emailPlaceholder_action),
                label = stringResource(id = R.string.flex_payment_email_address),
                singleLine = true,
                error = if (viewState.showInvalidEmail) {
                    InputError(
                        stringResource(id = R.string.flex_payment_email_error)
                    )
                } else {
                    null
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions {
                    // The Done key only validates the email. It never submits the payment or
                    // navigates, and a valid email leaves the state untouched.
                    if (!viewState.isValidEmail()) {
                        model.setInvalidEmailState()
                    }
                }
            )
        }

        // The price is formatted with formatCost and inserted into the button label, so the label
        // changes whenever the state's price changes.
        PrimaryButton(
            text = stringResource(
                id = R.string.flex_payment_with_swish_confirm_button,
                viewState.price.formatCost(),
            ),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(16.dp)
        ) {
            when {
                // The Swish check comes first, so a device without the app gets the dialog even
                // when the email is also invalid. The email error only shows once Swish is
                // present.
                !PaymentUtils.isSwishInstalled(context) -> isSwishDialogVisible = true
                !viewState.isValidEmail() -> model.setInvalidEmailState()
                else -> {
                    // selectEmail is called before navigating, so the model acts on the entered
                    // email before the caller switches to the Payment screen.
                    model.selectEmail()
                    onPaymentOptionSelected(FlexScreen.Payment)
                }
            }
        }
    }
    // The dialog is composed outside the Box whenever the flag is true. Only the close action
    // resets the flag; opening the store page leaves the dialog showing.
    if (isSwishDialogVisible) {
        SwishNotInstalledDialog(
            onOpenPlayStoreClicked = {
                context.startActivity(ViewPlayStorePageActivityResultContract, "se.bankgirot.swish")
            },
            onCloseClicked = { isSwishDialogVisible = false },
        )
    }
}
