package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.ui.compose.LocalColors

/**
 * Shows a preview in the light and in the dark theme.
 */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
internal annotation class ThemePreviews

/**
 * Lays chat previews out as the chat screen does: full width on its background.
 */
@Composable
internal fun SupportScreenContainer(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalColors.current.backgroundPrimary)
            .padding(vertical = 8.dp),
    ) {
        content()
    }
}
