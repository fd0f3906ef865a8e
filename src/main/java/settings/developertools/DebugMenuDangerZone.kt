/*
 * Builds the debug menu's danger zone screen: a scaffold whose top bar holds a back button and
 * whose body stacks two action buttons. The screen keeps no state, and each tap goes to its
 * matching callback, so the caller decides what happens.
 */
package settings.developertools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debugmenu.DebugMenuButton
import app.ui.compose.Divider
import app.ui.compose.IconButton
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ThemeColors
import app.ui.compose.TopAppBar

@Composable
fun DebugMenuDangerZone(
    onBack: () -> Unit,
    onTriggerDeltaInfoClicked: () -> Unit,
    onDisableDevSettingsClicked: () -> Unit
) =
    ZendeNoScaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier.statusBarsPadding(),
                title = "Danger Zone",
                navigationIcon = {
                    IconButton(
                        onClick = { onBack() }
                    )
                }
            )
        },
        content = {
            Column {
                // Passes the callback straight through, so the caller's lambda runs unchanged on
                // each tap.
                DebugMenuButton(
                    title = "Trigger Delta information",
                    onClick = onTriggerDeltaInfoClicked
                )

                // Puts 16 dp of space between the two buttons.
                Divider(height = 16.dp)

                // Only this button sets containerColor, which sets it apart from the first.
                DebugMenuButton(
                    title = "Disable Dev settings",
                    containerColor = ThemeColors.colors.buttonColor,
                    onClick = onDisableDevSettingsClicked
                )
            }
        }
    )
