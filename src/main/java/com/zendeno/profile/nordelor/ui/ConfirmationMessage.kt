/*
 * Shows a full-screen confirmation with a check icon, a title, a message read from a string
 * resource and, optionally, a Done button. ConfirmationMessage builds the scaffold on the modal
 * background colour and passes the icon, title and message to the private content composable,
 * which draws them through TextBlockFullScreenTextIcon. The preview calls it without a callback.
 */
package com.zendeno.profile.nordelor.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.profile.nordelor.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextBlockFullScreenTextIcon

/**
 * The title arrives as a ready string, but the message is a resource id resolved later. A null
 * onDone leaves out both the spacer and the button, so only the icon and text are shown.
 */
@Composable
fun ConfirmationMessage(
    title: String,
    @StringRes messageRes: Int,
    onDone: (() -> Unit)? = null
) {
    ZendeNoScaffold(
        Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal),
        null,
        scrollableContent = {
            ConfirmationMessageScrollableContent(
                Modifier
                    .statusBarsPadding()
                    .padding(top = 116.dp),
                R.drawable.ic_check,
                title,
                messageRes
            )
            if (onDone != null) {
                // The weighted spacer takes up the remaining height of the column, which places
                // the Done button at the bottom.
                Spacer(Modifier.weight(1f))
                PrimaryButton(
                    Modifier.padding(16.dp),
                    stringResource(TranslationsR.string.done),
                    onClick = onDone
                )
            }
        },
        backgroundColor = LocalColors.current.backgroundModal
    )
}

@Preview(showSystemUi = true)
@Composable
private fun ConfirmationMessagePreview() {
    // No onDone is passed here, so the preview shows the screen without the Done button.
    ConfirmationMessage(
        title = "Confirmation Title",
        messageRes = TranslationsR.string.profile_profileVerified_text
    )
}

/**
 * The icon is tinted with the accent colour on the elevated-on-modal surface, and messageRes is
 * turned into text here with stringResource.
 */
@Composable
private fun ConfirmationMessageScrollableContent(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    title: String,
    @StringRes messageRes: Int
) {
    TextBlockFullScreenTextIcon(
        modifier = modifier,
        title = title,
        description = stringResource(messageRes),
        icon = icon,
        iconColor = LocalColors.current.contentAccent,
        backgroundColor = LocalColors.current.surfaceElevatedOnModal,
    )
}
