/*
 * Draws a locker session screen from one SydaTixViewState and reports user actions through three
 * callbacks, for issue links, action buttons and closing. The layout has a modal toolbar, a locker
 * drawing, and a panel with a headline, an optional description, an optional issue link and a
 * button stack. An error dialog sits over the layout. Apart from remembered UI state, the screen
 * only maps state values to strings, colours and button styles. Locker keeps one LockerDrawableV2
 * and sends each new lockerState to it from an effect. If Open or Closed is the first state it
 * receives, it gets a force call instead of a transition call.
 */
package com.zendeno.sydatix.v2.main

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.HingeSide
import com.zendeno.jsoncache.remoteconfig.LockerConfiguration
import com.zendeno.sydatix.v2.SydaTixViewState
import com.zendeno.sydatix.v2.locker.LockerDrawable
import com.zendeno.sydatix.v2.locker.LockerDrawableV2
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarButton
import com.zendeno.ui.compose.ToolbarOnModal
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import kotlinx.coroutines.delay

/**
 * Root screen composable. Callbacks are never invoked during composition, only from click handlers
 * in the toolbar, the buttons and the issue link.
 */
@Composable
fun SydaTixMainContent(
    state: SydaTixViewState,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
    onButtonClicked: (SydaTixViewState.ButtonState) -> Unit,
    onCloseClicked: () -> Unit,
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // The dialog is composed ahead of the column, and its visibility follows
        // state.errorAfterOpen.
        AfterOpenErrorDialog(state.errorAfterOpen)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ToolbarOnModal(
                endIcons = listOf(
                    Toolbar.EndIcon(
                        iconTint = LocalColors.current.contentAccent,
                        iconRes = com.zendeno.common.views.R.drawable.ic_cross,
                        onClick = onCloseClicked
                    )
                ),
            )
            // Locker is a ColumnScope extension so it can take weight 0.5f here. With the row
            // below also at 0.5f, the two split the height left under the toolbar equally.
            Locker(state.boxViewState)
            // The weight gives this row a bounded height. The inner column needs that bound for
            // its Spacer weight to push the buttons down.
            Row(
                modifier = Modifier
                    .background(LocalColors.current.backgroundPrimary)
                    .weight(0.5f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The headline is always shown, while the description appears only when
                    // descriptionState is non-null. Both use 32dp side padding, wider than the
                    // 16dp used for buttons.
                    Headline(state.titleState, modifier = Modifier.padding(horizontal = 32.dp))
                    state.descriptionState?.let { description ->
                        Description(description, modifier = Modifier.padding(horizontal = 32.dp))
                    }
                    // Trouble connecting is shown below the buttons, every other issue above them
                    state.issueState?.let { issue->
                        if(issue !is SydaTixViewState.IssueState.TroubleConnecting) {
                            Issue(issue, onIssueClicked = onIssueClicked)
                        }
                    }
                    // Takes all free height in the panel, so the buttons and a TroubleConnecting
                    // issue sit at its bottom while the other content stays at the top.
                    Spacer(modifier = Modifier.weight(1f))
                    // Buttons applies this modifier to every button it draws, adding per-button
                    // bottom padding.
                    Buttons(state.buttonStates, { button -> onButtonClicked(button) }, modifier = Modifier.padding(horizontal = 16.dp))
                    state.issueState?.let { issue->
                        if(issue is SydaTixViewState.IssueState.TroubleConnecting) {
                            Issue(issue, onIssueClicked = onIssueClicked)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Previews the locker drawing alone in the Connecting state. The sample has one tall compartment
 * on the left (x 5 to 44, y 10 to 152) and three stacked on the right sharing x 48 to 87.
 */
@Preview(backgroundColor = 0xFFFFFFFFF)
@Composable
fun Locker() {
    // The wrapping Column supplies the ColumnScope receiver that Locker needs.
    Column {
        Locker(
            SydaTixViewState.BoxViewState(
                2,
                true,
                "blabla",
                LockerConfiguration(
                    lockerAssetId = 1,
                    compartments = listOf(
                        LockerConfiguration.Compartment(
                            rect = Rect(5, 10, 44, 152),
                            hingeSide = HingeSide.Left
                        ),
                        LockerConfiguration.Compartment(
                            rect = Rect(48, 10, 87, 56),
                            hingeSide = HingeSide.Right
                        ),
                        LockerConfiguration.Compartment(rect = Rect(48, 58, 87, 80), hingeSide = HingeSide.Right),
                        LockerConfiguration.Compartment(
                            rect = Rect(48, 82, 87, 152),
                            hingeSide = HingeSide.Right
                        ),
                    )
                ),
                SydaTixViewState.LockerState.Connecting,
            )
        )
    }
}

/**
 * Full-screen preview with the same four-compartment sample, showing two buttons and the
 * CantDropOff issue above them.
 */
@Preview
@Composable
fun SydaTixMainContentPreview() {
    // Held in remembered state so that changing it recomposes the preview with a new lockerState.
    val lockerState = remember {
        mutableStateOf(SydaTixViewState.LockerState.ReadyToOpen)
    }
    // Keyed on Unit, so this runs once per preview. After 3000 ms it switches ReadyToOpen to
    // Opening, and Locker's effect then calls onOpening on the drawable.
    LaunchedEffect(key1 = Unit, block = {
        delay(3000)
        lockerState.value = SydaTixViewState.LockerState.Opening
    })
    SydaTixMainContent(
        SydaTixViewState(
            SydaTixViewState.BoxViewState(
                2,
                true,
                "blabla",
                LockerConfiguration(
                    lockerAssetId = 1,
                    compartments = listOf(
                        LockerConfiguration.Compartment(
                            rect = Rect(5, 10, 44, 152),
                            hingeSide = HingeSide.Left
                        ),
                        LockerConfiguration.Compartment(
                            rect = Rect(48, 10, 87, 56),
                            hingeSide = HingeSide.Right
                        ),
                        LockerConfiguration.Compartment(rect = Rect(48, 58, 87, 80), hingeSide = HingeSide.Right),
                        LockerConfiguration.Compartment(
                            rect = Rect(48, 82, 87, 152),
                            hingeSide = HingeSide.Right
                        ),
                    )
                ),
                lockerState.value,
            ),
            SydaTixViewState.TitleState.CompartmentOpen,
            SydaTixViewState.DescriptionState.DropOffParcel,
            SydaTixViewState.IssueState.CantDropOff,
            listOf<SydaTixViewState.ButtonState>(SydaTixViewState.ButtonState.ConfirmDropOff, SydaTixViewState.ButtonState.ReOpen),
            false
        ),
        {},{},{}
    )
}


/**
 * Shows the disconnected dialog while visible is true. Pressing OK hides it locally without
 * telling the caller.
 */
@Composable
private fun AfterOpenErrorDialog(visible: Boolean) {
    // Keyed on visible, so the local flag resets to the new value each time the parameter changes.
    // Example: the caller passes true and the user presses OK, so the dialog hides. If the caller
    // keeps passing true, it stays hidden. It shows again only after the value goes false and then
    // true.
    val stateVisible = remember(visible) {
        mutableStateOf(visible)
    }
    if (stateVisible.value) {
        ZendeNoDialog(
            modifier = Modifier.padding(horizontal = 40.dp),
            title = stringResource(id = R.string.parcelLocker_disconnected_label),
            message = stringResource(id = R.string.parcelLocker_noConnectionNoReopen_text),
            buttons = listOf(
                DialogButton(
                    text = stringResource(id = R.string.button_ok),
                    onClick = {
                        stateVisible.value = false
                    }
                )
            )
        )
    }
}

/**
 * Draws one button per entry, in list order. An empty list draws nothing.
 */
@Composable
private fun Buttons(
    buttonStates: List<SydaTixViewState.ButtonState>,
    onButtonClicked: (SydaTixViewState.ButtonState) -> Unit,
    modifier: Modifier,
) {

    // Each click hands back the exact ButtonState that produced the button.
    buttonStates.forEachIndexed { index, buttonState ->
        val textRes = when (buttonState) {
            SydaTixViewState.ButtonState.ConfirmDropOff -> stringResource(id = R.string.swip_box_confirm_delivery)
            SydaTixViewState.ButtonState.PickupDone -> stringResource(id = R.string.general_confirmPickup_action)
            SydaTixViewState.ButtonState.ReOpen -> stringResource(id = R.string.swip_box_reopen_compartment)
        }

        // Only the last button gets 16dp below it, and earlier ones get 8dp. Example: for
        // [ConfirmDropOff, ReOpen], index 0 gets 8dp and index 1 (lastIndex) gets 16dp. A single
        // button is both first and last, so it gets 16dp.
        val buttonModifier = modifier.padding(bottom = if (index == buttonStates.lastIndex) 16.dp else 8.dp)
        // The first entry is always styled as the primary button and every later one as secondary,
        // so list order decides emphasis.
        if (index == 0) {
            PrimaryButton(
                modifier = buttonModifier,
                text = textRes,
                onClick = { onButtonClicked(buttonState) }
            )
        } else {
            SecondaryButton(
                modifier = buttonModifier,
                text = textRes,
                onClick = { onButtonClicked(buttonState) }
            )
        }
    }
}


/**
 * Maps each description case to an AnnotatedString and shows it centred under the headline.
 */
@Composable
private fun Description(
    descriptionState: SydaTixViewState.DescriptionState,
    modifier: Modifier
) {
    val text = when (descriptionState) {
        is SydaTixViewState.DescriptionState.SummaryText -> AnnotatedString(buildString {
            // With no service point name, the text falls back to the label string, a space, then
            // streetAddress.
            val servicePointName = descriptionState.servicePointName ?: (stringResource(id = R.string.general_jalleVan_label) + " " + descriptionState.streetAddress)
            // The leading "|" on each line is the margin marker that trimMargin strips further
            // down.
            appendLine("|" + servicePointName)
            // trimMargin removes the indentation up to "|" on this line. The trailing newline and
            // spaces form a blank last line, which trimMargin drops. The result is two lines: the
            // name, then the connecting text with the indoor or outdoor wording.
            append("                   |" + stringResource(id = R.string.jalleVan_connectingToBox_text, descriptionState.sydaTixName) +
                    ", " + (if (descriptionState.isOutDoor) stringResource(id = R.string.parcel_box_details_location_outdoors)
                    else stringResource(id = R.string.box_distribution_point_indoors)) + " \n                ")
        }.trimMargin())

        is SydaTixViewState.DescriptionState.DropOffParcel -> AnnotatedString(buildString {
            append(stringResource(id = R.string.swip_box_returns_opened_desc))
        })

        is SydaTixViewState.DescriptionState.PickUpParcel -> AnnotatedString(buildString {
            append(stringResource(id = R.string.swip_box_opened_desc))
        })

        is SydaTixViewState.DescriptionState.ConnectingToCompartment -> getBoldTagsAnnotatedString(
            stringResource(id = R.string.swip_box_connecting_to_compartment_desc, descriptionState.boxName),
            LocalColors.current.contentSecondary,
            LocalColors.current.contentSecondary,
            FontWeight.Normal
        )

    }
    // Sets the base colour for the whole text. Styles inside the AnnotatedString can still
    // override it for parts of the text.
    Text(
        modifier = modifier
            .padding(top = 8.dp)
            .fillMaxWidth(),
        text = text,
        style = TextStyles.body,
        color = LocalColors.current.contentSecondary,
        textAlign = TextAlign.Center
    )
}

/**
 * Picks the title string for each title state. Only Connected is drawn in the positive colour, and
 * every other state uses the primary content colour.
 */
@Composable
private fun Headline(titleState: SydaTixViewState.TitleState, modifier: Modifier) {
    val text = when (titleState) {
        is SydaTixViewState.TitleState.Connecting -> stringResource(id = R.string.swip_box_connecting)
        is SydaTixViewState.TitleState.Connected -> stringResource(id = R.string.swip_box_connected)
        is SydaTixViewState.TitleState.CompartmentOpen -> stringResource(id = R.string.jalleVan_compartmentOpen_label)
        is SydaTixViewState.TitleState.ThankYou -> stringResource(id = R.string.swip_box_thank_you)
        is SydaTixViewState.TitleState.Opening -> stringResource(id = R.string.swip_box_opening_compartment_title)
    }

    val color = if (titleState is SydaTixViewState.TitleState.Connected) {
        LocalColors.current.contentPositive
    } else {
        LocalColors.current.contentPrimary
    }

    Text(
        modifier = modifier
            .padding(top = 40.dp)
            .fillMaxWidth(),
        text = text,
        style = TextStyles.subheading1,
        color = color,
        textAlign = TextAlign.Center
    )
}

/**
 * The link text comes from the issue's own stringRes, and a click passes the same issue back to
 * onIssueClicked.
 */
@Composable
private fun Issue(
    issueState: SydaTixViewState.IssueState,
    onIssueClicked: (SydaTixViewState.IssueState) -> Unit,
) {
    PlatelessButton(
        modifier = Modifier.padding(top = 18.dp),
        text = stringResource(id = issueState.stringRes),
        onClick = { onIssueClicked(issueState) }
    )
}

/**
 * Shows the locker drawing and keeps it in step with boxViewState.lockerState.
 */
@Composable
private fun ColumnScope.Locker(boxViewState: SydaTixViewState.BoxViewState) {
    val context = LocalContext.current
    // Built once per composition of Locker with the first boxViewState; later changes to
    // compartmentNumber, isOutDoor, lockerConfiguration or sydaTixName are not picked up, only
    // lockerState reaches the drawable through the effect below.
    val lockerDrawable = remember {
        LockerDrawableV2(
            context,
            boxViewState.compartmentNumber,
            boxViewState.isOutDoor,
            boxViewState.lockerConfiguration,
            boxViewState.sydaTixName
        )
    }
    // Takes half of the parent column's free height and is centred horizontally.
    LockerDrawable(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .weight(0.5f)
            .fillMaxWidth(),
        lockerDrawable = lockerDrawable
    )

    // Last locker state that was applied to the drawable; null until the first one
    val startState = remember {
        mutableStateOf<SydaTixViewState.LockerState?>(null)
    }
    // Recomputed only when lockerState changes, during composition and before the effect below
    // stores the new state. It is therefore true only when no earlier state has been applied to
    // the drawable.
    val isStartState = remember(boxViewState.lockerState) {
        startState.value == null
    }
    // Restarts for every new lockerState and cancels any run still active for the previous value.
    LaunchedEffect(boxViewState.lockerState) {
        // Example: the first composition arrives with Open, so isStartState is true and forceOpen
        // is called. A later Closed finds Open stored, so onClosed is called. States outside this
        // list change nothing on the drawable but are still recorded below.
        when (boxViewState.lockerState) {
            SydaTixViewState.LockerState.Connecting -> lockerDrawable.onConnecting()
            SydaTixViewState.LockerState.Connected -> lockerDrawable.onConnected()
            SydaTixViewState.LockerState.ReadyToOpen -> lockerDrawable.onReadyToOpen()
            SydaTixViewState.LockerState.Opening -> lockerDrawable.onOpening()
            SydaTixViewState.LockerState.Open -> if (isStartState) lockerDrawable.forceOpen() else lockerDrawable.onOpen()
            SydaTixViewState.LockerState.Closed -> if (isStartState) lockerDrawable.forceClosed() else lockerDrawable.onClosed()
            else -> {}
        }
        // Stored after the drawable call, so the next lockerState change counts as a transition,
        // not a start state.
        startState.value = boxViewState.lockerState
    }
}
