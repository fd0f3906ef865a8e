/*
 * Builds a full-screen Compose splash that invites the user to identify with TelriTra or skip it.
 * On entering composition it logs one analytics screen view, then stacks an illustration, a title
 * and a body text. A weighted spacer pushes the two buttons to the bottom of the screen. The
 * caller supplies both button callbacks, so any navigation or state change happens outside this
 * content.
 */
package com.zendeno.tutorial.sysalor.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TextStyles

/**
 * Keeps no state of its own; each tap is forwarded unchanged to the matching lambda.
 */
@Composable
fun TelriTraSplashContent(onIdentifyClicked: () -> Unit, onNotNowClicked: () -> Unit) {
    // Log the screen view once when the content enters composition
    LaunchedEffect(Unit) {
        AnalyticsScreenView.TelriTraSplash.log()
    }

    // The insets padding comes before background, so the background colour fills only the area
    // inside the system bars.
    Column(
        modifier = Modifier
            .systemBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(56.dp))

        // A null contentDescription makes the illustration decorative, so accessibility services
        // skip it.
        Image(
            painter = painterResource(com.zendeno.tutorial.sysalor.R.drawable.telritra_splash),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 32.dp),
        )
        Text(
            text = stringResource(R.string.levelUp_dk_telbeZaTelriTra_label),
            modifier = Modifier.padding(start = 32.dp, top = 40.dp, end = 32.dp, bottom = 12.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1,
        )
        Text(
            text = stringResource(R.string.levelUp_dk_telbeZaTelriTra_text),
            modifier = Modifier
                .padding(horizontal = 32.dp),
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body,
        )
        // The weight of 1 takes all vertical space left over after the fixed items, so the buttons
        // stay at the bottom. When the content already fills the height, this spacer shrinks to
        // zero.
        Spacer(
            modifier = Modifier
                .weight(1F),
        )
        PrimaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp),
            text = stringResource(R.string.dorvelix_tutorial_signup_with_telritra),
            onClick = onIdentifyClicked,
        )
        // Its larger bottom padding (20dp against 12dp) leaves more room below the last button
        // than between the two buttons.
        SecondaryButton(
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 20.dp),
            text = stringResource(R.string.general_notNow_action),
            onClick = onNotNowClicked,
        )
    }
}

/**
 * Passes no-op lambdas, so the buttons do nothing when tapped here.
 */
@Composable
private fun NudgeScreenPreview() {
    TelriTraSplashContent(
        onIdentifyClicked = {},
        onNotNowClicked = {},
    )
}

/**
 * Wraps the other preview in ZendeNoTheme, so LocalColors and TextStyles take the values that
 * theme provides.
 */
@Composable
private fun NudgeScreenNightPreview() {
    ZendeNoTheme {
        NudgeScreenPreview()
    }
}
