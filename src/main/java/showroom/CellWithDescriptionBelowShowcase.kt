/*
 * Lists tableCellDescriptionBelow rows that share one label and one long description. The rows
 * combine optional left components (ComponentState types) with right components (ComponentSpec
 * types): icons, a label, a switch and radio buttons. Each interactive row keeps its own
 * remembered boolean, which onClick updates and the component reads back, so no toggle or radio
 * affects another. Rows without a left component are followed by a 16 dp Divider, and rows with
 * one by a 56 dp wide DividerWithWidth.
 */
package showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import app.ui.compose.ComponentSpec
import app.ui.compose.ComponentState
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.ThemeColors
import app.ui.compose.tableCellDescriptionBelow
import com.zendeno.common.views.DrawableIds

@Composable
fun CellWithDescriptionBelowShowcase() {
    Column {
        // Base case: no left or right component and no onClick.
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
        )
        Divider(height = 16.dp)

        // The icon tint is read from ThemeColors.schemeLazy.current during composition, so it
        // follows whichever scheme is current.
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            rightComponent = ComponentSpec.Icon2(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            )
        )
        Divider(height = 16.dp)

        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            rightComponent = ComponentSpec.Label(
                text = "Label right",
                textColor = ThemeColors.schemeLazy.current.textColor
            )
        )
        Divider(height = 16.dp)

        // onClick only ever sets this to true, so once tapped the radio stays selected; no other
        // row clears it.
        var selected by remember { mutableStateOf(false) }
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            onClick = {
                selected = true
            },
            rightComponent = ComponentSpec.RadioButton(selected = selected),

        )
        Divider(height = 16.dp)

        // From here on each row has a left icon and is followed by DividerWithWidth instead of the
        // full-width Divider.
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            leftComponent = ComponentState.IconState(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            )
        )
        DividerWithWidth(width = 56.dp, height = 16.dp)

        // Flipped on every click (false -> true -> false), and the Switch reads it back as its
        // checked value.
        var checked by remember { mutableStateOf(false) }
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            onClick = {
                checked = !checked
            },
            leftComponent = ComponentState.IconState(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            ),
            rightComponent = ComponentSpec.Switch(
                checked = checked, enabled = true
            )
        )
        DividerWithWidth(width = 56.dp, height = 16.dp)
        // The same settings icon appears on both sides, with no onClick.
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            leftComponent = ComponentState.IconState(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            ),
            rightComponent = ComponentSpec.Icon2(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            )
        )
        DividerWithWidth(width = 56.dp, height = 16.dp)
        // This is separate from selected above, so both right-side radios can end up selected at
        // once.
        var radio by remember { mutableStateOf(false) }
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            onClick = {
                radio = true
            },
            leftComponent = ComponentState.IconState(
                iconRes = DrawableIds.ic_settings,
                iconTint = ThemeColors.schemeLazy.current.textColor
            ),
            rightComponent = ComponentSpec.RadioButton(
                selected = radio
            )
        )
        DividerWithWidth(width = 56.dp, height = 16.dp)
        // Here the radio is the left component, via ComponentState.RadioButtonState, with no right
        // component; like the others it can only be set, never cleared.
        var radio2 by remember { mutableStateOf(false) }
        tableCellDescriptionBelow(
            label = "Label left",
            description = "Description can be either one line or can stretch over multiple lines.",
            onClick = {
                radio2 = true
            },
            leftComponent = ComponentState.RadioButtonState(
                selected = radio2
            )
        )
        // The last row also gets a trailing 56 dp divider.
        DividerWithWidth(width = 56.dp, height = 16.dp)
    }
}
