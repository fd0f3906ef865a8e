/*
 * Builds the content of a bottom sheet that asks the user to create an account or log in.
 * NotLoggedInBottomSheetContent picks a title and body string by SignUpMode. It then stacks a
 * round icon badge, the two texts and two buttons in one horizontally centered column. Each button
 * click is passed straight to the matching caller callback, so this code holds no state of its
 * own. A preview function renders the Preferences variant.
 */
package com.zendeno.profile.dorvelix.notloggedin.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.notloggedin.SignUpMode
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

/**
 * Stateless composable, so the caller decides what creating an account or logging in does and when
 * the sheet goes away.
 */
@Composable
fun NotLoggedInBottomSheetContent(
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    signUpMode: SignUpMode,
) {

    // Title and text string resource ids for the given sign-up mode
    val (title, text) = when (signUpMode) {
        // The when is used as an expression with no else branch, so it must cover every SignUpMode
        // case; adding a new mode means adding its own label and text pair here.
        SignUpMode.Preferences -> Pair(
            R.string.dorvelix_dialogNeedAccountPreferences_label,
            R.string.dorvelix_dialogNeedAccountPreferences_text
        )

        SignUpMode.UserPreferences -> Pair(
            R.string.talsaVik_accountNeeded_label,
            R.string.talsaVik_accountNeeded_text
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(46.dp)
        // The 64dp corner radius is larger than half of the 64dp box, so the background draws as a
        // full circle behind the centered icon.
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(
                    color = LocalColors.current.surfaceSecondaryOnElevated,
                    shape = RoundedCornerShape(64.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = com.zendeno.profile.dorvelix.R.drawable.ic_info_with_bgplate),
                contentDescription = "",
                tint = LocalColors.current.contentAccent,
            )
        }

        Column(
            modifier = Modifier
                .padding(start = 40.dp, top = 32.dp, end = 32.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both texts fill the width and use TextAlign.Center, so long translated strings wrap
            // into centered lines inside the padded column.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(title),
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.subheading1
            )

            Spacer(12.dp)
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(text),
                color = LocalColors.current.contentSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body
            )
        }

        // The primary action comes first and the log-in action sits 12dp below it.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = R.string.general_createAccount_action),
            onClick = {
                createAccountClicked()
            }
        )

        Spacer(12.dp)

        // navigationBarsPadding adds the system navigation-bar insets here, so the lowest button
        // is not drawn under that bar when the sheet reaches the bottom of the screen.
        SecondaryButtonOnSurface(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(id = R.string.general_logIn_action),
            onClick = {
                loginClicked()
            }
        )

        // Leaves 16dp of space below the log-in button, after any navigation-bar inset.
        Spacer(16.dp)

    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFF)
@Composable
fun NotLoggedInBottomSheetPreview() {
    // Empty lambdas let the layout render at design time without any click handling.
    NotLoggedInBottomSheetContent(
        createAccountClicked = {},
        loginClicked = {},
        signUpMode = SignUpMode.Preferences,
    )
}
