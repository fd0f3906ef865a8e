/*
 * Compose screen where the user enters a four-digit validation code while registering a delegate.
 * RegisterDelegateValidateOtp wraps ValidateOtpContent in a scaffold whose top bar has only a
 * close button. ValidateOtpContent shows a check mark or the code input, an optional error,
 * optional instructions and a send-again button, all chosen from ValidateOtpViewState.
 * ValidationCodeInput hosts a classic ValidationCodeInputView through AndroidView and pushes state
 * flags into it on each update. The view reports a complete code back through onPinCodeSubmitted.
 * One composition-bound coroutine scope runs the delayed focus, error and loading animations, so
 * they are cancelled when the content leaves composition.
 */
package com.zendeno.profile.registerdelegate.ui.otp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melsanor.apputils.common.ui.hideSoftInputMethod
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.profile.registerdelegate.ui.otp.RegisterDelegateValidateOtpViewModel.ValidateOtpViewState
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButtonWithLoading
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.misc.ValidationCodeInputView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Entry point: state comes in as ValidateOtpViewState and user actions leave through the
 * callbacks. A null verifyTextResource gives an empty verify text. sendAgainText defaults to a
 * resource string, and passing null leaves the button label empty.
 */
@Composable
internal fun RegisterDelegateValidateOtp(
    viewState: ValidateOtpViewState,
    onPinCodeSubmitted: (pinCode: String) -> Unit,
    sendAgainText: String? = stringResource(R.string.profile_sendNewCode_action),
    showCodeInputMenu: (ValidationCodeInputView) -> Unit,
    onCloseClicked: () -> Unit,
    onSendAgainClicked: () -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .background(LocalColors.current.backgroundModal),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                ToolbarButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .background(SolidColor(Color.Transparent)),
                    tint = LocalColors.current.contentOnModalPrimary,
                    painter = painterResource(ViewsR.drawable.ic_cross),
                    onClick = onCloseClicked,
                )
            }
        },
        content = {
        val verifyText = viewState.verifyTextResource?.let { stringResource(it) } ?: ""

        ValidateOtpContent(
            state = viewState,
            verifyText = verifyText,
            sendAgainText = sendAgainText,
            showCodeInputMenu = showCodeInputMenu,
            onSendAgainClicked = onSendAgainClicked,
            onPinCodeSubmitted = onPinCodeSubmitted,
        )
    })
}

/**
 * Preview with success = true, so the round check mark replaces the code input.
 */
@Preview
@Composable
fun TestValidated() {
    ZendeNoTheme(darkTheme = true) {
        RegisterDelegateValidateOtp(
            viewState = ValidateOtpViewState(
                success = true,
            ),
            onPinCodeSubmitted = {},
            onSendAgainClicked = {},
            onCloseClicked = {},
            showCodeInputMenu = {},
        )
    }
}

/**
 * Preview with success = false, so the code input is shown.
 */
@Preview
@Composable
fun TestDigits() {
    ZendeNoTheme(darkTheme = true) {
        RegisterDelegateValidateOtp(
            viewState = ValidateOtpViewState(
                success = false,
            ),
            onPinCodeSubmitted = {},
            onSendAgainClicked = {},
            onCloseClicked = {},
            showCodeInputMenu = {},
        )
    }
}

/**
 * The 32 dp top padding equals the code input's, so the icon sits where the input would be.
 */
@Composable
private fun RoundCheckMarkIcon() {
    Box(
        Modifier
            .padding(top = 32.dp)
            .size(48.dp)
            .background(
                color = LocalColors.current.surfaceElevatedOnModal,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painterResource(ViewsR.drawable.ic_check_small),
            contentDescription = stringResource(R.string.general_ok_action),
            modifier = Modifier.size(48.dp),
            tint = LocalColors.current.contentAccent,
        )
    }
}

/**
 * Lays out a top-aligned column with a weighted spacer, so texts and input stay at the top and the
 * instructions and button sit at the bottom.
 */
@Composable
private fun ValidateOtpContent(
    state: ValidateOtpViewState,
    verifyText: String,
    sendAgainText: String?,
    showCodeInputMenu: (ValidationCodeInputView) -> Unit,
    onSendAgainClicked: () -> Unit,
    onPinCodeSubmitted: (String) -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 90.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = verifyText,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = LocalColors.current.contentOnModalSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )

            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                text = stringResource(R.string.profile_validationCode_label),
                color = LocalColors.current.contentOnModalPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.heading2,
            )

            // The scope is handed to ValidationCodeInput so its delayed animations and focus calls
            // are cancelled with this composition.
            val coroutineScope = rememberCoroutineScope()
            // Any non-null error resource counts as an error; the flag drives the input's error
            // animation, while the text below reads the resource directly.
            val hasError = state.errorTextResource != null

            // success is compared with true, so both null and false show the input; only an
            // explicit true swaps in the check mark.
            if (state.success == true) {
                RoundCheckMarkIcon()
            } else {
                ValidationCodeInput(
                    scope = coroutineScope,
                    state = state,
                    showError = hasError,
                    showCodeInputMenu = showCodeInputMenu,
                    onPinCodeSubmitted = onPinCodeSubmitted,
                )
            }

            // The error text is shown whether or not the check mark is displayed.
            state.errorTextResource?.let { error ->
                Text(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    text = stringResource(error),
                    color = LocalColors.current.contentOnModalSecondary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.description,
                )
            }

            // Weight 1f takes all leftover height, pushing the instructions and button to the
            // bottom edge.
            Spacer(modifier = Modifier.weight(1f))

            // Instructions need both a non-null delegateName and pinMessageVisible; either one
            // missing hides them.
            state.delegateName?.let { delegateName ->
                if (state.pinMessageVisible) {
                    // The formatted string is passed through getBoldTagsAnnotatedString, so its
                    // tagged parts use the primary color and the rest the secondary color.
                    Text(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                        text = getBoldTagsAnnotatedString(
                            text = stringResource(
                                R.string.profile_enterCodeInstructions_text,
                                delegateName,
                            ),
                            color = LocalColors.current.contentOnModalSecondary,
                            boldColor = LocalColors.current.contentOnModalPrimary,
                        ),
                        color = LocalColors.current.contentOnModalSecondary,
                        textAlign = TextAlign.Center,
                        style = TextStyles.description,
                    )
                }
            }
            // Navigation bar and IME padding keep the button above the system bar and the soft
            // keyboard. Its spinner follows sendAgainButtonState.isLoading.
            PrimaryButtonWithLoading(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp),
                isLoading = state.sendAgainButtonState.isLoading,
                text = sendAgainText ?: "",
                icon = ButtonIcon.Start(
                    iconRes = ViewsR.drawable.ic_redo,
                ),
                onClick = onSendAgainClicked,
            )
        }
    }
}

/**
 * Bridges the state to the View: factory builds the view once, while update re-applies the flags
 * and re-registers the pin listener on each recomposition.
 */
@Composable
private fun ValidationCodeInput(
    scope: CoroutineScope,
    state: ValidateOtpViewState,
    showError: Boolean,
    showCodeInputMenu: (ValidationCodeInputView) -> Unit,
    onPinCodeSubmitted: (String) -> Unit,
) {
    AndroidView(
        modifier = Modifier
            .padding(top = 32.dp),
        factory = { context ->
            ValidationCodeInputView(context).apply {
                // Focus is requested 200 ms after creation on the shared scope instead of directly
                // inside the factory.
                scope.launch {
                    delay(200)
                    requestFocus()
                }
                // Passes the view itself to showCodeInputMenu. Returning true consumes the long
                // press.
                setOnLongClickListener {
                    showCodeInputMenu(this)
                    true
                }
            }
        },
        update = { view ->
            view.setInputEnabled(state.pinInputEnabled)

            if (showError) {
                // Hides the keyboard, shows loading, then switches to the error animation 300 ms
                // later, so the error shows after a short loading phase.
                scope.launch {
                    view.hideSoftInputMethod()
                    view.animateLoading(isLoading = true)
                    delay(300)
                    view.animateError()
                }
            }

            if (state.clearPinCode == true) {
                // clearPinCode is nullable and only an explicit true clears the entered digits.
                view.clearPin()
            }

            if (state.requestFocus) {
                // Focus is requested on each update while requestFocus stays true.
                view.requestFocus()
            }

            view.setOnPinChanged { pinCode ->
                // Submit once all four digits have been entered
                if (pinCode.length == 4) {
                    // The keyboard is hidden at once. After 200 ms loading starts and the code
                    // goes out, for example 1234 on its fourth digit. The listener is set again on
                    // every update, so it always uses the current onPinCodeSubmitted and scope.
                    view.hideSoftInputMethod()
                    scope.launch {
                        delay(200)
                        // The loading animation starts before the callback, so it is already
                        // visible while the code is checked.
                        view.animateLoading()
                        onPinCodeSubmitted(pinCode)
                    }
                }
            }
        },
    )
}
