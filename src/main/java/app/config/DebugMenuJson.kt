/*
 * Shows a debug screen that lists JSON entries, each as a switch row that expands into two buttons
 * and a multi-line editor. DebugMenuJson keeps no state of its own. It passes toggles,
 * default-JSON requests and edits up to the caller, and it wraps each edit in the entry's
 * withJson. JsonCell holds the editor text in saveable local state and copies it from the entry
 * only when the entry's json changes.
 */
package app.config

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.AppIconButton
import app.ui.compose.AppScaffold
import app.ui.compose.CellInputField
import app.ui.compose.CellTrailing
import app.ui.compose.LocalThemeColors
import app.ui.compose.PrimaryButton
import app.ui.compose.TableCell
import app.ui.compose.TextToolBar
import k1.z_2

@Composable
fun DebugMenuJson(
    state: List<JsonState>,
    onBack: () -> Unit,
    onJsonChanged: (JsonState) -> Unit,
    onJsonToggleClicked: (JsonState) -> Unit,
    onAddDefaultJson: (JsonState) -> Unit
) {
    AppScaffold(
        toolbarContent = {
            TextToolBar(
                modifier = Modifier.fillMaxWidth(),
                title = "Json",
            ) {
                AppIconButton(
                    onClick = { onBack() }
                )
            }
        }
    ) {
        Column {
            // Each entry gets its own cell; the toggle lambda drops the text the cell supplies and
            // passes the unchanged entry.
            state.forEach {
                JsonCell(
                    title = it.title,
                    visible = it.isVisible,
                    item = it,
                    onAddDefaultJson = onAddDefaultJson,
                    onTextChanged = { text ->
                        onJsonChanged(
                            it.withJson(text)
                        )
                    },
                    onToggle = { _ ->
                        onJsonToggleClicked(it)
                    }
                )
            }
        }
    }
}

@Composable
private fun JsonCell(
    title: String,
    visible: Boolean,
    item: JsonState,
    onAddDefaultJson: (JsonState) -> Unit,
    onTextChanged: (String?) -> Unit,
    onToggle: (String) -> Unit
) {
    var jsonState by rememberSaveable {
        mutableStateOf(item.json.orEmpty())
    }
    // Records the last json taken from the item, so the check below reacts only to changes made
    // outside the cell.
    var seenJson by rememberSaveable { mutableStateOf(item.json) }
    // Takes the item's JSON only when it changes, and keeps blank local text when it becomes null,
    // so local edits survive recomposition
    if (item.json != seenJson) {
        seenJson = item.json
        // If item.json turns null while the field holds "{}", the field becomes ""; if the field
        // is already blank it is left alone.
        if (item.json != null || jsonState.isNotBlank()) jsonState = item.json.orEmpty()
    }
    TableCell(
        title = title,
        trailing = CellTrailing.Switch(checked = visible, enabled = true),
        onClick = {
            onToggle(jsonState)
        },
    )
    // The buttons and editor are composed only while the switch is on; the local text state lives
    // above this branch.
    if (visible) {
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = "Add base JSON",
            onClick = {
                onAddDefaultJson(item)
            }
        )
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = "Clear",
            onClick = {
                jsonState = ""
                onTextChanged(null)
            }
        )
        CellInputField(
            modifier = Modifier
                .background(LocalThemeColors.current.component),
            text = jsonState,
            onValueChange = {
                jsonState = it
                onTextChanged(jsonState)
            },
            hint = "Copy from code example, firebase remote config or intercepted real API data",
            singleLine = false,
            backgroundColor = z_2.g.a(),
            autoFocus = false,
        )
    }
}
