/*
 * Builds a showroom column that stacks TableCellDescriptionBelow variants, pairing the same label
 * and description with different start and end content and separating each row with a Divider. The
 * radio and switch rows read `remember`-ed boolean state, and their onClick lambdas write that
 * state. Each write triggers recomposition, which rebuilds the content objects from the new value,
 * so the cells never hold state themselves.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TableCellDescriptionBelow.EndContent
import com.zendeno.ui.compose.TableCellDescriptionBelow.StartContent

/**
 * Has no parameters, so every variant shown here is fixed; edit the calls below to add or change
 * rows.
 */
@Composable
fun CellWithDescriptionBelowShowcase() = Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
    // One drawable id is shared by every icon cell, at both the start and end positions.
    val iconId = R.drawable.ic_settings
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
    )
    Divider(16.dp)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        endContent = EndContent.Icon(iconId, LocalColors.current.contentAccent),
    )
    Divider(16.dp)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        endContent = EndContent.Label("Label right", LocalColors.current.contentAccent),
    )
    Divider(16.dp)
    // Clicking only ever sets this to true, so after the first tap the radio stays selected and
    // further taps change nothing.
    var enabled1 by remember { mutableStateOf(false) }
    // Built from the current state on each recomposition, so the new selection shows right after
    // onClick writes `enabled1`.
    val radioButton1 = EndContent.RadioButton(selected = enabled1)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        endContent = radioButton1,
        onClick = { enabled1 = true }
    )
    Divider(16.dp)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        startContent = StartContent.Icon(iconId, LocalColors.current.contentAccent),
    )
    // Every divider after a row with start content uses the two-value Divider form, while the rows
    // above use the single 16.dp form.
    Divider(56.dp, 16.dp)

    // Unlike the radio rows, this flag flips both ways: false becomes true, then true becomes
    // false on the next tap.
    var checked by remember { mutableStateOf(false) }
    val startIcon = StartContent.Icon(iconId, LocalColors.current.contentAccent)
    // Rebuilt from `checked` on each recomposition, so the switch mirrors each toggle made by the
    // row's onClick.
    val endSwitch = EndContent.Switch(checked, true)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        startContent = startIcon,
        endContent = endSwitch,
        onClick = { checked = !checked }
    )
    Divider(56.dp, 16.dp)

    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        startContent = StartContent.Icon(iconId, LocalColors.current.contentAccent),
        endContent = EndContent.Icon(iconId, LocalColors.current.contentAccent),
    )
    Divider(56.dp, 16.dp)

    // Held apart from `enabled1`, so selecting this row leaves the earlier radio row unchanged.
    var enabled2 by remember { mutableStateOf(false) }
    val startIcon2 = StartContent.Icon(iconId, LocalColors.current.contentAccent)
    val endRadioButton2 = EndContent.RadioButton(selected = enabled2)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        startContent = startIcon2,
        endContent = endRadioButton2,
        onClick = { enabled2 = true }
    )
    Divider(56.dp, 16.dp)

    // Same set-only behaviour as the other radio rows, but this radio sits in the start slot and
    // the end slot is left empty.
    var enabled3 by remember { mutableStateOf(false) }
    val startRadioButton3 = StartContent.RadioButton(selected = enabled3)
    TableCellDescriptionBelow(
        label = "Label left",
        description = "Description can be either one line or can stretch over multiple lines.",
        startContent = startRadioButton3,
        onClick = { enabled3 = true }
    )
    Divider(56.dp, 16.dp)
}
