/*
 * Renders a prompt card on a rounded, flat surface: a title and description beside an icon, with
 * an action row underneath. The prompt type in the data decides how the secondary handler is
 * reached. AddPhoneSingleCTA shows a close icon in the top corner, AddPhone shows a secondary
 * button next to the primary one, and any other type shows only the primary button. The caller
 * owns both click handlers and all labels and resources through the data.
 */
package app.tracking.prompt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButtonOnSurface
import app.ui.compose.TypographyDefaults
import app.ui.compose.spacer
import app.ui.compose.withCappedFontScale

/**
 * Passing any modifier replaces the default, so a caller who still wants the 16dp outer padding
 * must add it themselves.
 */
@Composable
fun TrackingListPrompt(
    modifier: Modifier = Modifier.padding(16.dp),
    data: CleveronData,
    onPrimaryButton: () -> Unit,
    onSecondaryButton: () -> Unit
) = Surface(
    modifier = modifier,
    shape = RoundedCornerShape(8.dp),
    color = LocalAppColors.current.surface,
    elevation = 0.dp
) {
    // Surface stacks its children in a box, so this close button overlaps the top of the column
    // below rather than pushing it down. It is the only route to the secondary handler for this
    // type.
    if (data.type == PromptType.AddPhoneSingleCTA) {
        Box(
            modifier = Modifier
                .padding(2.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            IconButton(onClick = onSecondaryButton) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }
    }

    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight lets the text take whatever width remains after the spacer and icon, so long
            // titles or descriptions wrap instead of pushing the icon out of the row.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = data.title,
                    style = TypographyDefaults
                        .titleMedium
                        .withCappedFontScale(),
                    color = LocalAppColors.current.text
                )

                Text(
                    text = data.description,
                    style = TypographyDefaults
                        .bodyLarge
                        .withCappedFontScale(),
                    color = LocalAppColors.current.textSecondary,
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(end = 4.dp, top = 4.dp)
                )
            }

            spacer(16.dp)

            Column {
                Icon(
                    painter = painterResource(data.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        // Leaves room for the close button in the top corner
                        .padding(top = when (data.type == PromptType.AddPhoneSingleCTA) {
                            true -> 22.dp
                            false -> 0.dp
                        }),
                    tint = when (data.iconHighlighted) {
                        true -> LocalAppColors.current.primary
                        false -> LocalAppColors.current.secondary
                    }
                )
            }
        }

        Row(
            modifier = Modifier.padding(top = 24.dp)
        ) {
            // Both buttons carry equal weight, so for AddPhone each gets half of the row width
            // left after the 16dp spacer.
            if (data.type == PromptType.AddPhone) {
                SecondaryButtonOnSurface(
                    text = data.secondaryButtonLabel,
                    modifier = Modifier.weight(1f),
                    onClick = onSecondaryButton
                )

                spacer(16.dp)
            }

            // When it is the only child, the weight makes the primary button span the full row
            // width.
            PrimaryButton(
                text = data.primaryButtonLabel,
                modifier = Modifier.weight(1f),
                onClick = onPrimaryButton
            )
        }
    }
}
