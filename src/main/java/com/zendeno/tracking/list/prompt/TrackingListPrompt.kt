/*
 * Renders a tracking-list prompt card from TrackingListPromptData: a title and description beside
 * an icon, with a button row underneath. The prompt type picks the layout. AddPhone shows a
 * secondary and a primary button side by side. AddPhoneSingleCTA shows only the primary button,
 * plus a close icon in the top-end corner that fires the same secondary callback. Two previews
 * render one of each.
 */
package com.zendeno.tracking.list.prompt

import app.tracking.prompt.TrackingListPromptData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Alignment.Companion.TopEnd
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import app.tracking.prompt.PromptType.AddPhone
import app.tracking.prompt.PromptType.AddPhoneSingleCTA
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

/**
 * A modifier passed by the caller replaces this default rather than adding to it, so the 16dp
 * outer padding is lost unless the caller includes it.
 */
@Composable
internal fun TrackingListPrompt(
    modifier: Modifier = Modifier.padding(16.dp),
    data: TrackingListPromptData,
    onPrimaryButton: () -> Unit,
    onSecondaryButton: () -> Unit,
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        backgroundColor = LocalColors.current.surfaceTertiary,
        elevation = 0.dp
    ) {
        // Single-CTA prompts are dismissed through a close button in the top end corner
        if (data.type == AddPhoneSingleCTA) {
            // Card content is laid out like a Box, so this close button is drawn over the Column
            // below instead of pushing it down. fillMaxWidth gives TopEnd alignment the full card
            // width, which puts the button at the right edge.
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .fillMaxWidth(),
                contentAlignment = TopEnd
            ) {
                // Dismissing through the cross calls onSecondaryButton, the same callback the
                // AddPhone variant's secondary button uses. Callers therefore handle "dismiss" in
                // one place for both types.
                IconButton(
                    onClick = onSecondaryButton,
                    content = { Icon(painterResource(R.drawable.ic_plain_cross), contentDescription = null) }
                )
            }
        }
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // weight(1F) gives the text column whatever width is left after the spacer and
                // icon column. Long titles or descriptions wrap here instead of pushing the icon
                // out of the card.
                Column(
                    modifier = Modifier.weight(1F),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = data.title,
                        style = TextStyles.subheading2,
                        color = LocalColors.current.contentPrimary
                    )
                    Text(
                        text = data.description,
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(top = 4.dp, end = 4.dp),
                        style = TextStyles.body,
                        color = LocalColors.current.contentSecondary
                    )
                }
                Spacer(16.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The icon is shifted down by 22dp only in the single-CTA variant, where the
                    // close button occupies the top-end corner above it. For every other type it
                    // keeps its natural position.
                    val topPadding =
                        if (data.type == AddPhoneSingleCTA)
                            22.dp
                        else
                            0.dp
                    Icon(
                        painter = painterResource(id = data.iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = topPadding),
                        tint = when (data.iconHighlighted) {
                            false -> LocalColors.current.contentTertiary
                            true -> LocalColors.current.contentAccent
                        },
                    )
                }
            }
            Row(
                modifier = Modifier.padding(top = 24.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Only AddPhone draws a secondary button. Any other type, AddPhoneSingleCTA
                // included, gets just the primary button, so its secondary action is reachable
                // only through the close icon, and only for AddPhoneSingleCTA.
                if (data.type == AddPhone) {
                    SecondaryButtonOnSurface(
                        modifier = Modifier.weight(1F),
                        text = data.secondaryButtonLabel,
                        onClick = onSecondaryButton
                    )
                    Spacer(size = 16.dp)
                }
                // With equal weights, the primary button shares the row 50/50 with the secondary
                // button when both are present. When it is alone, it spans the full row width.
                PrimaryButton(
                    modifier = Modifier.weight(1F),
                    text = data.primaryButtonLabel,
                    onClick = onPrimaryButton
                )
            }
        }
    }
}

@Preview
@Composable
internal fun PreviewPhoneActionPrompt() {
    // Preview of the two-button variant. iconHighlighted is not set here, so the data class
    // default decides the tint.
    TrackingListPrompt(
        data = TrackingListPromptData(
            type = AddPhone,
            title = "title",
            description = "description",
            iconRes = R.drawable.ic_user_circle,
            primaryButtonLabel = "Add number",
            secondaryButtonLabel = "Maybe later"
        ),
        onPrimaryButton = {},
        onSecondaryButton = {}
    )
}

@Preview
@Composable
internal fun PreviewPhoneActionSingleCTAPrompt() {
    // Preview of the single-CTA variant. No secondary label is given because that button is never
    // drawn for this type, and iconHighlighted = true shows the accent tint.
    TrackingListPrompt(
        data = TrackingListPromptData(
            type = AddPhoneSingleCTA,
            title = "title",
            description = "description",
            iconRes = R.drawable.ic_user_circle,
            iconHighlighted = true,
            primaryButtonLabel = "Add number"
        ),
        onPrimaryButton = {},
        onSecondaryButton = {}
    )
}
