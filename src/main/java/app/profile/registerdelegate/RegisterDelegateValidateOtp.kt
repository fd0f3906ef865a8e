/*
 * Renders a Compose screen for entering a one-time code. It has a close button in the top bar, a
 * title and label, a legacy PinCodeView (or a check mark once the view state reports success), an
 * optional error message, optional instructions and a resend button with a loading state. Every
 * display decision is read from ValidateOtpViewState, and user actions leave only through the
 * callbacks. The PinCodeView is built in AndroidView's factory and reconfigured in update on each
 * recomposition, which reapplies the enabled state, error animation, clearing and focus from the
 * current view state.
 */
package app.profile.registerdelegate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds
import app.ui.ViewUtils
import app.ui.compose.AppTypography
import app.ui.compose.ButtonIcon
import app.ui.compose.LocalAppColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.annotatedText
import app.ui.compose.primaryButtonWithLoading
import app.ui.compose.scaled
import app.ui.compose.toolbarButton
import app.ui.pincode.PinCodeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Validates the one-time code the user entered and offers a way to request a new one.
 */
@Composable
internal fun RegisterDelegateValidateOtp(
    viewState: ValidateOtpViewState,
    onPinCodeSubmitted: (String) -> Unit,
    sendAgainText: String = stringResource(StringIds.profile_sendNewCode_action),
    showCodeInputMenu: (PinCodeView) -> Unit,
    onCloseClicked: () -> Unit,
    onSendAgainClicked: () -> Unit
) {
    // The top bar holds only the close button, aligned to the start of a row painted with the
    // screen background.
    ZendeNoScaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .background(LocalAppColors.current.background),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A transparent button background lets the row's background show through, and a
                // tap is forwarded unchanged to onCloseClicked.
                toolbarButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .background(SolidColor(Color.Transparent)),
                    iconColor = LocalAppColors.current.contentSecondary,
                    painter = painterResource(DrawableIds.ic_cross),
                    onClick = onCloseClicked
                )
            }
        }
    ) {
        // A null titleResource yields an empty string, so the title Text is still composed and
        // keeps its slot rather than collapsing the layout.
        val title = viewState.titleResource?.let { stringResource(it) } ?: ""
        ValidateOtpContent(
            viewState = viewState,
            title = title,
            sendAgainText = sendAgainText,
            showCodeInputMenu = showCodeInputMenu,
            onSendAgainClicked = onSendAgainClicked,
            onPinCodeSubmitted = onPinCodeSubmitted
        )
    }
}

/**
 * Shows a 48 dp success-coloured circle with a check icon of the same size, drawn in place of the
 * code input once validation succeeds.
 */
@Composable
private fun RoundCheckMarkIcon() {
    Box(
        modifier = Modifier
            .padding(top = 32.dp)
            .size(48.dp)
            .background(
                color = LocalAppColors.current.successBackground,
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(DrawableIds.ic_check_small),
            contentDescription = stringResource(StringIds.general_ok_action),
            modifier = Modifier.size(48.dp),
            tint = LocalAppColors.current.onSuccess
        )
    }
}

/**
 * Stacks, from top to bottom, the title, the label, the code input or check mark, the optional
 * error, a flexible gap, the optional instructions and the resend button.
 */
@Composable
private fun ValidateOtpContent(
    viewState: ValidateOtpViewState,
    title: String,
    sendAgainText: String,
    showCodeInputMenu: (PinCodeView) -> Unit,
    onSendAgainClicked: () -> Unit,
    onPinCodeSubmitted: (String) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    top = 90.dp,
                    bottom = 16.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = LocalAppColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = AppTypography.title.scaled()
            )
            Text(
                text = stringResource(StringIds.profile_validationCode_label),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = LocalAppColors.current.contentSecondary,
                textAlign = TextAlign.Center,
                style = AppTypography.label.scaled()
            )
            // The scope is remembered across recompositions and cancelled when this content leaves
            // composition, so the delayed jobs launched by the code input do not outlive the
            // screen.
            val scope = rememberCoroutineScope()
            val showError = viewState.errorTextResource != null

            // On success the AndroidView leaves composition, so its PinCodeView is discarded; a
            // later return to the input state builds a fresh one through the factory.
            if (viewState.success) {
                RoundCheckMarkIcon()
            } else {
                ValidationCodeInput(scope, viewState, showError, showCodeInputMenu, onPinCodeSubmitted)
            }

            viewState.errorTextResource?.let {
                Text(
                    text = stringResource(it),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    color = LocalAppColors.current.contentPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body.scaled()
                )
            }

            // The weighted spacer takes all remaining height, pushing the instructions and resend
            // button to the bottom of the column.
            Spacer(modifier = Modifier.weight(1f))

            // The instructions appear only when both conditions hold, and verifyTextResource is
            // passed as the format argument of the instruction string.
            if (viewState.verifyTextResource != null && viewState.sendAgainButtonState) {
                Text(
                    text = annotatedText(
                        stringResource(StringIds.profile_enterCodeInstructions_text, viewState.verifyTextResource),
                        LocalAppColors.current.contentPrimary,
                        LocalAppColors.current.contentSecondary
                    ),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    color = LocalAppColors.current.contentPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTypography.body.scaled()
                )
            }

            // The resend button is shown in every state, including success, and imePadding keeps
            // it above the soft keyboard.
            primaryButtonWithLoading(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp),
                loading = viewState.resendButtonState.loading,
                text = sendAgainText,
                icon = ButtonIcon.Start(DrawableIds.ic_redo),
                onClick = onSendAgainClicked
            )
        }
    }
}

/**
 * Because update runs on every recomposition, the pin-changed listener is replaced each time, so
 * it always calls the onPinCodeSubmitted from the latest composition.
 */
@Composable
private fun ValidationCodeInput(
    scope: CoroutineScope,
    viewState: ValidateOtpViewState,
    showError: Boolean,
    showCodeInputMenu: (PinCodeView) -> Unit,
    onPinCodeSubmitted: (String) -> Unit
) {
    AndroidView(
        factory = { context ->
            PinCodeView(context).also { pinView ->
                scope.launch {
                    // The factory returns the view before it is attached, so focus is requested
                    // after a short wait rather than immediately.
                    delay(200)
                    pinView.requestFocus()
                }
                // Returning true consumes the long click, so the view handles no further
                // long-press behaviour after the menu callback.
                pinView.setOnLongClickListener {
                    showCodeInputMenu(pinView)
                    true
                }
            }
        },
        modifier = Modifier.padding(top = 32.dp),
        update = { view ->
            view.setInputEnabled(viewState.pinInputEnabled)
            if (showError) {
                // While errorTextResource stays non-null, every recomposition relaunches this
                // sequence, so the error state and shake animation can repeat.
                scope.launch {
                    ViewUtils.hideSoftInput(view)
                    view.setErrorState(true)
                    // The 300 ms gap lets the error state show before the shake animation starts.
                    delay(300)
                    view.animateError()
                }
            }
            if (viewState.clearPinCode) {
                // Clearing and focusing run on every update while their flags are true, so they
                // repeat until the view state resets the flags.
                view.clearPin()
            }
            if (viewState.requestFocus) {
                view.requestFocus()
            }
            view.setOnPinChanged { pinCode ->
                // The code is submitted once all four digits are entered
                if (pinCode.length == 4) {
                    // The keyboard is hidden at once, but finishing input and submitting wait 200
                    // ms; for example, typing the fourth digit of 1234 submits "1234", while three
                    // digits submit nothing.
                    ViewUtils.hideSoftInput(view)
                    scope.launch {
                        delay(200)
                        view.finishInput()
                        onPinCodeSubmitted(pinCode)
                    }
                }
            }
        }
    )
}
