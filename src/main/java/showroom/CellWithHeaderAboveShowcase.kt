/*
 * Emits a sequence of TableCellHeaderAbove rows, each followed by a divider and an 8 dp spacer.
 * Each row varies the options: trailing icon, clickable icon, label, header-and-text, description
 * text, leading button content and a toggling radio option. Only the last row keeps state, a
 * remembered flag that the cell's click flips.
 */
package showroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import app.ui.compose.ButtonContent
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import app.ui.compose.TableCellHeaderAbove
import app.ui.compose.ThemeColors
import app.ui.compose.UiElement
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds

@Composable
fun CellWithHeaderAboveShowcase() {
    TableCellHeaderAbove(header = "Header", text = "Text left")
    Divider(16.dp)

    spacer(8.dp)

    // The trailing icon is tinted with the scheme's contentPrimary color, read during composition.
    // Unlike the next row, the icon here gets no onClick.
    TableCellHeaderAbove(header = "Header", text = "Text left",
        trailingElement = UiElement.Resource(id = DrawableIds.ic_settings, tint = ThemeColors.schemeLazy.current.contentPrimary))
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left with clickable icon and cell",
        trailingElement = UiElement.Resource(id = DrawableIds.ic_settings, tint = ThemeColors.schemeLazy.current.contentPrimary, onClick = {}))
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        trailingElement = UiElement.Label("Label right", color = ThemeColors.schemeLazy.current.contentPrimary))
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        trailingElement = UiElement.HeaderAndText("Header", "Text right"))
    Divider(16.dp)

    spacer(8.dp)

    // Combines descriptionText with a header-and-text trailing element, so both options appear
    // together in one row.
    TableCellHeaderAbove(header = "Header", text = "Text left",
        descriptionText = "Small description text",
        trailingElement = UiElement.HeaderAndText("Header", "Text right"))
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        descriptionText = "Small description text",
        trailingElement = UiElement.Label("Label right", color = ThemeColors.schemeLazy.current.contentPrimary))
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        descriptionText = "Small description text")
    Divider(16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        buttonContent = ButtonContent.IconDescriptor(DrawableIds.ic_settings, ThemeColors.schemeLazy.current.contentPrimary))
    // Rows that pass buttonContent end with DividerWithWidth at 56 dp instead of the plain Divider
    // used by rows without it.
    DividerWithWidth(width = 56.dp, 16.dp)

    spacer(8.dp)

    TableCellHeaderAbove(header = "Header", text = "Text left",
        buttonContent = ButtonContent.IconDescriptor(DrawableIds.ic_settings, ThemeColors.schemeLazy.current.contentPrimary),
        trailingElement = UiElement.Resource(id = DrawableIds.ic_settings, tint = ThemeColors.schemeLazy.current.contentPrimary))
    DividerWithWidth(width = 56.dp, 16.dp)

    spacer(8.dp)

    // Held with remember, so the flag survives recomposition but not recreation of the
    // composition. The onClick below negates it, and the new value reaches RadioOption on the next
    // recomposition, for example false, then a click, then true.
    var isToggled by remember { mutableStateOf(false) }
    TableCellHeaderAbove(header = "Header", text = "Text left",
        buttonContent = ButtonContent.RadioOption(isToggled),
        onClick = { isToggled = !isToggled })
    DividerWithWidth(width = 56.dp, 16.dp)
}
