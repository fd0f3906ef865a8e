/*
 * Renders a fixed sequence of TableCellHeaderAbove rows that cover combinations of end content
 * (icon, label, header and text), an optional subText, start content (icon, radio button) and a
 * clickable cell. Each row is followed by a Divider, and every row except the last is also
 * followed by an 8.dp Spacer. Nothing here wraps the rows, so they are laid out by whatever parent
 * layout calls this function. The only state is the radio selection flag near the end.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp

import com.zendeno.common.views.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCellHeaderAbove

@Composable
fun CellWithHeaderAboveShowcase() {
    TableCellHeaderAbove(
        header = "Header",
        text = "Text left"
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    // LocalColors.current is read during composition, so the accent tint follows whatever colors
    // the nearest provider supplies.
    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        endContent = TableCellHeaderAbove.EndContent.Icon(iconRes = R.drawable.ic_settings, iconTint = LocalColors.current.contentAccent),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left with clickable icon and cell",
        endContent = TableCellHeaderAbove.EndContent.Icon(iconRes = R.drawable.ic_settings, iconTint = LocalColors.current.contentAccent, onClick = { }),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        endContent = TableCellHeaderAbove.EndContent.Label(text = "Label right", textColor = LocalColors.current.contentAccent),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        endContent = TableCellHeaderAbove.EndContent.HeaderAndText(header = "Header", text = "Text right"),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    // Adds subText under the same header-and-text end content as the row above, so the two are
    // shown together.
    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        subText = "Small description text",
        endContent = TableCellHeaderAbove.EndContent.HeaderAndText(header = "Header", text = "Text right"),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        subText = "Small description text",
        endContent = TableCellHeaderAbove.EndContent.Label(text = "Label right", textColor = LocalColors.current.contentAccent),
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        subText = "Small description text",
    )
    Divider(horizontalPadding = 16.dp)
    Spacer(8.dp)

    // From here on the rows have start content, so the dividers switch from 16.dp on both sides to
    // a 56.dp start indent.
    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        startContent = TableCellHeaderAbove.StartContent.Icon(iconRes = R.drawable.ic_settings, iconTint = LocalColors.current.contentAccent),
    )
    Divider(startIndent = 56.dp, endIndent = 16.dp)
    Spacer(8.dp)

    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        startContent = TableCellHeaderAbove.StartContent.Icon(iconRes = R.drawable.ic_settings, iconTint = LocalColors.current.contentAccent),
        endContent = TableCellHeaderAbove.EndContent.Icon(iconRes = R.drawable.ic_settings, iconTint = LocalColors.current.contentAccent),
    )
    Divider(startIndent = 56.dp, endIndent = 16.dp)
    Spacer(8.dp)

    // remember keeps the flag across recompositions, and writing it through the delegated setter
    // triggers recomposition so the radio button redraws. The RadioButton start content is given
    // only selected, so the flag is flipped by the cell's onClick: tapping anywhere on the row
    // toggles it from false to true and back.
    var checked by remember { mutableStateOf(false) }
    TableCellHeaderAbove(
        header = "Header",
        text = "Text left",
        startContent = TableCellHeaderAbove.StartContent.RadioButton(selected = checked),
        onClick = { checked = !checked },
    )
    Divider(startIndent = 56.dp, endIndent = 16.dp)
}
