/*
 * Builds a Compose screen for managing picture directories, where every action goes back to the
 * caller through callbacks and the only state held here is the text in the ID field. A toolbar
 * with a close button sits above a column holding the ID input, a refresh button, a remove-all
 * button and a scrolling list of directory names. The list is redrawn from the directories
 * argument, so a refresh or delete shows up only once the caller passes a new list.
 */
package pelvetra.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import app.ui.compose.AppColors
import app.ui.compose.Component.Icon2
import app.ui.compose.MaxLength
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import com.zendeno.ui.compose.CellInputField
import app.ui.compose.TableCell
import com.zendeno.ui.compose.ZendeNoScaffold
import app.ui.compose.Toolbars
import app.ui.compose.ToolbarButtons

@Composable
fun PelveTraManagerScreen(
    directories: List<String>,
    onCloseClicked: () -> Unit,
    onDownloadClicked: (String) -> Unit,
    onRefreshListClicked: () -> Unit,
    onDeleteListClicked: () -> Unit,
    onDirectoryClicked: (String) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            Toolbars.styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "LUK Pictures Manager",
                navigationIcon = {
                    ToolbarButtons.toolbarCloseButton(onClick = onCloseClicked)
                }
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).navigationBarsPadding(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The ID field hands its current text to onDownloadClicked only when an IME action
                // fires, since no separate submit button exists.
                DownloadByIdButton(
                    onDownload = onDownloadClicked,
                    modifier = Modifier,
                )
                SecondaryButton(
                    text = "Refresh list",
                    onClick = onRefreshListClicked,
                )
                PrimaryButton(
                    text = "Remove all images",
                    onClick = onDeleteListClicked,
                )
                // weight(1f) gives the list the height left under the buttons, so it scrolls
                // inside the column instead of pushing the buttons off screen.
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    // The index is ignored, and rows have no key, so duplicate names in the list
                    // produce duplicate rows.
                    itemsIndexed(items = directories) { _, it ->
                        DirectoryItem(
                            name = it,
                            onClick = onDirectoryClicked
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun DownloadByIdButton(
    onDownload: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the typed text across recompositions, and the field starts filled with a
    // fixed preset ID the user can edit or clear.
    val downloadId = remember {
        mutableStateOf("00373325386962713570")
    }
    CellInputField(
        modifier = modifier,
        value = downloadId.value,
        onValueChange = {
            if (downloadId.value != it) {
                downloadId.value = it
            }
        },
        enabled = true,
        label = "Download pictures by ID",
        singleLine = true,
        maxLength = MaxLength(50),
        keyboardOptions = KeyboardOptions(
            imeAction = ImeAction.Done,
        ),
        // Any IME action starts the download
        keyboardActions = KeyboardActions(onAny = { onDownload(downloadId.value) }),
        onClear = { downloadId.value = "" },
    )
}

@Composable
private fun DirectoryItem(
    name: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap reports this row's name unchanged, leaving the caller to decide what opening a
    // directory does.
    TableCell(
        modifier = modifier,
        text = name,
        onClick = { onClick(name) },
        icon = Icon2(DrawableIds.ic_arrow_right, AppColors.schemeLazy.current.contentColor())
    )
}
