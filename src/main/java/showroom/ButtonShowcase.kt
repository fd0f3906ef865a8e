/*
 * Renders a fixed column of the button variants imported here so they can be compared side by
 * side. It shows three primary buttons (no icon, icon at the start, icon at the end), then the
 * secondary, on-modal, on-surface and plateless variants. Every click handler is empty and no
 * state is held, so tapping changes nothing.
 */
package showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.Edge
import app.ui.compose.PlatelessButton
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.SecondaryButtonOnModal
import app.ui.compose.SecondaryButtonOnSurface
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

@Composable
fun ButtonShowcase() {
    // The 16 dp horizontal inset applies to every button in the column, and an 8 dp spacer
    // separates each pair.
    Column(Modifier.padding(horizontal = 16.dp)) {
        // Primary
        PrimaryButton(
            text = "Primary button",
            onClick = {}
        )
        8.dp.spacer()

        //Only by changing the position of logo at the time of creation
        PrimaryButton(
            text = "Primary button",
            icon = Edge.Start(iconRes = DrawableIds.ic_arrow_right), onClick = {}
        )
        8.dp.spacer()

        //Only by changing the position of logo at the time of creation
        PrimaryButton(
            text = "Primary button",
            icon = Edge.End(iconRes = DrawableIds.ic_arrow_right), onClick = {}
        )
        8.dp.spacer()

        // Secondary
        SecondaryButton(
            text = "Secondary button",
            onClick = {}
        )
        8.dp.spacer()

        // Secondary on modal
        SecondaryButtonOnModal(
            text = "Secondary on modal",
            onClick = {}
        )

        8.dp.spacer()

        // The empty trailing lambda fills this composable's last function parameter, in place of
        // the named onClick the other buttons use.
        SecondaryButtonOnSurface(
            text = "Secondary on surface",
        ) {}

        8.dp.spacer()

        PlatelessButton(
            text = "Plateless button",
            onClick = {}
        )
    }
}
