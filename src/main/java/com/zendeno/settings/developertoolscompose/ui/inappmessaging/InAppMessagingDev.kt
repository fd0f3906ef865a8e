/*
 * Renders a developer screen for in-app messages as a stateless Compose list driven entirely by
 * InAppMessagingDevState, so every user choice goes out through a callback and the caller must
 * push new state back for the UI to change. The state's items list decides which sections appear
 * and in what order: headings, message previews with optional raw JSON, settings for building a
 * dev message, and controls for showing or resetting messages. Three segment controllers map enum
 * positions to tabs, so each enum's declaration order is the tab order both when drawing and when
 * handling clicks.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.rememberSegmentControllerPagerState

@Composable
fun InAppMessagingDev(
    state: InAppMessagingDevState,
    onDisplayTypeChanged: (InAppMessagingData.DisplayType) -> Unit,
    onMessageTypeChanged: (InAppMessagingData.MessageType) -> Unit,
    onDevViewChanged: (InAppMessagingView) -> Unit,
    onIsDismissableChanged: (Boolean) -> Unit,
    onShowLinkChanged: (Boolean) -> Unit,
    onResetDismissedMessagesClicked: () -> Unit,
    onResetDevMessagesClicked: () -> Unit,
    onShowDevMessageClicked: () -> Unit
) {
    // The selected tab is the constant's position in declaration order; for example, the third
    // declared MessageType gives index 2 as the pager's starting page.
    val selectedMessageTypeIndex = InAppMessagingData.MessageType.values().indexOf(state.devMessage.messageType)
    // One page per enum constant keeps every tab index valid for the values()[selectedIndex]
    // lookup in the click handler below.
    val messageTypeSegmentPagerState = rememberSegmentControllerPagerState(
        pageCount = InAppMessagingData.MessageType.values().size,
        currentPage = selectedMessageTypeIndex
    )

    val selectedDisplayTypeIndex = InAppMessagingData.DisplayType.values().indexOf(state.devMessage.displayType)
    val displayTypeSegmentPagerState = rememberSegmentControllerPagerState(
        pageCount = InAppMessagingData.DisplayType.values().size,
        currentPage = selectedDisplayTypeIndex
    )

    // devMessageView can be null, and indexOf then returns -1; the controller using this pager
    // state is drawn only when the view is non-null.
    val selectedDevViewIndex = InAppMessagingView.values().indexOf(state.devMessageView)
    val devViewSegmentPagerState = rememberSegmentControllerPagerState(
        pageCount = InAppMessagingView.values().size,
        currentPage = selectedDevViewIndex
    )

    LazyColumn(modifier = Modifier.fillMaxSize()) {
        val items: List<InAppMessagingDevItem> = state.items

        // The index is unused; rendering depends only on the item's subtype, and each branch may
        // emit several composables into the same lazy item.
        itemsIndexed(items) { _, item ->
            when (item) {
                is InAppMessagingDevItem.Heading -> SectionTitleSubheading1(text = item.text)
                is InAppMessagingDevItem.Message -> {
                    // The dismiss handler is a no-op, so previews on this screen stay visible.
                    InAppMessage(
                        data = item.data,
                        onDismissClicked = {}
                    )

                    // The raw payload is shown only when rawData is present, followed by a spacer
                    // that separates it from the next item.
                    item.data.rawData?.let { rawJson ->
                        Text(
                            text = rawJson,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(color = LocalColors.current.surfaceSecondary)
                                .padding(16.dp),
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.bodyEmphasis,
                        )
                        Spacer(16.dp)
                    }
                }
                is InAppMessagingDevItem.DevMessageSettings -> {
                    // Tab labels are the constant names, and a click maps the tapped index back
                    // through values() in the same order, so labels and emitted values stay
                    // aligned.
                    SegmentController(
                        tabs = InAppMessagingData.MessageType.values().map { it.name },
                        pagerState = messageTypeSegmentPagerState,
                        onTabClicked = { selectedIndex ->
                            onMessageTypeChanged(InAppMessagingData.MessageType.values()[selectedIndex])
                        }
                    )

                    SegmentController(
                        tabs = InAppMessagingData.DisplayType.values().map { it.name },
                        pagerState = displayTypeSegmentPagerState,
                        onTabClicked = { selectedIndex ->
                            onDisplayTypeChanged(InAppMessagingData.DisplayType.values()[selectedIndex])
                        }
                    )

                    // The checkbox reflects item.dismissable from the list item rather than from
                    // state.devMessage.
                    val checkboxContent = TableCell.StartContent.Checkbox(
                        checked = item.dismissable,
                        checkmarkColor = LocalColors.current.backgroundPrimary,
                    )

                    TableCell(
                        labelLeft = "Banner is dismissable",
                        content = checkboxContent
                    ) {
                        // The callback receives the inverted value, so a checked box sends false;
                        // the checkbox changes only after the caller rebuilds the state.
                        onIsDismissableChanged(!item.dismissable)
                    }

                    val checkLinkboxContent = TableCell.StartContent.Checkbox(
                        checked = item.hasLink,
                        checkmarkColor = LocalColors.current.backgroundPrimary,
                    )

                    TableCell(
                        labelLeft = "Banner has link",
                        content = checkLinkboxContent
                    ) {
                        // Same toggle pattern as the dismissable cell: a checked box sends false.
                        onShowLinkChanged(!item.hasLink)
                    }

                    DevExplainingText(text = "Preview of dev message")
                }
                // ShowDevMessage is matched by equality, not by type, so it is a single object.
                InAppMessagingDevItem.ShowDevMessage -> {
                    // The view selector and its hint are hidden when no view is set, but the three
                    // action buttons below are always shown.
                    if (state.devMessageView != null) {
                        DevExplainingText(text = "Select view where the dev message will be shown")

                        SegmentController(
                            tabs = InAppMessagingView.values().map { it.name },
                            pagerState = devViewSegmentPagerState,
                            onTabClicked = { selectedIndex ->
                                onDevViewChanged(InAppMessagingView.values()[selectedIndex])
                            }
                        )
                    }

                    // Each button hands its callback straight through; no state is changed here.
                    DebugMenuButton(text = "Add dev message (preview above)", onClick = onShowDevMessageClicked)
                    DebugMenuButton(text = "Reset dev messages", onClick = onResetDevMessagesClicked)
                    DebugMenuButton(text = "Reset dismissed messages", onClick = onResetDismissedMessagesClicked)
                }
            }
        }
    }
}

/**
 * Gives explanatory labels one shared padding, color and text style.
 */
@Composable
private fun DevExplainingText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.bodyEmphasis,
    )
}

@Preview
@Composable
private fun InAppMessagingDevPreview() {
    // Uses a default-constructed state and no-op callbacks, so the preview shows whatever sections
    // that default state's items list contains.
    InAppMessagingDev(
        state = InAppMessagingDevState(),
        onDisplayTypeChanged = {},
        onMessageTypeChanged = {},
        onDevViewChanged = {},
        onIsDismissableChanged = {},
        onShowLinkChanged = {},
        onResetDismissedMessagesClicked = {},
        onResetDevMessagesClicked = {},
        onShowDevMessageClicked = {}
    )
}
