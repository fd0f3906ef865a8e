/*
 * Renders a debug screen with one switchable row per JSON entry; a row that is switched on also
 * shows buttons to load base JSON or clear it, plus a multi-line field for editing it.
 * DebugMenuJson holds no state of its own: it turns each JsonState in the list into a JsonCell and
 * sends events to the caller's callbacks, passing text edits through jsonState.updateJson first.
 * JsonCell keeps the edited text in saveable local state and brings it back in line when the
 * caller's json changes.
 */
package com.zendeno.settings.developertoolscompose.ui.json

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TableCell

@Composable
fun DebugMenuJson(
    state: List<JsonState>,
    onBack: () -> Unit,
    onJsonChanged: (JsonState) -> Unit,
    onJsonToggleClicked: (JsonState) -> Unit,
    onAddDefaultJson: (JsonState) -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Json",
                navIcon = {
                    GreyToolbarBackButton(
                        backClicked = onBack
                    )
                }
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Rows follow list order, and an empty list leaves only the toolbar. Edits reach
                // the caller as updated states, with a null argument on Clear.
                state.forEach { jsonState ->
                    JsonCell(
                        title = jsonState.title,
                        selected = jsonState.visible,
                        jsonState = jsonState,
                        onAddDefaultJson = onAddDefaultJson,
                        onJsonChanged = { newJson ->
                            onJsonChanged(jsonState.updateJson(newJson))
                        },
                        onToggleClicked = {
                            onJsonToggleClicked(jsonState)
                        }
                    )
                }
            }
        }
    )
}

@Composable
private fun DebugMenuJsonPreview() {
    // The trailing lambda fills onAddDefaultJson.
    DebugMenuJson(emptyList(), {}, {}, {}){}
}


@Composable
private fun JsonCell(
    title: String,
    selected: Boolean,
    jsonState: JsonState,
    onAddDefaultJson: (JsonState) -> Unit,
    onJsonChanged: (String?) -> Unit,
    onToggleClicked: (String) -> Unit,
) {
    // The field shows empty text when the caller's json is null, and rememberSaveable keeps it
    // across configuration changes.
    var json by rememberSaveable { mutableStateOf(jsonState.json.orEmpty()) }
    // Holds the last caller value seen, so the check below compares caller values with each other
    // rather than with local edits.
    var seenJson by rememberSaveable { mutableStateOf(jsonState.json) }
    // The remembered value is replaced only when the caller's state changes, and kept when
    // that state is null while the local text is blank, so local edits survive recomposition.
    if (jsonState.json != seenJson) {
        seenJson = jsonState.json
        if (jsonState.json != null || json.isNotBlank()) json = jsonState.json.orEmpty()
    }
    // The current local text goes to the toggle, but DebugMenuJson's wrapper ignores it and
    // reports jsonState. The switch itself only moves once the caller supplies a new visible
    // value.
    TableCell(
        labelLeft = title,
        endContent = TableCell.EndContent.Switch(selected, true),
        onClick = {
            onToggleClicked(json)
        }
    )
    // The controls show only while jsonState.visible is true.
    if (selected) {
        // The field changes only if the caller then returns a state with different json.
        PrimaryButton(
            text = "Add base JSON",
            modifier = Modifier.padding(16.dp),
            onClick = {
                onAddDefaultJson(jsonState)
            }
        )

        // Blanks the field at once and reports null, not an empty string.
        PrimaryButton(
            text = "Clear",
            modifier = Modifier.padding(16.dp),
            onClick = {
                json = ""
                onJsonChanged(null)
            }
        )

        // Each keystroke updates the local text and is reported at once, with no JSON validation
        // here.
        CellInputField(
            value = json,
            onValueChange = {
                json = it
                onJsonChanged(it)
            },
            modifier = Modifier.background(color = LocalColors.current.searchBackground),
            placeholder = "Copy from code example, firebase remote config or intercepted real API data",
            keyboardOptions = KeyboardOptions.Default,
            singleLine = false,

            )
    }
}
