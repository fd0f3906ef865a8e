/*
 * Draws a full-screen door-code view with a title bar showing the street address, a card with the
 * PIN when the lock is a PIN-code lock, and a bottom action button. DoorCodeScreen reads the view
 * model's state and builds TopMenuView, DoorCodeCardView and DoorCodePinCenterView from it. Its
 * two Columns are stacked in one Box, so the button column lies over the content. The system back
 * press and the close button both lead to onBackClick.
 */
package app.doorcode.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AppColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.Divider
import app.ui.compose.End
import app.ui.compose.PrimaryButton
import app.ui.compose.scaledStyle
import app.ui.compose.toolbarCloseButton
import com.zendeno.common.views.DrawableIds
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import doorcode.DoorCodeViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DoorCodeScreen(
    viewModel: DoorCodeViewModel,
    onBackClick: () -> Unit,
    onNextClicked: () -> Unit,
) {
    // collectAsState recomposes the screen each time viewModel.state emits a new value.
    val uiState by viewModel.state.collectAsState()
    // While this screen is composed, the system back press goes to the same callback as the close
    // button.
    BackHandler { onBackClick() }
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(AppColors.current.background)
                // Every touch is reported to the view model; the event itself is not consumed.
                .pointerInteropFilter {
                    // refresh runs once per MotionEvent, so one drag can call it many times;
                    // returning false leaves the touch for the button and other children.
                    viewModel.refresh()
                    false
                },
    ) {
        Column {
            // When the state has no street address, the title falls back to a fixed string
            // resource.
            val screenTitle = uiState.streetAddress ?: stringResource(StringIds.zendeno)
            TopMenuView(screenTitle, onBackClick)
            // Copying lockType into a local val lets the `is` check smart-cast it to PinCode so
            // value() can be called. Any other lock type shows no card, only the title and the
            // button.
            val lockType = uiState.lockType
            if (lockType is BoxOuterDoorLockType.PinCode) {
                // consignor may be null; the card then uses its own fallback header.
                DoorCodeCardView(centerTitle = uiState.consignor) {
                    DoorCodePinCenterView(lockType.value())
                }
            }
        }
        // This Column covers the whole Box, and the weighted spacer takes all free height, which
        // pins the button to the bottom above the navigation bar inset plus 16 dp.
        Column {
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 16.dp),
                text = stringResource(StringIds.door_code_view_action),
                icon = End(DrawableIds.ic_arrow_right),
                onClick = onNextClicked,
            )
        }
    }
}

/**
 * Stacks a small caption over the spaced-out code, with 56 dp above the caption and below the
 * code.
 */
@Composable
fun DoorCodePinCenterView(code: String) {
    Text(
        text = stringResource(StringIds.door_code_view_pin_code_title),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .padding(horizontal = 16.dp),
        color = AppColors.current.textPrimary,
        textAlign = TextAlign.Center,
        style = scaledStyle(TypographyDefaults.bodyMedium),
    )
    // For example "4821" becomes "4 8 2 1"; the lookahead (?!$) skips the last character so no
    // space trails, and an empty code stays empty.
    Text(
        // Puts a space after every character except the last one.
        text = code.replace(".(?!$)".toRegex(), "$0 "),
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .padding(bottom = 56.dp)
                .padding(horizontal = 16.dp),
        color = AppColors.current.textHighlight,
        textAlign = TextAlign.Center,
        style = scaledStyle(TypographyDefaults.displayLarge),
    )
}

/**
 * Builds a rounded card that shows the header, a divider, the slot content, another divider and a
 * description. Padding comes before background in the modifier chain, so the surface is drawn
 * inside an 80 dp top and 32 dp side inset.
 */
@Composable
fun DoorCodeCardView(
    centerTitle: String?,
    viewInCenter: @Composable () -> Unit,
) {
    // A null centerTitle uses the same fallback string as the screen title.
    val header = centerTitle ?: stringResource(StringIds.zendeno)
    Column(
        modifier =
            Modifier
                .padding(top = 80.dp)
                .padding(horizontal = 32.dp)
                .background(AppColors.current.surface, RoundedCornerShape(10.dp)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is limited to one line and ends with an ellipsis when it is too long.
        Text(
            text = header,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp)
                    .padding(horizontal = 16.dp),
            color = AppColors.current.textPrimary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = scaledStyle(TypographyDefaults.titleMedium),
        )
        // The dividers frame whatever viewInCenter draws, so the slot always sits between two
        // rules.
        Divider()
        viewInCenter()
        Divider()
        Text(
            text = stringResource(StringIds.door_code_view_pin_code_description),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 30.dp)
                    .padding(horizontal = 20.dp),
            color = AppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = scaledStyle(TypographyDefaults.bodySmall),
        )
    }
}

/**
 * Puts a close button and a one-line title in a row below the status bar inset.
 */
@Composable
fun TopMenuView(
    boxStringTrimmed: String,
    onBackClick: () -> Unit,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .statusBarsPadding(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        toolbarCloseButton(
            color = AppColors.current.contentPrimary,
            painter = painterResource(DrawableIds.ic_cross),
            onClick = onBackClick,
        )
        // In the Row, fillMaxWidth gives the title the width left after the close button; long
        // titles end with an ellipsis.
        Text(
            text = boxStringTrimmed,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(end = 32.dp),
            color = AppColors.current.contentPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = scaledStyle(TypographyDefaults.titleLarge),
        )
    }
}
