/*
 * Shows a full-screen screen with a fixed image, a title and a message, and two stacked buttons at
 * the bottom. Callers pass string resource ids and two click callbacks. The composable holds no
 * state of its own and only forwards each button click to its callback.
 */
package com.zendeno.profile.dorvelix.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.profile.dorvelix.R
import com.zendeno.ui.compose.FullScreenTextWithImage
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton

@Composable
fun DorvelixFullScreenDialog(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
) {
    ZendeNoTheme {
        // The background is applied before the bar paddings, so its colour also fills the area
        // behind the system bars.
        Column(
            Modifier
                .background(LocalColors.current.backgroundPrimary)
                .navigationBarsPadding()
                .systemBarsPadding()
                .fillMaxSize(),
            Arrangement.Top,
            Alignment.Start,
        ) {
            // The image is always this one drawable, whatever text is passed in.
            val painter = painterResource(R.drawable.ic_dorvelix_onboarding_levelled_up)
            FullScreenTextWithImage(
                image = painter,
                title = stringResource(titleRes),
                description = stringResource(messageRes),
            )
            // This is the only weighted child, so it takes all leftover height and pushes both
            // buttons to the bottom of the screen.
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                text = stringResource(primaryButtonRes),
                onClick = onPrimaryButtonClicked,
            )
            // Its bottom padding is 16dp against the primary button's 8dp, which leaves a wider
            // gap below the last button.
            SecondaryButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(secondaryButtonRes),
                onClick = onSecondaryButtonClicked,
            )
        }
    }
}
