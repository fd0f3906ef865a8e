/*
 * Renders a full-screen error screen: a scaffold with no top bar shows a large icon, a title and a
 * description, and a single OK button sits in the bottom overlay. The public composable lays out
 * the scaffold and passes its arguments to a private helper. That helper resolves the title
 * resource and hands everything to the shared text block.
 */
package com.zendeno.profile.nordelor.nordeLorError.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as CommonR
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextBlockLargeTitleIcon

/**
 * The title comes in as a string resource ID and is resolved during composition, while the
 * description is a ready-made string. What OK does is left entirely to onOkClicked.
 */
@Composable
fun ErrorMessage(
    @StringRes titleRes: Int,
    description: String,
    @DrawableRes iconRes: Int,
    iconColor: Color,
    backgroundColor: Color,
    onOkClicked: () -> Unit
) {
    // The button is padded for the navigation bar, while the content is padded for the status bar
    // and then moved down a further 90 dp.
    ZendeNoScaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary),
        topBar = null,
        bottomOverlay = {
            PrimaryButton(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(horizontal = 16.dp),
                text = stringResource(CommonR.string.general_ok_action),
                onClick = onOkClicked
            )
        },
        content = {
            ErrorMessageScrollableContent(
                modifier = Modifier.statusBarsPadding().padding(top = 90.dp),
                iconRes = iconRes,
                iconColor = iconColor,
                backgroundColor = backgroundColor,
                titleRes = titleRes,
                description = description,
            )
        }
    )
}

@Composable
@Preview
private fun ErrorMessagePreview() {
    // Colors are read from LocalColors, so the preview relies on whatever default that composition
    // local provides.
    ErrorMessage(
        titleRes = CommonR.string.general_somethingWentWrong_label,
        description = "Error description",
        iconRes = CommonViewsR.drawable.ic_large_alert_exclamation_triangle,
        iconColor = LocalColors.current.contentAccent,
        backgroundColor = LocalColors.current.surfaceTertiary,
        onOkClicked = {}
    )
}


@Composable
private fun ErrorMessageScrollableContent(
    modifier: Modifier = Modifier,
    iconRes: Int,
    iconColor: Color,
    backgroundColor: Color,
    titleRes: Int,
    description: String
) {
    // Only the title is resolved here, so titleRes must name a valid string resource.
    TextBlockLargeTitleIcon(
        icon = iconRes,
        iconColor = iconColor,
        backgroundColor = backgroundColor,
        title = stringResource(titleRes),
        description = description,
        modifier = modifier,
    )
}
