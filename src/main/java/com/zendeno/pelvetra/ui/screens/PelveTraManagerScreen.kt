/*
 * Builds a Compose screen for managing picture directories: a text field that requests a download
 * by an entered ID, buttons to refresh or remove the list, and a scrolling list of directory
 * names. The screen keeps no list of its own. The caller passes the directories in and gets every
 * user action back through callbacks, so the list changes only when the caller supplies a new one.
 * The only local state is the text in the download field.
 */
package com.zendeno.pelvetra.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.localColors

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
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "LUK Pictures Manager",
                navIcon = { ToolbarCloseButton(closeClicked = onCloseClicked) }, divider = false)
        },
        content = {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            DownloadByIdButton(
                onDownloadClicked = onDownloadClicked,
            )
            PrimaryButton(
                text = "Refresh list",
                onClick = { onRefreshListClicked() },
            )
            SecondaryButton(
                text = "Remove all images",
                onClick = { onDeleteListClicked() },
            )
            // Inside the Column, weight(1f) gives the list only the space left after the field and
            // the two buttons, so the list scrolls in that area and never pushes the buttons off
            // screen.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
            ) {
                // The index is ignored. Each string is both the row label and the value sent back
                // on tap, so duplicate names make separate rows that report the same string.
                itemsIndexed(directories) { _, directory ->
                    DirectoryItem(
                        name = directory,
                        onClick = onDirectoryClicked,
                    )
                }
            }
        }
    })
}

@Composable
private fun DirectoryItem(
    name: String,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each row hands its own name to the shared handler, so one onDirectoryClicked callback serves
    // every row.
    TableCell(
        modifier = modifier,
        labelLeft = name,
        endContent = TableCell.EndContent.Icon(
            iconRes = R.drawable.ic_arrow_right,
            iconTint = localColors.current.contentAccent,
        ),
        onClick = { onClick(name) },
    )
}

@Composable
private fun DownloadByIdButton(
    onDownloadClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the typed text across recompositions. It resets to the initial string when
    // this composable leaves the composition.
    val downloadId = remember {
        mutableStateOf("00373325386962713570")
    }
    // onValueChange writes the state only when the text actually differs, so an unchanged value
    // does not trigger a state write.
    CellInputField(
        modifier = modifier,
        placeholder = "Download pictures by ID",
        value = downloadId.value,
        onValueChange = {
            if (downloadId.value != it) downloadId.value = it
        },
        onClear = { downloadId.value = "" },
        singleLine = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions {
            // The download starts only from the keyboard Done action. It passes the field's
            // current text to the caller as is.
            onDownloadClicked(downloadId.value)
        },
        inputLimit = InputLimit(50),
    )
}

@Composable
@Preview
private fun PreviewPelveTraManagerScreen() {
    // With an empty directory list and no-op callbacks, the preview shows only the toolbar, the
    // field and the two buttons.
    PelveTraManagerScreen(
        directories = listOf(),
        onCloseClicked = { },
        onDownloadClicked = { },
        onRefreshListClicked = { },
        onDeleteListClicked = { },
        onDirectoryClicked = { },
    )
}
