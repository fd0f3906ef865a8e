/*
 * Text field with a character limit, a counter and an error line under it. The editing state lives
 * in a remembered TextFieldValue. Each edit goes through TextLimitChangeListener, whose onChange
 * stores what onTextChanged returns in errorText. That one string decides both the border colour
 * and the message shown.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

/**
 * Multi-line text input that takes at most [inputLimit] characters (longer edits are dropped) and
 * shows how many are used. [onTextChanged] gets every new text and returns the error to show
 * under the field, or an empty string when the text is accepted.
 */
@Composable
fun MultilineTextInputWithLimit(
    modifier: Modifier = Modifier,
    text: String,
    inputLimit: InputLimit,
    onTextChanged: (String) -> String,
) {
    val colors = LocalColors.current
    // Seeded from text only on first composition, with the cursor after the last character
    // ("Hello" puts it at 5). Later values of text from the caller do not replace what is typed.
    val textState = remember { mutableStateOf(TextFieldValue(text, selection = TextRange(text.length))) }
    // Empty means no error; any other string turns the border to contentAlert.
    var errorText by remember { mutableStateOf("") }
    val shape = RoundedCornerShape(8.dp)
    val onValueChange = TextLimitChangeListener(
        limit = inputLimit,
        value = textState.value.text,
        onChange = { errorText = onTextChanged(it) },
        textState = textState,
    )

    Column(modifier = modifier.fillMaxWidth()) {
        // The 120dp minimum keeps the box several lines tall even when it is empty.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.dp)
                .background(colors.searchBackground, shape)
                .border(1.dp, if (errorText.isEmpty()) colors.dividerPrimary else colors.contentAlert, shape)
                .padding(12.dp),
        ) {
            BasicTextField(
                value = textState.value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyles.body.copy(color = colors.contentPrimary),
                cursorBrush = SolidColor(colors.contentAccent),
                singleLine = false,
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weighted so it takes the spare width, pushing the counter to the end even while the
            // error is empty.
            Text(
                text = errorText,
                modifier = Modifier.weight(1f),
                color = colors.contentAlert,
                style = TextStyles.description,
            )
            // Counts the UTF-16 chars of the current text; 37 typed characters with a limit of 500
            // shows 37/500.
            Text(
                text = "${textState.value.text.length}/${inputLimit.limit}",
                color = colors.contentSecondary,
                style = TextStyles.description,
            )
        }
    }
}
