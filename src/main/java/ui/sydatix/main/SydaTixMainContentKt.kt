/*
 * Draws a full-screen confirmation screen from one ConfirmationItem: a toolbar with a close icon,
 * a locker picture in the upper half, and a panel in the lower half with a headline, an optional
 * description, an optional issue link and a column of action buttons. The state is only read here,
 * and every user action goes back to the caller through the three callbacks, with button taps also
 * given the current Context. Private helpers map each variant of the state to a string resource
 * and colour. Locker keeps one remembered drawable and steps it through the notice's connection
 * states, animating open and closed only after an earlier state has been seen.
 */
package ui.sydatix.main

import android.content.Context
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.locker.LockerView
import app.locker.SydaTixDrawable
import app.resources2.StringIds
import app.ui.compose.AppTypography
import app.ui.compose.DialogButton
import app.ui.compose.LocalAppColors
import app.ui.compose.MessageDialog
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TertiaryButton
import app.ui.compose.Toolbar
import app.ui.compose.ToolbarIconButton
import app.ui.compose.boldTagsAnnotatedString
import app.ui.compose.withCappedFontScale
import com.zendeno.common.views.R
import sydatix.ui.ConfirmationItem
import vallelor.SydaTixMode

/**
 * Nothing here changes the state, so a new headline, button list or connection state appears only
 * when the caller passes a new ConfirmationItem.
 */
@Composable
fun SydaTixMainContent(
    state: ConfirmationItem,
    onIssueClicked: (ConfirmationItem.Issue) -> Unit,
    onButtonClicked: (ConfirmationItem.Announcement2, Context) -> Unit,
    onCloseClicked: () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        AfterOpenErrorDialog(state.afterOpenError)

        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            Toolbar(
                navigationIcon = {
                    ToolbarIconButton(
                        color = LocalAppColors.current.toolbarContentColor,
                        painter = painterResource(R.drawable.ic_cross),
                        onClick = onCloseClicked,
                    )
                },
            )
            // Locker and the panel Row both have weight 0.5f in this Column, so the height left
            // after the toolbar is split evenly; for example, 640dp left gives each 320dp.
            Locker(
                notice = state.notice,
            )
            Row(
                modifier = Modifier
                    .background(LocalAppColors.current.panelBackground)
                    .weight(0.5f),
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    // Headline and description share this 32dp side inset, while the buttons use a
                    // narrower 16dp inset.
                    val modifier = Modifier.padding(horizontal = 32.dp)
                    Headline(state.headline, modifier)
                    state.description?.let {
                        Description(it, modifier)
                    }
                    // Footer issues are placed below the buttons instead
                    state.issue?.let {
                        if (it !is ConfirmationItem.Issue.Footer) {
                            Issue(it, onIssueClicked)
                        }
                    }
                    // The Context is read here during composition because the click lambda below
                    // runs outside composition, where LocalContext.current cannot be read.
                    val context = LocalContext.current
                    // The spacer takes all free height in the panel, which keeps headline,
                    // description and a non-footer issue at the top and pushes the buttons and any
                    // footer issue to the bottom.
                    Spacer(Modifier.weight(1f))
                    Buttons(
                        buttons = state.buttons,
                        onClick = {
                            onButtonClicked(it, context)
                        },
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                    // The two checks on the issue type are opposites, so a given issue is drawn
                    // exactly once, either above or below the buttons.
                    state.issue?.let {
                        if (it is ConfirmationItem.Issue.Footer) {
                            Issue(it, onIssueClicked)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the disconnected dialog when visible is true, and OK hides it locally. Because the local
 * flag is keyed on visible, it is reset only when visible changes: if visible stays true after
 * dismissal, the dialog stays hidden, and false followed by true shows it again.
 */
@Composable
private fun AfterOpenErrorDialog(visible: Boolean) {
    val isVisible = remember(visible) { mutableStateOf(visible) }

    if (isVisible.value) {
        MessageDialog(
            modifier = Modifier
                .padding(horizontal = 40.dp),
            title = stringResource(StringIds.parcelLocker_disconnected_label),
            text = stringResource(StringIds.parcelLocker_noConnectionNoReopen_text),
            buttons = listOf(
                DialogButton(
                    text = stringResource(StringIds.button_ok),
                    onClick = { isVisible.value = false },
                )
            ),
        )
    }
}

/**
 * Draws the buttons in list order and reports the tapped item through onClick. An empty list draws
 * nothing.
 */
@Composable
private fun Buttons(
    buttons: List<ConfirmationItem.Announcement2>,
    onClick: (ConfirmationItem.Announcement2) -> Unit,
    modifier: Modifier = Modifier,
) {
    buttons.forEachIndexed { index, item ->
        val title = when (item) {
            ConfirmationItem.Announcement2.ConfirmDelivery -> stringResource(StringIds.swip_box_confirm_delivery)
            ConfirmationItem.Announcement2.PickUp -> stringResource(StringIds.general_confirmPickup_action)
            ConfirmationItem.Announcement2.ReOpen -> stringResource(StringIds.swip_box_reopen_compartment)
            ConfirmationItem.Announcement2.OpenAction -> stringResource(StringIds.swip_box_open_action)
        }
        // Only the last button gets the larger 16dp gap below it, to separate it from what
        // follows; with three buttons the gaps are 8dp, 8dp and 16dp.
        val bottomPadding = if (index == buttons.lastIndex) 16.dp else 8.dp
        // The first button is the primary one and all later ones are secondary. With a single
        // button, index 0 is also the last index, so it is primary with 16dp below it.
        if (index == 0) {
            PrimaryButton(
                text = title,
                onClick = { onClick.invoke(item) },
                modifier = modifier.padding(bottom = bottomPadding)
            )
        } else {
            SecondaryButton(
                text = title,
                onClick = { onClick.invoke(item) },
                modifier = modifier.padding(bottom = bottomPadding)
            )
        }
    }
}

/**
 * Builds the description as an AnnotatedString for every alert variant, so all variants share the
 * one Text call below. Only the Connecting variant adds styling.
 */
@Composable
private fun Description(alert: ConfirmationItem.Alert, modifier: Modifier = Modifier) {
    val description = when (alert) {
        is ConfirmationItem.Alert.Box -> {
            // A box with no name falls back to the label text followed by its number, joined by a
            // space.
            val boxIndex = alert.name ?: "${stringResource(StringIds.general_jalleVan_label)} ${alert.number}"
            val connectingText = stringResource(StringIds.jalleVan_connectingToBox_text, alert.boxId)
            val locationName = if (alert.outdoors) {
                stringResource(StringIds.parcel_box_details_location_outdoors)
            } else {
                stringResource(StringIds.box_distribution_point_indoors)
            }
            // trimMargin drops the leading and trailing blank lines and the margin before each
            // bar, which leaves two lines: the box name, then the connecting text and location
            // joined by a comma.
            val text = """
                |$boxIndex
                |$connectingText, $locationName 
            """.trimMargin()

            AnnotatedString(text)
        }

        is ConfirmationItem.Alert.ReturnsOpened -> {
            AnnotatedString(stringResource(StringIds.swip_box_returns_opened_desc))
        }

        is ConfirmationItem.Alert.Opened -> {
            AnnotatedString(stringResource(StringIds.swip_box_opened_desc))
        }

        is ConfirmationItem.Alert.Connected -> {
            // Only Pickup mode chooses the pickup text, and every other mode falls to the dropoff
            // text.
            val text = if (alert.mode == SydaTixMode.Pickup) {
                stringResource(StringIds.swip_box_connected_pickup)
            } else {
                stringResource(StringIds.swip_box_connected_dropoff)
            }

            AnnotatedString(text)
        }

        is ConfirmationItem.Alert.Connecting -> {
            val highlightColor = LocalAppColors.current.highlightColor
            // The compartment is formatted into the string first. The result is then passed to
            // boldTagsAnnotatedString with the highlight colour in both colour slots and bold
            // weight.
            val annotated = stringResource(StringIds.swip_box_connecting_to_compartment_desc, alert.compartment)
                .boldTagsAnnotatedString(
                    highlightColor,
                    highlightColor,
                    FontWeight.Bold,
                )

            annotated
        }
    }

    Text(
        text = description,
        modifier = modifier.padding(top = 8.dp).fillMaxWidth(),
        color = LocalAppColors.current.highlightColor,
        textAlign = TextAlign.Center,
        style = AppTypography.bodyLarge.withCappedFontScale(),
    )
}

@Composable
private fun Headline(headline: ConfirmationItem.Headline, modifier: Modifier = Modifier) {
    val title = when (headline) {
        is ConfirmationItem.Headline.Connecting -> stringResource(StringIds.swip_box_connecting)
        is ConfirmationItem.Headline.Connected -> stringResource(StringIds.swip_box_connected)
        is ConfirmationItem.Headline.ConnectedTitle -> stringResource(StringIds.swip_box_connected_title, headline.name)
        is ConfirmationItem.Headline.CompartmentOpen -> stringResource(StringIds.jalleVan_compartmentOpen_label)
        is ConfirmationItem.Headline.ThankYou -> stringResource(StringIds.swip_box_thank_you)
        is ConfirmationItem.Headline.Opening -> stringResource(StringIds.swip_box_opening_compartment_title)
    }

    // Only the Connected headline uses the separate connected title colour, while ConnectedTitle
    // and all other variants use the normal title colour.
    val textColor = if (headline is ConfirmationItem.Headline.Connected) {
        LocalAppColors.current.connectedTitleColor
    } else {
        LocalAppColors.current.titleColor
    }

    // The heading semantics let accessibility services treat the title as a heading. The 40dp top
    // padding sets its distance from the locker above.
    Text(
        text = title,
        modifier = modifier.semantics { heading() }.padding(top = 40.dp).fillMaxWidth(),
        color = textColor,
        textAlign = TextAlign.Center,
        style = AppTypography.headlineSmall.withCappedFontScale(),
    )
}

/**
 * issue.id is used directly as a string resource id for the button text, and a tap passes the same
 * issue object back to the caller.
 */
@Composable
private fun Issue(issue: ConfirmationItem.Issue, onClick: (ConfirmationItem.Issue) -> Unit) {
    TertiaryButton(
        text = stringResource(issue.id),
        onClick = { onClick(issue) },
        modifier = Modifier.padding(top = 18.dp),
    )
}

@Composable
private fun ColumnScope.Locker(
    notice: ConfirmationItem.Notice,
) {
    val context = LocalContext.current
    // The drawable is remembered without keys, so it is built once from the first notice. Later
    // changes to box number, mode, configuration or name do not rebuild it; only connection-state
    // changes reach it through the effect below.
    val drawable = remember {
        SydaTixDrawable(
            context = context,
            boxNumber = notice.boxIndex,
            mode = notice.state,
            configuration = notice.configuration,
            name = notice.name,
        )
    }

    LockerView(
        drawable,
        modifier = Modifier.align(Alignment.CenterHorizontally).weight(0.5f).fillMaxWidth()
    )

    // Holds the last connection state that the effect has applied. It stays null until the first
    // effect run finishes, which is what makes closedDrawable true on first display.
    var connectionState by remember { mutableStateOf<ConfirmationItem.ConnectionState?>(null) }
    // True when no earlier state was seen, so the locker shows the state without animating into it
    val closedDrawable = remember(notice.connectionState) { connectionState == null }

    // The effect restarts on each change of connection state and calls the matching drawable
    // method, while a value not listed here leaves the drawable unchanged.
    LaunchedEffect(notice.connectionState) {
        when (notice.connectionState) {
            ConfirmationItem.ConnectionState.Connecting -> drawable.showConnecting()
            ConfirmationItem.ConnectionState.Connected -> drawable.showConnected()
            ConfirmationItem.ConnectionState.ReadyToOpen -> drawable.showReadyToOpen()
            ConfirmationItem.ConnectionState.Opening -> drawable.showOpening()
            // If the first state seen is Open, the drawable shows it directly. If Open follows
            // another state, such as Opening, it animates to open instead. Closed is handled the
            // same way.
            ConfirmationItem.ConnectionState.Open -> {
                if (closedDrawable) {
                    drawable.showOpen()
                } else {
                    drawable.animateToOpen()
                }
            }

            ConfirmationItem.ConnectionState.Closed -> {
                if (closedDrawable) {
                    drawable.showClosed()
                } else {
                    drawable.animateToClosed()
                }
            }

            else -> Unit
        }

        // The state is recorded after the drawable call, including unhandled values. Any later
        // change therefore computes closedDrawable as false and takes the animated branch.
        connectionState = notice.connectionState
    }
}
