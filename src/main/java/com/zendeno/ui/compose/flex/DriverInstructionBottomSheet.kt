/*
 * Shows a bottom sheet where the user writes a message to the driver: a header row with a title
 * and close button, then a description, a length-limited multiline input and a Done button. The
 * input starts from value, and every edit is checked by isAllowedMessageToDriver before it is
 * accepted. Accepted text is kept in local state and passed to onNewAccessCode. Rejected text
 * makes the input callback return the localized error string instead.
 */
package com.zendeno.ui.compose.flex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.MultilineTextInputWithLimit
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

/**
 * maxCharacterCount becomes the input's InputLimit, and onCloseClicked is shared by the close
 * button and the Done button.
 */
@Composable
fun DriverInstructionBottomSheet(
    value: String,
    maxCharacterCount: Int,
    onCloseClicked: () -> Unit,
    onNewAccessCode: (String) -> Unit,
) {
    var driverInstructions by remember { mutableStateOf(value) }

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = stringResource(R.string.flex_home_delivery_message_to_driver_title),
            modifier = Modifier
                .padding(top = 28.dp)
                .padding(horizontal = 16.dp),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading1
        )
        // The weighted spacer takes the leftover width, pushing the close button to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        BottomSheetCloseButton(Modifier, onCloseClicked)
    }
    val inputText by remember { mutableStateOf(value) }
    // These paddings keep the column's content clear of the navigation bar and the on-screen
    // keyboard.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .imePadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.flex_home_delivery_message_to_driver_description),
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Start,
            style = TextStyles.body
        )
        // stringResource needs a composition, so the message is resolved here and captured by the
        // callback below.
        val errorText = stringResource(R.string.flex_home_delivery_message_to_driver_error_text)
        MultilineTextInputWithLimit(
            modifier = Modifier.padding(top = 16.dp),
            text = inputText,
            inputLimit = InputLimit(maxCharacterCount)
        ) {
            // The callback returns an empty string for valid text and the error text otherwise.
            if (isAllowedMessageToDriver(it)) {
                driverInstructions = it
                onNewAccessCode(it)
                ""
            } else {
                errorText
            }
        }

        PrimaryButton(
            text = "Done",
            modifier = Modifier.padding(top = 50.dp),
            onClick = onCloseClicked
        )
    }
}

// Printable ASCII and Latin-1 characters only
private val allowedCharsRegex = Regex("[ -~\u00a0-\u00ff]")

/**
 * Returns true for empty input; a newline (U+000A) fails because it lies outside the
 * space-to-tilde range.
 */
fun isAllowedMessageToDriver(input: String): Boolean {
    var index = 0
    while (index < input.length) {
        val codePoint = input.codePointAt(index)
        // An emoji such as U+1F600 becomes two surrogate chars, which cannot match the
        // single-character regex, so it is rejected.
        val chars = Character.toChars(codePoint)
        if (!chars.concatToString().matches(allowedCharsRegex)) {
            return false
        }
        // Stepping by charCount keeps each surrogate pair together as one code point.
        index += Character.charCount(codePoint)
    }
    return true
}
