/*
 * Shows a full-screen dialog inside AppTheme with a fixed onboarding image, a title, a description
 * and two stacked buttons at the bottom. The caller supplies all texts as string resources and
 * handles both clicks. No state is kept here, and unlike the bottom sheet, the second button is
 * required.
 */
package dorvelix.sheet

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dorvelix.R
import com.zendeno.ui.compose.FullScreenTextWithImage
import designsystem.AppTheme
import designsystem.LocalThemeColors
import designsystem.PlatelessButton as TertiaryButton
import designsystem.PrimaryButton

@Composable
fun DorvelixFullScreenDialog(
    @StringRes titleRes: Int,
    @StringRes textRes: Int,
    @StringRes primaryButtonRes: Int,
    @StringRes secondaryButtonRes: Int,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit
) {
    AppTheme {
        // The theme background covers the whole screen, while the status and navigation bar
        // paddings keep the contents clear of the system bars.
        Column(
            modifier = Modifier
                .background(LocalThemeColors.current.background)
                .navigationBarsPadding()
                .statusBarsPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,

        ) {
            FullScreenTextWithImage(
                image = painterResource(R.drawable.ic_dorvelix_onboarding_levelled_up),
                title = stringResource(id = titleRes),
                description = stringResource(id = textRes),
            )

            // The weighted spacer takes all the height left over after the image block and the
            // buttons, which pins the buttons to the bottom of the screen whatever the text
            // length.
            Spacer(modifier = Modifier.weight(1f))

            PrimaryButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                text = stringResource(id = primaryButtonRes),
                onClick = onPrimaryButtonClicked
            )

            // Bottom padding of 16dp here against 8dp on the primary button leaves the larger gap
            // at the screen edge and a smaller one between the two buttons.
            TertiaryButton(
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                text = stringResource(id = secondaryButtonRes),
                onClick = onSecondaryButtonClicked
            )
        }
    }
}
