/*
 * Shows a full-screen choice for a labelless return: an illustration with a title and explanation
 * sits above two buttons, one for a printed label and one for a written code.
 * LabellessChoiceScreen measures the screen height to split the body between
 * LabellessChoiceContent and LabellessChoiceActions by column weights. It passes the three click
 * callbacks through unchanged. Closing happens only through the toolbar's close button, and each
 * button hands its action to the caller.
 */
package dropoff

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.returns.DrawableIds
import app.ui.compose.AppScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale

@Composable
internal fun LabellessChoiceScreen(
    onCloseClicked: () -> Unit,
    onPrintedLabelClicked: () -> Unit,
    onWroteCodeClicked: () -> Unit,
) {
    // Converts the height from dp to pixels so the threshold below compares pixels. For example,
    // 800 dp at density 2.0 gives 1600 px, which is above 1280 and selects the taller-screen
    // weights.
    val screenHeightPx = LocalConfiguration.current.screenHeightDp * LocalDensity.current.density
    // Weights are relative, not fractions of the screen. Above 1280 px, 0.7 against 0.3 gives the
    // content 70 % of the height. Otherwise 0.8 against 0.38 sums to 1.18, so the content gets
    // about 67.8 % and the buttons about 32.2 %, which leaves more room for the buttons.
    val imageWeight = if (screenHeightPx > 1280) {
        0.7f
    } else {
        0.8f
    }
    val buttonWeight = if (screenHeightPx > 1280) {
        0.3f
    } else {
        0.38f
    }
    // The toolbar has an empty title and only a left close action, so closing is the sole way out
    // apart from the two choices.
    AppScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.current.background),
        topBar = {
            Toolbars.styledToolbar(
                modifier = Modifier
                    .background(ThemeColors.current.background)
                    .statusBarsPadding(),
                topBarTitle = "",
                tintColor = ThemeColors.current.iconPrimary,
                leftAction = {
                    ToolbarButtons.toolbarCloseButton(
                        tintColor = ThemeColors.current.iconPrimary,
                        onCloseClick = onCloseClicked,
                    )
                },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // Both children take weights in a Column that fills the screen, so together they
                // share all of the remaining vertical space.
                LabellessChoiceContent(
                    modifier = Modifier
                        .weight(imageWeight)
                        .fillMaxWidth(),
                )
                LabellessChoiceActions(
                    modifier = Modifier
                        .weight(buttonWeight)
                        .fillMaxWidth(),
                    onPrintedLabelClicked = onPrintedLabelClicked,
                    onWroteCodeClicked = onWroteCodeClicked,
                )
            }
        },
    )
}

@Composable
internal fun LabellessChoiceContent(
    modifier: Modifier,
) {
    // Picks the illustration from the system dark-mode setting. The image choice does not read
    // ThemeColors.
    val imageRes = if (isSystemInDarkTheme()) {
        DrawableIds.labellessorprint_darkmode
    } else {
        DrawableIds.labellessorprint_lightmode
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
    ) {
        // A null contentDescription marks the image as decorative, so screen readers skip it. Fit
        // scales it to the full width and keeps its aspect ratio inside the weighted area.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Fit,
        )
        // Marked as a heading so accessibility services can jump to it. Its wider side padding (48
        // dp against 24 dp for the body text) keeps the title narrower than the text below.
        Text(
            text = stringResource(StringIds.returns_labelless_book_parcel_locker_how_title),
            style = TypographyDefaults.headlineSmall.withCappedFontScale(),
            color = ThemeColors.current.textPrimary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .semantics(mergeDescendants = false) {
                    heading()
                }
                .fillMaxWidth()
                .padding(start = 48.dp, top = 16.dp, end = 48.dp, bottom = 4.dp),
        )
        Text(
            text = stringResource(StringIds.returns_labelless_book_parcel_locker_how_text),
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
            color = ThemeColors.current.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
        )
    }
}

@Composable
internal fun LabellessChoiceActions(
    modifier: Modifier,
    onPrintedLabelClicked: () -> Unit,
    onWroteCodeClicked: () -> Unit,
) {
    // The navigation-bar padding keeps the buttons above the system bar. Bottom arrangement pins
    // them to the lower edge of their weighted region, whatever its height.
    Column(
        modifier = modifier
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The bottom padding separates the primary and secondary buttons by 12 dp.
        PrimaryButton(
            onClick = { onPrintedLabelClicked() },
            text = stringResource(StringIds.returns_labelless_book_parcel_locker_I_printed_action),
            modifier = Modifier
                .padding(bottom = 12.dp),
        )
        SecondaryButton(
            onClick = { onWroteCodeClicked() },
            text = stringResource(StringIds.returns_labelless_book_parcel_locker_i_wrote_action),
        )
    }
}
