/*
 * Renders a developer debug screen from a DebugMenuState snapshot. It shows a build-info block
 * (API environment picker, mock context field, version, commit hash and a mock retirement switch),
 * followed by one button per DebugMenuSection. Every user action goes up through the callbacks
 * passed to DebugMenu, so the displayed values change only when the caller updates the state and
 * recomposes. The version and commit rows also copy their text to the clipboard and confirm with a
 * toast.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import android.widget.Toast
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.api.GlobalApiState
import app.util.copyToClipboard
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.settings.developertoolscompose.ui.DebugMenuSectionHeader
import com.zendeno.settings.developertoolscompose.ui.DebugMenuTitle
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.rememberSegmentControllerPagerState

@Composable
fun DebugMenu(
    state: DebugMenuState,
    onBack: () -> Unit,
    onEnvironmentSelected: (GlobalApiState) -> Unit,
    onMockContextChanged: (String?) -> Unit,
    onForceMockRetirementToggled: () -> Unit,
    onSectionClicked: (DebugMenuSection) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                title = "Debug menu",
                modifier = Modifier.statusBarsPadding(),
                navIcon = {
                    GreyToolbarCloseButton(closeClicked = onBack)
                },
            )
        },
        scrollableContent = {
        DebugMenuSectionHeader("Build info")
        Spacer(height = 8.dp)
        SelectEnvironment(state.selectedEnvironment, onEnvironmentSelected)
        Spacer(height = 8.dp)
        MockContext(state.mockContext, onMockContextChanged)
        Divider(startIndent = 16.dp)
        Version(state.versionName, state.versionCode)
        Divider(startIndent = 16.dp)
        Commit(state.commit)
        Divider(startIndent = 16.dp)
        ForceMockRetirementEnvironment(state.forceMockRetirement, onForceMockRetirementToggled)
        DebugMenuSectionHeader("Sections")
        DebugMenuSection.values().forEachIndexed { index, section ->
            DebugMenuButton(text = section.getTitle(), onClick = { onSectionClicked(section) })
            // Dividers go only between buttons, never after the last one. With four sections,
            // indices 0 to 2 get a divider and index 3 does not.
            if (index != DebugMenuSection.values().lastIndex) {
                Divider(startIndent = 16.dp)
            }
        }
    })
}

/**
 * The when has no else branch and is returned as a value, so adding a DebugMenuSection constant
 * will not compile until it gets a title here.
 */
private fun DebugMenuSection.getTitle(): String {
    return when (this) {
        DebugMenuSection.ApiEnvironments -> "API Environments"
        DebugMenuSection.FeatureToggles -> "Feature toggles"
        DebugMenuSection.ResetMenu -> "Reset menu"
        DebugMenuSection.Miscellaneous -> "Miscellaneous"
    }
}

@Composable
private fun SelectEnvironment(
    selectedEnvironment: GlobalApiState?,
    onEnvironmentSelected: (GlobalApiState) -> Unit,
) {
    // With a null environment this whole block is skipped, including the "API Environment" title.
    selectedEnvironment?.let {
        // Tabs follow the declaration order of GlobalApiState.values(), so a tab's index maps
        // straight back to the enum constant through values()[index] in onTabClicked. Because the
        // argument is a non-null constant of that enum, indexOf always finds it.
        val selectedIndex = GlobalApiState.values().indexOf(selectedEnvironment)
        val pagerState = rememberSegmentControllerPagerState(
            pageCount = GlobalApiState.values().size,
            currentPage = selectedIndex,
        )

        DebugMenuTitle(text = "API Environment")
        SegmentController(
            tabs = GlobalApiState.values().map { it.name },
            pagerState = pagerState,
            onTabClicked = { index -> onEnvironmentSelected(GlobalApiState.values()[index]) },
        )
    }
}

@Composable
private fun ForceMockRetirementEnvironment(
    checked: Boolean,
    onToggle: () -> Unit,
) {
    // A click passes no new value to onToggle; the caller must flip its own flag and send it back
    // as checked.
    TableCell(
        labelLeft = "Force MOCK retirement environment",
        onClick = onToggle,
        endContent = TableCell.EndContent.Switch(checked, true),
    )
}

@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
private fun MockContext(mockContext: String?, onMockContextChanged: (String?) -> Unit) {
    val focusManager = LocalFocusManager.current
    val isKeyboardOpen = WindowInsets.isImeVisible
    val keyboardController = LocalSoftwareKeyboardController.current

    // The effect is keyed on IME visibility, so it runs on first composition and on each keyboard
    // show or hide. When the keyboard closes, for example by a back gesture, focus is cleared so
    // the field does not stay focused without a keyboard.
    LaunchedEffect(isKeyboardOpen) {
        if (!isKeyboardOpen) {
            focusManager.clearFocus()
        }
    }

    val options = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done)
    // The Done key only hides the keyboard; the effect above then clears focus once the IME
    // reports it is hidden.
    val actions = KeyboardActions { keyboardController?.hide() }

    // Clearing sends null, while deleting text by typing sends an empty string, so the caller can
    // receive either one for an empty field. A null value is shown as an empty field.
    CellInputField(
        label = "Mock context",
        placeholder = "global",
        onClear = { onMockContextChanged(null) },
        singleLine = true,
        readOnly = false,
        keyboardOptions = options,
        keyboardActions = actions,
        value = mockContext ?: "",
        onValueChange = onMockContextChanged,
    )
}

@Composable
private fun Version(versionName: String?, versionCode: Long) {
    val context = LocalContext.current
    // The string template prints a null name literally: "1.2.0" with code 45 gives "1.2.0 (45)",
    // and a null name with code 45 gives "null (45)".
    val version = "$versionName ($versionCode)"
    TableCellHeaderAbove(
        header = "Version",
        text = version,
        onClick = {
            context.copyToClipboard("version", version)
            Toast.makeText(context, "Copied $version to clipboard", Toast.LENGTH_LONG).show()
        },
    )
}

@Composable
private fun Commit(commit: String) {
    // The context is read during composition so the click lambda can use it for both the clipboard
    // copy and the toast.
    val context = LocalContext.current
    TableCellHeaderAbove(
        header = "Commit hash",
        text = commit,
        onClick = {
            context.copyToClipboard("commit", commit)
            Toast.makeText(context, "Copied $commit to clipboard", Toast.LENGTH_LONG).show()
        },
    )
}

@Preview
@Composable
private fun DebugMenuPreview() {
    // The preview passes the default DebugMenuState and no-op callbacks, so taps there change
    // nothing.
    DebugMenu(
        state = DebugMenuState(),
        onBack = {},
        onEnvironmentSelected = {},
        onMockContextChanged = {},
        onForceMockRetirementToggled = {},
        onSectionClicked = {},
    )
}
