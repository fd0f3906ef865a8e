/*
 * Renders a stateless debug screen with a toolbar, whose back button calls onBack, and one switch
 * row drawn from state.showAllPreviews, whose taps are passed to the caller.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell

@Composable
fun DebugMenuInAppMessaging(
    state: InAppMessagingState,
    onBack: () -> Unit,
    showAllPreviewsChanged: (Boolean) -> Unit,
) {
    ZendeNoScaffold(
        topBar = { GreyToolbar(modifier = Modifier.statusBarsPadding(), title = "In-App messaging") { GreyToolbarBackButton { onBack() } } },
        content = {
        Column {
            TableCell(
                labelLeft = "Show all previews",
                endContent = TableCell.EndContent.Switch(checked = state.showAllPreviews, enabled = true),
                onClick = { showAllPreviewsChanged(!state.showAllPreviews) }
            )
        }
    })

}

@Preview
@Composable
private fun DebugMenuInAppMessagingPreview() {
    // Uses a default-constructed state and no-op callbacks, so taps in the preview change nothing.
    DebugMenuInAppMessaging(
        state = InAppMessagingState(),
        onBack = {},
        showAllPreviewsChanged = {},
    )
}
