/*
 * Draws the Swish payment confirmation screen: a toolbar, a preselected Swish row, an email field
 * for the receipt and a confirm button pinned to the bottom. The screen reads all of its data from
 * the view model's state flow. It sends each edit, clear and failed check back through
 * onEmailChanged and markEmailInvalid, so the view model alone owns the email and the error flag.
 * The confirm button first checks that Swish is installed, then that the email is valid, and only
 * then stores the email and navigates to FlexRoute.Payment. The only state kept here is whether
 * the Swish-missing dialog is visible.
 */
package selectpaymentoption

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
import androidx.compose.material3.Text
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
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.directions2.format
import app.flex.FlexRoute
import app.resources2.StringIds
import app.resources3.DrawableIds
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.zendeno.ui.compose.CellInputField
import app.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.TableCell.StartContent
import com.zendeno.ui.compose.Divider
import app.ui.compose.InputError
import app.ui.compose.LocalColors
import app.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TableCell.EndContent
import com.zendeno.ui.compose.TableCell
import app.ui.compose.TypographyDefaults
import com.zendeno.ui.compose.SectionTitleSubheading1 as sectionTitleSubheading1
import com.zendeno.ui.compose.Toolbar as styledToolbar
import designsystem.toolbarBackButton
import app.ui.compose.withCappedFontScale
import payment.apps.ExternalAppChecker
import britevia.SwishNotInstalledDialog

@Composable
fun FlexSelectPaymentOption(
    viewModel: FlexSelectPaymentOptionViewModel = hiltViewModel(),
    onPaymentOptionSelected: (FlexRoute) -> Unit,
    onNavigationIconClicked: () -> Unit
) {
    val scrollState = rememberScrollState()
    val viewState by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Kept with remember rather than rememberSaveable, so the dialog flag is lost on a
    // configuration change.
    var showSwishNotInstalledDialog by remember { mutableStateOf(false) }

    ClearFocusOnHiddenKeyboard()
    // The Box lets the confirm button overlay the bottom of the scrolling column instead of
    // scrolling with the content.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .verticalScroll(scrollState)
        ) {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.flex_payment_confirm_payment),
                navIcon = {
                    toolbarBackButton(
                        onClick = onNavigationIconClicked
                    )
                }
            )
            sectionTitleSubheading1(
                text = stringResource(StringIds.flex_payment_swish_payment_title)
            )
            // Swish is the only option listed, so its radio button is always passed true and the
            // row has no click handler.
            TableCell(
                modifier = Modifier.fillMaxWidth(),
                labelLeft = stringResource(StringIds.flex_payment_swish),
                content = StartContent.Image(imageRes = DrawableIds.ic_swish),
                endContent = EndContent.RadioButton(true),
            )
            Divider(
                startIndent = 56.dp,
                endIndent = 16.dp
            )
            Text(
                text = stringResource(StringIds.flex_payment_email_for_receipt),
                color = LocalColors.current.contentPrimary,
                style = TypographyDefaults.headlineSmall.withCappedFontScale(),
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 52.dp,
                    bottom = 4.dp
                ).semantics { heading() }
            )
            // The field holds no text of its own: it shows viewState.email, and every change goes
            // to onEmailChanged, which also hides the error until the next failed check.
            CellInputField(
                value = viewState.email,
                onValueChange = viewModel::onEmailChanged,
                onClear = { viewModel.onEmailChanged("") },
                label = stringResource(StringIds.flex_payment_email_address),
                placeholder = stringResource(StringIds.general_emailPlaceholder_action),
                singleLine = true,
                error = if (viewState.showInvalidEmail) {
                    InputError(
                        stringResource(StringIds.flex_payment_email_error)
                    )
                } else {
                    null
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                ),
                // Any IME action validates the entered email
                keyboardActions = KeyboardActions(
                    onAny = {
                        if (!viewState.isEmailValid()) {
                            viewModel.markEmailInvalid()
                        }
                    }
                )
            )
        }

        // Placed after the Column inside the Box so it draws on top; its label formats
        // viewState.price, which the view model fixes once at creation.
        PrimaryButton(
            text = stringResource(
                StringIds.flex_payment_with_swish_confirm_button,
                viewState.price.format()
            ),
            onClick = {
                when {
                    // The order of these checks matters: when Swish is missing, only the dialog
                    // appears and the email is not validated or flagged, even if it is empty.
                    !ExternalAppChecker.isSwishInstalled(context) -> {
                        showSwishNotInstalledDialog = true
                    }
                    !viewState.isEmailValid() -> {
                        viewModel.markEmailInvalid()
                    }
                    else -> {
                        // The email is stored in the shared flex state holder before navigating,
                        // so it is already set when the Payment route is shown.
                        viewModel.submitEmail()
                        onPaymentOptionSelected(FlexRoute.Payment)
                    }
                }
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(16.dp)
        )
    }

    // The dialog closes only through onCloseClicked; the Play Store action leaves the flag true,
    // so the dialog is still showing when the user comes back.
    if (showSwishNotInstalledDialog) {
        SwishNotInstalledDialog(
            onOpenPlayStoreClicked = {
                context.startActivity(ViewPlayStorePageActivityResultContract, "se.bankgirot.swish")
            },
            onCloseClicked = {
                showSwishNotInstalledDialog = false
            }
        )
    }
}
