/*
 * Shows two CellInputField instances in a column padded 16 dp horizontally, each backed by its own
 * remembered string state, with a Preview entry point that renders the same composable. Each
 * field's callbacks write only to its own state, and the next recomposition passes the new text
 * back in as value.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.Spacer

/**
 * Lets the IDE preview render the showcase without launching the app.
 */
@Preview
@Composable
fun CellInputFieldShowcasePreview() {
    CellInputFieldShowcase()
}

@Composable
fun CellInputFieldShowcase() {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {

        // remember keeps the text across recompositions; without it every recomposition would
        // reset the field to the empty string.
        val firstInput = remember { mutableStateOf("") }
        // onValueChange assigns only when the text differs, and onClear resets the state to empty,
        // which recomposes the field with no text.
        CellInputField(
            value = firstInput.value,
            onValueChange = { if (firstInput.value != it) firstInput.value = it },
            onClear = { firstInput.value = "" },
            label = "Placeholder",
            inputLimit = InputLimit(80),
            keyboardOptions = KeyboardOptions.Default,
        )

        Spacer(size = 16.dp)

        // Separate state from firstInput, so typing in or clearing one field leaves the other
        // unchanged.
        val secondInput = remember { mutableStateOf("") }
        CellInputField(
            value = secondInput.value,
            onValueChange = { if (secondInput.value != it) secondInput.value = it },
            onClear = { secondInput.value = "" },
            label = "PlaceHolder",
            inputLimit = InputLimit(80),
            keyboardOptions = KeyboardOptions.Default,
        )
    }
}
