/*
 * Renders the developer in-app messaging screen as one lazy list built from state.views, drawing
 * each DevListItem kind with its own widgets. The three segment selector states are created once
 * above the list, and whichever row draws a selector reuses its state. No input changes state
 * here: each selector, checkbox and button only calls one of the passed callbacks. The checkboxes
 * therefore change only when the caller supplies a new InAppMessagingDevState.
 */
package devtools.inappmessaging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.inappmessaging.ui.InAppMessage
import app.ui.compose.ContentItem
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import app.ui.compose.rememberSegmentControllerPagerState
import app.ui.compose.segmentControllerPaged
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessagingData.DisplayType
import com.zendeno.inappmessaging.InAppMessagingData.MessageType
import devtools.inappmessaging.DevListItem.DevMessageSettings
import devtools.inappmessaging.DevListItem.DevViewSelector
import devtools.inappmessaging.DevListItem.Heading
import devtools.inappmessaging.DevListItem.Message

/**
 * There is one callback per control: the enum callbacks receive the constant at the selected
 * segment index, and the boolean callbacks receive the toggled flag.
 */
@Composable
@Suppress("LongParameterList")
fun InAppMessagingDev(
    state: InAppMessagingDevState,
    onDisplayTypeChanged: (DisplayType) -> Unit,
    onMessageTypeChanged: (MessageType) -> Unit,
    onDevViewChanged: (DeepLinkTarget) -> Unit,
    onIsDismissableChanged: (Boolean) -> Unit,
    onShowLinkChanged: (Boolean) -> Unit,
    onResetDismissedMessagesClicked: () -> Unit,
    onResetDevMessagesClicked: () -> Unit,
    onShowDevMessageClicked: () -> Unit
) {
    // Each selector starts at the position of the current value in the enum's values() array, the
    // same order the labels are listed in below; for example, the second MessageType constant
    // starts at index 1.
    val messageTypeState = rememberSegmentControllerPagerState(
        MessageType.values().size,
        MessageType.values().indexOf(state.devMessage.messageType)
    )
    val displayTypeState = rememberSegmentControllerPagerState(
        DisplayType.values().size,
        DisplayType.values().indexOf(state.devMessage.displayType)
    )
    // devMessageView may be null, and indexOf then yields -1, but the selector using this state is
    // drawn only when the value is non-null.
    val devViewState = rememberSegmentControllerPagerState(
        DeepLinkTarget.values().size,
        DeepLinkTarget.values().indexOf(state.devMessageView)
    )

    LazyColumn(Modifier.fillMaxSize()) {
        // Rows are drawn in the order state.views lists them, with one branch for each of the four
        // DevListItem subtypes.
        items(state.views) { item ->
            when (item) {
                is Message -> {
                    // The message preview reacts to nothing here because its onClick is a no-op.
                    InAppMessage(data = item.data, onClick = {})

                    // When the message carries rawData, that text is shown below it in a
                    // full-width tinted block followed by a 16dp gap; when rawData is null,
                    // nothing extra is drawn.
                    item.data.rawData?.let { rawData ->
                        Text(
                            text = rawData,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(ThemeColors.current.surfaceVariant)
                                .padding(16.dp),
                            color = ThemeColors.current.textPrimary,
                            style = TypographyDefaults.bodyMedium.withCappedFontScale()
                        )

                        spacer(16.dp)
                    }
                }
                DevViewSelector -> {
                    // The target picker is hidden while devMessageView is null, and the three
                    // buttons below are drawn either way.
                    if (state.devMessageView != null) {
                        DevExplainingText("Select view where the dev message will be shown")
                        // Selecting segment i reports DeepLinkTarget.values()[i], so each label
                        // and its reported value line up because both follow values() order.
                        segmentControllerPaged(
                            items = DeepLinkTarget.values().map { it.name },
                            state = devViewState,
                            onSelected = {
                                onDevViewChanged(DeepLinkTarget.values()[it])
                            }
                        )
                    }

                    DebugMenuButton(
                        text = "Add dev message (preview above)",
                        onClick = onShowDevMessageClicked
                    )
                    DebugMenuButton(
                        text = "Reset dev messages",
                        onClick = onResetDevMessagesClicked
                    )
                    DebugMenuButton(
                        text = "Reset dismissed messages",
                        onClick = onResetDismissedMessagesClicked
                    )
                }
                is DevMessageSettings -> {
                    segmentControllerPaged(
                        items = MessageType.values().map { it.name },
                        state = messageTypeState,
                        onSelected = {
                            onMessageTypeChanged(MessageType.values()[it])
                        }
                    )
                    segmentControllerPaged(
                        items = DisplayType.values().map { it.name },
                        state = displayTypeState,
                        onSelected = {
                            onDisplayTypeChanged(DisplayType.values()[it])
                        }
                    )

                    // The box shows item.dismissable and a tap sends its negation, so true sends
                    // false; the box flips only once the caller emits a DevMessageSettings with
                    // the new flag.
                    TableCell(
                        text = "Banner is dismissable",
                        contentItem = ContentItem.Checkbox(
                            checked = item.dismissable,
                            checkmarkColor = ThemeColors.current.accent
                        ),
                        onClick = {
                            onIsDismissableChanged(!item.dismissable)
                        }
                    )

                    // Follows the same toggle pattern as the dismissable row, applied to hasLink.
                    TableCell(
                        text = "Banner has link",
                        contentItem = ContentItem.Checkbox(
                            checked = item.hasLink,
                            checkmarkColor = ThemeColors.current.accent
                        ),
                        onClick = {
                            onShowLinkChanged(!item.hasLink)
                        }
                    )

                    // Because this label comes after the controls, it heads the rows that follow
                    // this one in state.views.
                    DevExplainingText("Preview of dev message")
                }
                is Heading -> SectionTitleSubheading1(item.text)
            }
        }
    }
}

/**
 * Provides shared padded body text for the explanatory labels, with font scaling capped like the
 * rawData block.
 */
@Composable
private fun DevExplainingText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(16.dp),
        color = ThemeColors.current.textPrimary,
        style = TypographyDefaults.bodyMedium.withCappedFontScale()
    )
}
