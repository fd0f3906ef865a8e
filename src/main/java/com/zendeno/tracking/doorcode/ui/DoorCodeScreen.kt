/*
 * Builds the Compose UI for a full-screen modal that shows a door PIN code. DoorCodeScreen
 * collects the view model's state flow and reads the street address, lock type and consignor from
 * it. It draws a top bar, and adds the code card only when the lock type is PinCode. A bottom
 * action button sits above both in the same Box. Touches anywhere on the screen are reported to
 * the view model without being consumed. The back gesture and the cross button both call
 * onBackClick.
 */
package com.zendeno.tracking.doorcode.ui

import androidx.activity.compose.BackHandler
import androidx.compose.animation.ExperimentalAnimationApi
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.tracking.common.data.BoxOuterDoorLockType
import com.zendeno.tracking.doorcode.DoorCodeState
import com.zendeno.tracking.doorcode.DoorCodeViewModel
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton

/**
 * Card with the consignor as a one-line, ellipsized header, a caller-supplied slot between two
 * dividers, and a centered description footer. A null consignor falls back to the translated app
 * name string.
 */
@Composable
fun DoorCodeCardView(consignor: String?, viewInCenter: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .padding(top = 80.dp)
            .padding(horizontal = 32.dp)
            .background(color = LocalColors.current.backgroundPrimary, shape = RoundedCornerShape(10.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = consignor ?: stringResource(R.string.zendeno),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp)
                .padding(horizontal = 16.dp),
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.subheading2,
        )
        Divider()
        viewInCenter()
        Divider()
        Text(
            text = stringResource(id = R.string.door_code_view_pin_code_description),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 30.dp)
                .padding(horizontal = 20.dp),
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.description,
        )
    }
}

/**
 * Emits two Texts straight into the caller's Column, a title and the spaced-out code, with 56dp
 * above and below so the code sits centered in the card.
 */
@Composable
fun DoorCodePinCenterView(code: String) {
    Text(
        text = stringResource(id = R.string.door_code_view_pin_code_title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 56.dp)
            .padding(horizontal = 16.dp),
        color = LocalColors.current.contentPrimary,
        textAlign = TextAlign.Center,
        style = TextStyles.bodyEmphasis
    )
    // For example, "4821" becomes "4 8 2 1" and a one-character code stays unchanged, so the
    // heading spacing never adds a trailing blank.
    Text(
        // Puts a space after every character except the last one
        text = Regex(".(?!$)").replace(code, "$0 "),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .padding(bottom = 56.dp)
            .padding(horizontal = 16.dp),
        color = LocalColors.current.contentAccent,
        textAlign = TextAlign.Center,
        style = TextStyles.heading1,
    )
}

@ExperimentalAnimationApi
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DoorCodeScreen(
    viewModel: DoorCodeViewModel,
    onBackClick: () -> Unit,
    onNextClicked: () -> Unit,
) {
    // Each new emission from the view model triggers recomposition, so the address, card and code
    // follow the latest DoorCodeState.
    val state = viewModel.viewStateFlow.collectAsState()
    BackHandler {
        onBackClick()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
            .pointerInteropFilter { event ->
                viewModel.onScreenTouch()
                // Returning false leaves each event unconsumed, so the toolbar and the primary
                // button still get their clicks. The view model is still told about every motion
                // event this filter receives.
                false
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            // A null street address shows the app name string instead.
            TopMenuView(toDoorCodeState(state).streetAddress ?: stringResource(R.string.zendeno), onBackClick)
            // Only PinCode has a card; any other lock type leaves just the top bar and the button.
            when (val lockType = toDoorCodeState(state).lockType) {
                is BoxOuterDoorLockType.PinCode -> {
                    DoorCodeCardView(consignor = toDoorCodeState(state).consignor) {
                        DoorCodePinCenterView(code = lockType.code)
                    }
                }
                else -> Unit
            }
        }
        // This Column overlaps the first one inside the Box. The weighted Spacer takes all
        // leftover height, which pushes the button to the bottom edge, kept clear of the
        // navigation bar by its insets padding.
        Column {
            Spacer(modifier = Modifier.weight(1f))
            PrimaryButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding()
                    .padding(bottom = 16.dp),
                text = stringResource(R.string.door_code_view_action),
                icon = ButtonIcon.End(iconRes = ViewsR.drawable.ic_arrow_right),
                onClick = { onNextClicked() },
            )
        }
    }
}

/**
 * Toolbar row below the status bar with the cross button first, then the title. The title's
 * fillMaxWidth takes the remaining width, and the end padding keeps the text from reaching the
 * right edge.
 */
@Composable
fun TopMenuView(
    boxStringTrimmed: String,
    onBackClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val cancelIcon = painterResource(id = ViewsR.drawable.ic_cross)
        ToolbarButton(
            tint = LocalColors.current.contentOnModalPrimary,
            painter = cancelIcon,
            onClick = onBackClick
        )
        Text(
            text = boxStringTrimmed,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 32.dp),
            color = LocalColors.current.contentOnModalPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.navBarTitle
        )
    }
}

/**
 * Reading value during composition subscribes the caller to changes, so each call site sees the
 * current state.
 */
private fun toDoorCodeState(state: State<DoorCodeState>) = state.value
