/*
 * Builds the pill-shaped search inputs used in the app's Compose screens: a String-based field, a
 * TextFieldValue-based field that also keeps the cursor and selection, a tappable look-alike that
 * only reports clicks, and a bottom-sheet wrapper. The wrapper holds focus and keyboard state and
 * passes it down to the TextFieldValue field. That field reports focus changes back up, which
 * decides whether the clear button shows. Each field overlays its hint on the empty text field,
 * and the TextFieldValue field changes its touch and semantics setup when a spoken-feedback
 * accessibility service is enabled.
 */
package app.ui.compose

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.delay
import com.zendeno.ui.compose.Spacer

/**
 * The opt-in is needed because WindowInsets.isImeVisible is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun BottomSheetSearchField(
    searchTerm: TextFieldValue,
    hint: String,
    onSearchTermChanged: (TextFieldValue) -> Unit,
) {
    // When true, the first effect below resets it to false, shows the keyboard and requests focus
    // on the field.
    var clearTextFirstTime by remember { mutableStateOf(false) }
    // Mirrors the field's focus through onFocusedChanged, so the clear button shows only while the
    // field is focused and holds text.
    var showClear by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current
    val isKeyboardVisible = WindowInsets.isImeVisible
    val searchFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on both values, so the effect runs again each time the flag or the keyboard visibility
    // changes. The flag check keeps those reruns from doing anything unless a refocus was asked
    // for.
    LaunchedEffect(clearTextFirstTime, isKeyboardVisible) {
        if (clearTextFirstTime) {
            clearTextFirstTime = false
            keyboardController?.show()
            searchFocusRequester.requestFocus()
        }
    }

    // Clear focus once the keyboard has been hidden
    LaunchedEffect(isKeyboardVisible) {
        // A change in keyboard visibility during the wait cancels this coroutine and starts a new
        // one. Focus is therefore cleared only if the keyboard stays hidden for the full 200 ms,
        // not during a brief hide-and-show.
        delay(200)
        if (!isKeyboardVisible) {
            focusManager.clearFocus()
        }
    }

    val backgroundColor = ThemeColors.colors.semantic.searchBackgroundOnSurfaceElevated
    val standardPadding = 16.dp

    // Both sides get the same 16 dp inset, so the wrapper overrides the callee's default start
    // padding of 0.
    InputFieldSearchWithTextFieldValue(
        searchTerm = searchTerm,
        hint = hint,
        backgroundColor = backgroundColor,
        startPadding = standardPadding,
        endPadding = standardPadding,
        onTextFieldValueChanged = { searchTerm ->
            onSearchTermChanged(searchTerm)
        },
        focusRequester = searchFocusRequester,
        showClear = showClear,
        onFocusedChanged = { focused ->
            showClear = focused
        },
    )
}

/**
 * This String variant has no access to selection. Clearing passes an empty string to the same
 * change callback used for typing, so the caller handles both the same way.
 */
@Composable
fun InputFieldSearch(
    value: String,
    hint: String,
    backgroundColor: Color = ThemeColors.colors.inputBackground,
    onSearchTermChanged: (String) -> Unit,
    focusRequester: FocusRequester,
    showClear: Boolean,
    onFocusedChanged: (Boolean) -> Unit,
) {
    val colors = ThemeColors.colors
    val keyboardController = LocalSoftwareKeyboardController.current
    val textFieldShape = RoundedCornerShape(100.dp)
    // The end padding comes before background, so the 16 dp gap lies outside the painted pill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 16.dp)
            .background(backgroundColor, textFieldShape)
            .heightIn(min = 44.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(width = 16.dp)
        Icon(
            painter = painterResource(DrawableIds.ic_search),
            contentDescription = null,
            tint = colors.textHint,
        )
        Spacer(width = 8.dp)
        // The Box draws children in order, so the hint Text is laid over the text field's
        // top-start corner and shows only while the value is empty.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        onFocusedChanged(focusState.isFocused)
                    },
                value = value,
                onValueChange = onSearchTermChanged,
                textStyle = TextStyle(color = colors.textColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                singleLine = true,
                cursorBrush = SolidColor(colors.cursor),
            )
            if (value.isEmpty()) {
                Text(
                    text = hint,
                    color = colors.textHint,
                    style = TypographyDefaults.bodyLarge,
                )
            }
        }
        // Both conditions must hold for the clear button: there is text to clear and the field
        // reports focus.
        if (value.isNotEmpty()) {
            if (showClear) {
                AppIconButton(
                    painter = painterResource(DrawableIds.ic_cross_small),
                    contentDescription = stringResource(StringIds.general_clearText_vo),
                    iconTint = colors.iconSecondary,
                    onClick = {
                        onSearchTermChanged("")
                    },
                )
                Spacer(width = 4.dp)
            }
        }
    }
}

/**
 * Looks like the search field but holds no text input. The whole pill is one click target, with
 * the text drawn in the hint colour.
 */
@Composable
fun InputFieldSearchButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = ThemeColors.colors.inputBackground,
    text: String,
    onClick: () -> Unit,
) {
    val colors = ThemeColors.colors
    val textFieldShape = RoundedCornerShape(100.dp)

    // The paddings come before background and clickable, so the margins stay outside both the pill
    // and the touch area. The clip before clickable keeps the press feedback inside the rounded
    // shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 24.dp)
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .background(backgroundColor, textFieldShape)
            .clip(textFieldShape)
            .heightIn(min = 44.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(width = 16.dp)
        Icon(
            painter = painterResource(DrawableIds.ic_search),
            contentDescription = null,
            tint = colors.textHint,
        )
        Spacer(width = 8.dp)
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = text,
                color = colors.textHint,
                style = TypographyDefaults.bodyLarge,
            )
        }
    }
}

/**
 * Works on TextFieldValue, so the caller gets back the cursor and selection as well as the text.
 * Clearing copies the current value with empty text instead of building a new one.
 */
@Composable
fun InputFieldSearchWithTextFieldValue(
    modifier: Modifier = Modifier,
    searchTerm: TextFieldValue,
    hint: String,
    backgroundColor: Color = ThemeColors.colors.inputBackground,
    startPadding: Dp = 0.dp,
    endPadding: Dp = 16.dp,
    onTextFieldValueChanged: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    showClear: Boolean,
    onFocusedChanged: (Boolean) -> Unit,
    focusManager: FocusManager = LocalFocusManager.current,
    onClear: () -> Unit = {},
) {
    val colors = ThemeColors.colors
    val keyboardController = LocalSoftwareKeyboardController.current
    val textFieldShape = RoundedCornerShape(100.dp)

    // The result is read once per composition and is not observed, so enabling or disabling a
    // screen reader takes effect only on the next recomposition.
    val isAccessibilityEnabled = isAccessibilityEnabled(LocalContext.current)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = startPadding, end = endPadding)
            .background(backgroundColor, textFieldShape)
            .heightIn(min = 44.dp)
            .then(
                if (!isAccessibilityEnabled) {
                    // Without spoken feedback, a tap anywhere on the pill, including the icon and
                    // padding, moves focus into the text field. Passing null as the indication
                    // draws no ripple.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                    ) {
                        focusRequester.requestFocus()
                    }
                } else {
                    // With spoken feedback, the row adds no click action, so the text field is the
                    // element the service acts on.
                    Modifier
                },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(width = 16.dp)
        Icon(
            painter = painterResource(DrawableIds.ic_search),
            contentDescription = null,
            tint = colors.textHint,
        )
        Spacer(width = 8.dp)

        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            BasicTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = false) {
                        // The field announces its own text, or the hint when empty. For example,
                        // an empty term with hint "Search" is read as "Search".
                        contentDescription = searchTerm.text.ifEmpty { hint }
                    }
                    .focusRequester(focusRequester)
                    .onFocusChanged { focusState ->
                        onFocusedChanged(focusState.isFocused)
                    },
                value = searchTerm,
                onValueChange = { onTextFieldValueChanged(it) },
                textStyle = TypographyDefaults.bodyLarge.copy(color = colors.textColor),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(
                    onDone = {
                        onClear.invoke()
                        focusManager.clearFocus()
                        keyboardController?.hide()
                    },
                ),
                singleLine = true,
                cursorBrush = SolidColor(colors.cursor),
            )
            if (searchTerm.text.isEmpty()) {
                Text(
                    text = hint,
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        // Hidden from accessibility because the text field's contentDescription
                        // already speaks the hint. Otherwise it would be read twice.
                        invisibleToUser()
                    },
                    color = colors.textHint,
                    style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                )
            }
        }
        // As in InputFieldSearch, the clear button needs both non-empty text and showClear.
        if (searchTerm.text.isNotEmpty()) {
            if (showClear) {
                AppIconButton(
                    painter = painterResource(DrawableIds.ic_cross_small),
                    contentDescription = stringResource(StringIds.general_clearText_vo),
                    iconTint = colors.iconSecondary,
                    onClick = {
                        onTextFieldValueChanged(searchTerm.copy(text = ""))
                    },
                )
                Spacer(width = 4.dp)
            }
        }
    }
}

// True when an accessibility service with spoken feedback is enabled
internal fun isAccessibilityEnabled(context: Context): Boolean {
    // Both this cast and the list query go through the system AccessibilityManager of the given
    // context.
    val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
    return am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
}
