/*
 * Builds a full-screen modal entry screen with a close button in the top bar and, in the body, a
 * description, a title, a caller-supplied input area and a submit button. EnterDelegate hands its
 * content parameters unchanged to the private RegisterDelegateContent, which is placed in the
 * scaffold's content slot. The caller owns all behaviour: closing and submitting are plain
 * callbacks, and the input widget arrives as a composable slot that goes with the state to
 * EnterDelegateInputField. A preview renders the screen with placeholder texts and an empty text
 * field.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.localColors

/**
 * Public entry point. The top bar only renders the close button. Every other parameter except
 * onCloseClicked is forwarded to RegisterDelegateContent.
 */
@Composable
fun EnterDelegate(
    state: EnterDelegateState,
    typeTitle: String,
    typeDescription: String,
    primaryButtonText: String,
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    inputField: @Composable () -> Unit,
) {
    // The modal background colour is set here, again on the top bar row, and again on the content
    // box. This keeps the whole screen the same colour whatever the scaffold draws underneath.
    ZendeNoScaffold(
        modifier = Modifier.background(localColors.current.backgroundModal),
        topBar = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .background(localColors.current.backgroundModal)
            ) {
                // A transparent background lets the row's modal colour show through the button. A
                // tap is reported only through onCloseClicked and does nothing else here.
                ToolbarButton(
                    modifier = Modifier.statusBarsPadding().background(SolidColor(Color.Transparent)),
                    tint = localColors.current.contentOnModalPrimary,
                    painter = painterResource(id = R.drawable.ic_cross),
                    onClick = onCloseClicked,
                )
            }
        },
        content = {
            RegisterDelegateContent(
                state = state,
                typeTitle = typeTitle,
                typeDescription = typeDescription,
                primaryButtonText = primaryButtonText,
                onSubmitPressed = onSubmitPressed,
                inputField = inputField,
            )
        }
    )
}

/**
 * Lays out the body from top to bottom: description, title, input, flexible gap and submit button.
 * It takes no close callback, because closing lives in the top bar.
 */
@Composable
private fun RegisterDelegateContent(
    state: EnterDelegateState,
    typeTitle: String,
    typeDescription: String,
    primaryButtonText: String,
    onSubmitPressed: () -> Unit,
    inputField: @Composable () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundModal)
    ) {
        // The 90 dp top padding pushes the text block well below the top bar. The 16 dp bottom
        // padding keeps the button off the lower edge.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 90.dp, bottom = 16.dp),
        ) {
            // The description is drawn above the title, in the secondary content colour and body
            // style. The title below uses the primary colour and a heading style.
            Text(
                text = typeDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                color = localColors.current.contentOnModalSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body,
            )
            Text(
                text = typeTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = localColors.current.contentOnModalPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.heading2,
            )

            // The caller's inputField slot is passed on together with state. It sits directly
            // under the title.
            EnterDelegateInputField(
                state = state,
                inputField = inputField,
            )

            // The weighted spacer takes all leftover column height, which pins the button to the
            // bottom. Without it, the button would follow right after the input.
            Spacer(Modifier.weight(1f))

            // Navigation bar and keyboard insets lift the button above the system bar and an open
            // on-screen keyboard, so submitting stays reachable while typing.
            PrimaryButton(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp),
                text = primaryButtonText,
                icon = ButtonIcon.End(R.drawable.ic_arrow_right),
                onClick = onSubmitPressed,
            )
        }
    }
}

/**
 * Design-time preview only, with fixed sample texts, no-op callbacks and a state built from a
 * delegateName of "Sam".
 */
@Preview
@Composable
fun RegisterEmailDelegatePreview() {
    ZendeNoTheme(true) {
        EnterDelegate(
            state = EnterDelegateState(
                delegateName = "Sam"
            ),
            typeTitle = "Tell us about yourself",
            typeDescription = "Let's start making your account",
            primaryButtonText = "Register",
            onCloseClicked = {},
            onSubmitPressed = {},
            inputField = {
                TextField(
                    value = "",
                    onValueChange = {},
                    label = {
                        Text("")
                    }
                )
            }
        )
    }
}
