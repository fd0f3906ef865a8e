package com.zendeno.map.ui.details

import androidx.compose.runtime.Composable
import com.zendeno.ui.compose.ZendeNoTheme

/**
 * Wraps the loading indicator in ZendeNoTheme so it renders with the app's colours and
 * typography.
 */
internal val ThemedPreviewLambda: @Composable (() -> Unit) =
    @Composable {
        ZendeNoTheme {
            LoadingIndicatorLambda()
        }
    }
