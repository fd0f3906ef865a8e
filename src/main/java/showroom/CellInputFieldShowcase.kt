/*
 * Shows two CellInputField variants in a column, each backed by its own remembered text that
 * starts empty. Typing flows through onValueChange into that state, which is written only when the
 * new text differs, and onClear resets it to empty.
 */
package showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.CellInputField
import app.ui.compose.FieldWidth
import app.ui.compose.spacer
import app.ui.input.CellColors

@Composable
fun CellInputFieldShowcase() {
    Column(Modifier.padding(horizontal = 16.dp)) {
        // remember keeps the text across recompositions; a bare mutableStateOf would be recreated
        // empty each time.
        var leftText by remember { mutableStateOf("") }
        CellInputField(
            value = leftText,
            onValueChange = { if (leftText != it) leftText = it },
            enabled = true,
            onClear = { leftText = "" },
            placeholder = "Placeholder",
            clearable = true,
            colors = CellColors.default(),
            width = FieldWidth(percentage = 80),
        )
        16.dp.spacer()
        var rightText by remember { mutableStateOf("") }
        // Unlike the first field, this one passes clearable = false and leaves enabled to
        // CellInputField's default.
        CellInputField(
            value = rightText,
            onValueChange = { if (rightText != it) rightText = it },
            placeholder = "PlaceHolder",
            clearable = false,
            colors = CellColors.default(),
            onClear = { rightText = "" },
            width = FieldWidth(percentage = 80),
        )
    }
}
