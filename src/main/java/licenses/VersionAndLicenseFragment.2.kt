/*
 * Builds a screen with a toolbar whose back button calls onBack, and a body of two rows: one
 * showing the installed app's version name and one that calls onAttributionsClick when tapped. The
 * public composable only forwards both callbacks to the private content composable.
 */
package licenses

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.DividerWithWidth
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import com.zendeno.common.views.DrawableIds
import d1.c

@Composable
fun VersionAndLicenses(
    onBack: () -> Unit,
    onAttributionsClick: () -> Unit
) = VersionAndLicensesContent(onBack, onAttributionsClick)

@Composable
private fun VersionAndLicensesContent(
    onBack: () -> Unit,
    onAttributionsClick: () -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            Toolbars.styledToolbar(modifier = Modifier.c(),
                title = stringResource(StringIds.more_version_and_licenses),
                navigationIcon = {
                    ToolbarButtons.toolbarBackButton(onClick = onBack)
                }
            )
        }
    ) {
        // The version is read from the package manager for the app's own package each time this
        // composes; a null versionName is shown as an empty string.
        VersionsAndLicencesCell(
            leftIcon = painterResource(DrawableIds.ic_layers),
            leftText = stringResource(StringIds.more_version_information),
            rightText = LocalContext.current.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName ?: "" }
        )
        DividerWithWidth(56.dp, 16.dp)
        // No rightText is passed, so this row shows only icon and label, and its onClick makes it
        // the tappable row of the two.
        VersionsAndLicencesCell(
            leftIcon = painterResource(DrawableIds.ic_info),
            leftText = stringResource(StringIds.attributions_dialog_title),
            onClick = onAttributionsClick
        )
    }
}
