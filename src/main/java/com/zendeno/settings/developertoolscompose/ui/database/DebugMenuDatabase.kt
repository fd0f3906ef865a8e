/*
 * Builds a debug screen of database actions inside a ZendeNoScaffold, with a grey toolbar whose
 * back icon calls onBack. Each button shows a short toast and then calls its matching callback.
 * The screen changes no data itself, so the caller decides what each action does. Only the
 * GenericJalleVan button computes a value, a random box id that it hands to its callback.
 */
package com.zendeno.settings.developertoolscompose.ui.database

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import kotlin.random.Random

@Composable
fun DebugMenuDatabase(
    onBack: () -> Unit,
    onAddBigBoxServicePointClicked: () -> Unit,
    onDeleteServicePointDatabase: () -> Unit,
    onAddGenericJalleVanServicePoint: (boxId: Int) -> Unit,
    onAddStubItems: () -> Unit,
    onDeleteMailboxDatabase: () -> Unit
) {
    // LocalContext.current can only be read during composition, not inside the onClick lambdas, so
    // it is read once here and captured by every click handler for its toast.
    val context = LocalContext.current
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Database",
                navIcon = { GreyToolbarBackButton(backClicked = { onBack() }) },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The toast is shown before the callback runs, so its text confirms the click, not
                // the callback's result.
                DebugMenuButton(
                    text = "Add BigBox ServicePoint",
                    onClick = {
                        Toast.makeText(context, "Ultra BigBox ADDED", Toast.LENGTH_SHORT).show()
                        onAddBigBoxServicePointClicked()
                    }
                )
                Divider(startIndent = 16.dp)
                DebugMenuButton(
                    text = "Delete Service Point database",
                    onClick = {
                        Toast.makeText(context, "Delete ServicePoint database", Toast.LENGTH_SHORT).show()
                        onDeleteServicePointDatabase()
                    }
                )
                // With no divider between them, the two delete buttons sit together as one group.
                DebugMenuButton(
                    text = "Delete Mailbox database",
                    onClick = {
                        Toast.makeText(context, "Delete Mailbox database", Toast.LENGTH_SHORT).show()
                        onDeleteMailboxDatabase()
                    }
                )
                Divider(startIndent = 16.dp)

                DebugMenuButton(
                    text = "Add GenericJalleVan ServicePoint",
                    onClick = {
                        val boxId = Random.nextInt(from = 7, until = 12)
                        Toast.makeText(
                            context,
                            "Added GenericJalleVan ServicePoint with boxID: $boxId",
                            Toast.LENGTH_SHORT
                        ).show()
                        onAddGenericJalleVanServicePoint(boxId)
                    }
                )
                Divider(startIndent = 16.dp)

                // The "200" appears only in the label and toast text; no count is passed, so
                // onAddStubItems decides how many items it adds.
                DebugMenuButton(
                    text = "Add 200 archived stub items",
                    onClick = {
                        Toast.makeText(context, "200 Archived stub items added", Toast.LENGTH_SHORT).show()
                        onAddStubItems()
                    }
                )
            }
        }
    )
}

@Preview
@Composable
private fun DebugMenuDatabasePreview() {
    // The six no-op lambdas fill the parameters in declaration order, so the preview renders the
    // layout with inert actions.
    DebugMenuDatabase({}, {}, {}, {}, {}, {})
}
