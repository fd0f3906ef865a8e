package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import androidx.compose.runtime.Composable

import com.zendeno.ui.compose.ZendeNoTheme

@Composable
fun PreviewThemeLambda() {
    // Wraps the screen in ZendeNoTheme so colors and typography resolve. The screen still obtains
    // its view model through Hilt.
    ZendeNoTheme {
        InAppMessagingDevScreenLambda()
    }
}
