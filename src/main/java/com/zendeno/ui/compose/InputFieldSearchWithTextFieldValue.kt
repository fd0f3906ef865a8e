/*
 * Renders a pill-shaped single-line search field around BasicTextField and leaves all state to the
 * caller. Text and selection arrive as searchTerm, and edits return through
 * onTextFieldValueChanged. Focus is driven through the supplied FocusRequester and reported
 * through onFocusedChanged. The hint and the clear cross are both derived from searchTerm.text on
 * each composition, so they appear and disappear as soon as the caller passes a new value.
 * Dropping focus uses the injected FocusManager, which defaults to the local one.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R

/**
 * Rounded search field that edits a [TextFieldValue], so callers keep the cursor and selection.
 * A search icon leads; while the field holds text and [showClear] is set, a cross clears it. The
 * keyboard's done action calls [onClear], then drops focus and hides the keyboard.
 */
@Composable
fun InputFieldSearchWithTextFieldValue(
    modifier: Modifier = Modifier,
    searchTerm: TextFieldValue,
    hint: String,
    backgroundColor: Color = LocalColors.current.searchBackgroundOnSurfaceElevated,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 16.dp,
    onTextFieldValueChanged: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    showClear: Boolean,
    onFocusedChanged: (Boolean) -> Unit,
    focusManager: FocusManager = LocalFocusManager.current,
    onClear: () -> Unit = {},
) {
    // Read here so the done action can hide the keyboard; it may be null, hence the safe call in
    // onDone.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Padding comes before background, so startPadding and endPadding lie outside the pill, and
    // heightIn gives the pill at least 44 dp while letting it grow.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = startPadding, end = endPadding)
            .background(backgroundColor, RoundedCornerShape(100.dp))
            .heightIn(min = 44.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(width = 16.dp)
        Icon(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
            tint = LocalColors.current.contentTertiary,
        )
        Spacer(width = 8.dp)
        // The weighted box takes the width left over after the icons and stacks the hint over the
        // text field at the start.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            // Focus changes go straight to onFocusedChanged. On done, onClear runs first; clearing
            // focus then reports false through onFocusedChanged before the keyboard is hidden.
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { onFocusedChanged(it.isFocused) },
                value = searchTerm,
                onValueChange = onTextFieldValueChanged,
                textStyle = TextStyles.body.copy(color = LocalColors.current.contentPrimary),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onClear()
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(LocalColors.current.contentAccent),
            )
            // The hint shows only while the field is empty.
            if (searchTerm.text.isEmpty()) {
                Text(text = hint, color = LocalColors.current.contentTertiary, style = TextStyles.body)
            }
        }
        // Both conditions must hold: an empty field never shows the cross, and showClear = false
        // hides it even with text. The tap sends an emptied copy of searchTerm through the change
        // callback and does not call onClear.
        if (searchTerm.text.isNotEmpty() && showClear) {
            Icon(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .clickable { onTextFieldValueChanged(searchTerm.copy(text = "")) },
                painter = painterResource(R.drawable.ic_cross_small),
                contentDescription = null,
                tint = LocalColors.current.contentSecondary,
            )
        }
    }
}
