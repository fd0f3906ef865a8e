/*
 * Builds a settings screen that shows the installed app version and an entry leading to
 * attributions, under a toolbar with a back button. The `greyToolbar` flag picks one of two
 * toolbar and back-button pairs. The scrollable area holds two cells split by an inset divider.
 * The version text is read from the package manager each time the content composes. Two previews
 * draw one screen for each flag value.
 */
package com.zendeno.settings.licenses

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.common.translations.R as Res
import com.zendeno.common.views.R as CommonViewsRes

/**
 * Holds no state: both clicks go straight to the caller, and `greyToolbar` only chooses how the
 * top bar is drawn.
 */
@Composable
fun VersionAndLicenses(
    onBackClick: () -> Unit,
    onAttributionsClick: () -> Unit,
    greyToolbar: Boolean,
) {
    ZendeNoScaffold(
        topBar = {
            if (greyToolbar) {
                // Both branches use the same title and status bar padding, so change them together
                // to keep the two variants alike.
                GreyToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(Res.string.more_version_and_licenses),
                    navIcon = { GreyToolbarBackButton(backClicked = onBackClick) },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(Res.string.more_version_and_licenses),
                    navIcon = { ToolbarBackButton(backClicked = onBackClick) },
                )
            }
        },
        scrollableContent = {
            VersionsAndLicencesCell(
                leftIcon = painterResource(CommonViewsRes.drawable.ic_layers),
                leftText = stringResource(Res.string.more_version_information),
                rightText = LocalContext.current.let { it.packageManager.getPackageInfo(it.packageName, 0).versionName },
            )

            Divider(startIndent = 56.dp, endIndent = 16.dp)

            VersionsAndLicencesCell(
                leftIcon = painterResource(CommonViewsRes.drawable.ic_info),
                leftText = stringResource(Res.string.attributions_dialog_title),
                rightText = null,
                onClick = onAttributionsClick,
            )
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun VersionAndLicensesGreyToolbarPreview() {
    // No-op callbacks are enough here because the preview only renders the layout.
    VersionAndLicenses(
        onBackClick = {},
        onAttributionsClick = {},
        greyToolbar = true,
    )
}

@Preview(showBackground = true)
@Composable
private fun VersionAndLicensesPreview() {
    // This is the same preview with the flag off, so it shows the default toolbar pair.
    VersionAndLicenses(
        onBackClick = {},
        onAttributionsClick = {},
        greyToolbar = false,
    )
}
