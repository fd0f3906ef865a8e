/*
 * Turns the shared InputField into a search box by passing the value, hint and callbacks straight
 * through and adding a keyboard action and a leading icon. The keyboard action hides the on-screen
 * keyboard and then calls onSearch. The leading icon switches between a spinner and a search glyph
 * depending on isLoading. Passing null for requester or options falls back to a newly remembered
 * FocusRequester or to KeyboardOptions.Default. Two private previews render the field in the light
 * and dark themes.
 */
package com.zendeno.ui.compose.inputfield

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer

/**
 * Used for components where the search function can be initiated by pressing search keyboard
 * button. Pressing it hides the on screen keyboard and then calls [onSearch].
 */
@Composable
fun InputFieldSearch(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    isLoading: Boolean = false,
    onSearch: () -> Unit = {},
    requester: FocusRequester? = remember { FocusRequester() },
    options: KeyboardOptions? = KeyboardOptions(imeAction = ImeAction.Search),
    onValueChange: (String) -> Unit,
) {
    // Read during composition so the keyboard action lambda can capture it; the controller may be
    // null, which is why hide() is called through a safe call.
    val softwareKeyboard = LocalSoftwareKeyboardController.current
    // The action is registered with onAny, so every IME action triggers it, not only Search.
    // Passing null options therefore keeps the hide-and-search behaviour but drops the Search key
    // label.
    InputField(
        modifier = modifier,
        value = value,
        hint = hint,
        onValueChange = onValueChange,
        requester = requester ?: remember { FocusRequester() },
        keyboardOptions = options ?: KeyboardOptions.Default,
        keyboardActions = KeyboardActions(onAny = {
            softwareKeyboard?.hide()
            onSearch()
        }),
        leadingIcon = {
            Spacer(14.dp)

            when (isLoading) {
                // While loading, a 24dp spinner takes the icon's place. The 14dp and 8dp spacers
                // around it stay the same in both states.
                true -> ZendeNoProgressBar(modifier = Modifier.size(24.dp))
                // The icon is decorative, so it has no content description. Its tint is the
                // tertiary content colour from LocalColors.
                false -> Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null,
                    tint = LocalColors.current.contentTertiary
                )
            }
            Spacer(8.dp)
        },
    )
}

/**
 * Uses options = null, so this preview exercises the KeyboardOptions.Default fallback rather than
 * the Search IME action.
 */
@Preview(name = "Light")
@Composable
private fun SearchInputPreview() {
    ZendeNoTheme(false) {
        // The field is placed in a Row because Modifier.weight is only available in RowScope;
        // weight(1f) makes it fill the padded width.
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InputFieldSearch(
                modifier = Modifier.weight(1f),
                value = "",
                hint = "Tracking- or order number",
                options = null,
                onValueChange = {}
            )
        }
    }
}

/**
 * Same setup as the light preview, but with the dark theme flag and night uiMode.
 */
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun SearchInputDarkPreview() {
    ZendeNoTheme(true) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            InputFieldSearch(
                modifier = Modifier.weight(1f),
                value = "",
                hint = "Tracking- or order number",
                options = null,
                onValueChange = {}
            )
        }
    }
}
