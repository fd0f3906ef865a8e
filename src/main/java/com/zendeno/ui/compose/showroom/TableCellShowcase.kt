/*
 * Renders a vertical set of TableCell variants, separated by 8 dp spacers, for viewing in an
 * Android Studio preview. The cells pair a left label with different start and end content: plain,
 * a colored label, an icon, a radio button and a switch. The clickable cells each keep their own
 * remembered Boolean, and that cell's onClick inverts it.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell

/**
 * No layout container is declared here, so the caller decides how the cells are arranged. The
 * showcase preview below wraps them in a Column so they stack.
 */
@Composable
fun TableCellShowcase() {
    TableCell(
        labelLeft = "Label left",
    )
    Spacer(size = 8.dp)
    TableCell(
        labelLeft = "Label left",
        endContent = TableCell.EndContent.Label(
            text = "Label right",
            textColor = LocalColors.current.contentAccent,
        ),
    )
    Spacer(size = 8.dp)
    TableCell(
        labelLeft = "Label left",
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_settings,
            iconTint = LocalColors.current.contentAccent,
        ),
    )
    Spacer(size = 8.dp)
    // The state is held by remember, so it survives recomposition but resets when the composable
    // leaves composition. It starts false, so the first click selects the radio.
    var checked by remember { mutableStateOf(false) }
    TableCell(
        labelLeft = "Label left",
        endContent = TableCell.EndContent.RadioButton(selected = checked),
        onClick = { checked = !checked },
    )
    Spacer(size = 8.dp)
    // The row's onClick flips the switch's checked value, so false becomes true on the first tap.
    var toggled by remember { mutableStateOf(false) }
    TableCell(
        labelLeft = "Label left",
        endContent = TableCell.EndContent.Switch(
            checked = toggled,
            enabled = true,
        ),
        onClick = { toggled = !toggled },
    )
    Spacer(size = 8.dp)
    // The left and right states are separate, so toggling one cell never changes the other.
    var left by remember { mutableStateOf(false) }
    TableCell(
        labelLeft = "Label left",
        content = TableCell.StartContent.RadioButton(selected = left),
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_settings,
            iconTint = LocalColors.current.contentAccent,
        ),
        onClick = { left = !left },
    )
    Spacer(size = 8.dp)
    var right by remember { mutableStateOf(false) }
    TableCell(
        labelLeft = "Label left",
        content = TableCell.StartContent.Icon(
            iconRes = R.drawable.ic_settings,
            iconTint = LocalColors.current.contentAccent,
        ),
        endContent = TableCell.EndContent.RadioButton(selected = right),
        onClick = { right = !right },
    )
}

@Preview(
    device = "spec:width=800dp,height=1280dp,dpi=480",
    showBackground = true,
    backgroundColor = 0x00ffffff,
)
@Composable
fun showcase() {
    // fillMaxSize makes the Column fill the whole preview device area.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TableCellShowcase()
    }
}
