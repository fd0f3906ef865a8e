/*
 * Renders a debug screen of database actions: a grey toolbar with a back button above a column of
 * rows, each forwarding a click to a caller-supplied callback. The screen keeps no state of its
 * own, and the caller performs every database operation. Every row except the first shows a short
 * toast and then calls its callback, so the toast appears before the action runs, whatever its
 * outcome.
 */
package app.jallevan

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import com.zendeno.common.views.DrawableIds
import d1.p0_2
import kotlin.random.Random

/**
 * The seven callbacks map one-to-one to the back button and the six rows. Only the generic service
 * point callback takes an argument, the box ID drawn at click time.
 */
@Composable
fun DebugMenuDatabase(
    onBack: () -> Unit,
    onAddSydatixServicePointClicked: () -> Unit,
    onAddBigBoxServicePointClicked: () -> Unit,
    onDeleteServicePointDatabase: () -> Unit,
    onAddGenericJalleVanServicePoint: (Int) -> Unit,
    onAddStubItems: () -> Unit,
    onDeleteMailboxDatabase: () -> Unit,
) {

    // This is read during composition because the click lambdas below run outside composition and
    // cannot read LocalContext themselves, so they reuse this captured context for their toasts.
    val context = LocalContext.current

    ZendeNoScaffold(
        topBar = {
            Toolbars.greyToolbar(
                modifier = p0_2.c(Modifier),
                title = "Database",
                leadingItem = {
                    ToolbarButtons.greyBackButton(onClicked = { onBack() })
                },
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Unlike the rows below, this cell shows no toast and carries a trailing chevron
                // icon instead of being a plain debug button.
                TableCell(
                    label = "Add Sydatix ServicePoint",
                    endItem = Component.Icon(
                        icon = DrawableIds.ic_chevron_small_right,
                        color = ThemeColors.values.iconTint
                    ),
                    onClick = { onAddSydatixServicePointClicked() }
                )
                Divider(16.dp)
                DebugMenuButton(
                    title = "Add BigBox ServicePoint",
                    isChanged = false
                ) {
                    Toast.makeText(context, "Ultra BigBox ADDED", Toast.LENGTH_SHORT).show()
                    onAddBigBoxServicePointClicked()
                }

                Divider(16.dp)
                DebugMenuButton(
                    title = "Add GenericJalleVan ServicePoint",
                    isChanged = false
                ) {
                    // The upper bound is exclusive, so the ID is one of 7, 8, 9, 10 or 11, and
                    // repeated clicks can produce the same ID.
                    val boxId = Random.nextInt(7, 12) // Random int as ID from 7 until 12.
                    Toast.makeText(context, "Added GenericJalleVan ServicePoint with boxID: $boxId", Toast.LENGTH_SHORT).show()
                    onAddGenericJalleVanServicePoint(boxId)
                }
                Divider(16.dp)
                DebugMenuButton(
                    title = "Add 200 archived stub items",
                    isChanged = false
                ) {
                    // The count in this text is not passed to onAddStubItems, so it stays accurate
                    // only while that callback adds the same number.
                    Toast.makeText(context, "200 Archived stub items added", Toast.LENGTH_SHORT).show()
                    onAddStubItems()
                }
                Divider(16.dp)
                // The destructive text colour marks this row and the next one as the rows that
                // delete data.
                DebugMenuButton(
                    title = "Delete Service Point database",
                    isChanged = false,
                    textColor = ThemeColors.values.destructiveText
                ) {
                    Toast.makeText(context, "Delete ServicePoint database", Toast.LENGTH_SHORT).show()
                    onDeleteServicePointDatabase()
                }
                // No divider separates the two delete rows, unlike every earlier pair of rows.
                DebugMenuButton(
                    title = "Delete Mailbox database",
                    isChanged = false,
                    textColor = ThemeColors.values.destructiveText
                ) {
                    Toast.makeText(context, "Delete Mailbox database", Toast.LENGTH_SHORT).show()
                    onDeleteMailboxDatabase()
                }
            }
        },
    )
}
