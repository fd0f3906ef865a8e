/*
 * Shows the body of a bottom sheet that asks the user to create an account or log in. The
 * signUpMode picks which title and body string pair is shown, and the two callbacks go straight to
 * the two buttons, so the composable keeps no state of its own. The layout is one centred column:
 * a top spacer, a round icon badge, the heading and body text, then the create-account and log-in
 * buttons stacked at the bottom.
 */
package app.profile.notloggedin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.AppTypography
import designsystem.LocalAppColors
import designsystem.PrimaryButton
import designsystem.SecondaryButton
import designsystem.VerticalSpacer
import designsystem.withCappedFontScale
import resources.DrawableIds
import androidx.compose.foundation.layout.navigationBarsPadding
import com.zendeno.profile.dorvelix.notloggedin.SignUpMode
import app.resources2.StringIds

@Composable
fun NotLoggedInBottomSheetContent(
    createAccountClicked: () -> Unit,
    loginClicked: () -> Unit,
    signUpMode: SignUpMode,
) {
    // Because the when is used as an expression, it must cover every SignUpMode value; a new mode
    // needs its own title and text pair here before this compiles.
    val (titleRes, textRes) =
        when (signUpMode) {
            SignUpMode.Preferences -> Pair(
                StringIds.dorvelix_dialogNeedAccountPreferences_label,
                StringIds.dorvelix_dialogNeedAccountPreferences_text,
            )
            SignUpMode.UserPreferences -> Pair(
                StringIds.talsaVik_accountNeeded_label,
                StringIds.talsaVik_accountNeeded_text,
            )
        }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        VerticalSpacer(46.dp)

        // A corner radius of 64dp on a 64dp box is at least half the side, so the background is
        // drawn as a full circle behind the centred icon.
        Box(
            modifier = Modifier
                .size(64.dp)
                .background(LocalAppColors.current.iconBackground, RoundedCornerShape(64.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.ic_info_with_bgplate),
                contentDescription = "",
                tint = LocalAppColors.current.iconTint
            )
        }

        // The 48dp bottom padding is the only gap between the text block and the first button,
        // since no spacer follows this column.
        Column(
            modifier = Modifier.padding(start = 40.dp, top = 32.dp, end = 32.dp, bottom = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The heading semantics let screen readers jump to the title. fillMaxWidth makes
            // TextAlign.Center centre each line inside the padded column rather than shrinking the
            // text to its content.
            Text(
                text = stringResource(id = titleRes),
                modifier = Modifier
                    .semantics { heading() }
                    .fillMaxWidth(),
                style = AppTypography.headlineSmall.withCappedFontScale(),
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center
            )

            VerticalSpacer(12.dp)

            Text(
                text = stringResource(id = textRes),
                modifier = Modifier.fillMaxWidth(),
                style = AppTypography.bodyLarge.withCappedFontScale(),
                color = LocalAppColors.current.textSecondary,
                textAlign = TextAlign.Center
            )
        }

        // The callback is passed through unchanged, so any navigation or analytics on
        // create-account happens in the caller.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(id = StringIds.general_createAccount_action),
            onClick = createAccountClicked
        )

        VerticalSpacer(12.dp)

        // Only the bottom button takes navigationBarsPadding, so the system bar inset is added once, below
        // the last button and above the final 16dp spacer.
        SecondaryButton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .navigationBarsPadding(),
            text = stringResource(id = StringIds.general_logIn_action),
            onClick = loginClicked
        )

        VerticalSpacer(16.dp)
    }
}
