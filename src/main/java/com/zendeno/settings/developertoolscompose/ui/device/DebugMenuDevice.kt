/*
 * Renders a device-info debug screen: a grey toolbar with a back button above a top-aligned column
 * of six labelled buttons. The composable holds no state of its own. Each button hands its click
 * straight to the matching lambda parameter, so all copying, logging, resyncing and crashing is
 * done by the caller. A private function renders the screen with empty callbacks.
 */
package com.zendeno.settings.developertoolscompose.ui.device

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold

@Composable
fun DebugMenuDevice(
    onBack: () -> Unit,
    copyDeviceId: () -> Unit,
    logNonFatalToCrashlytics: () -> Unit,
    crashApp: () -> Unit,
    copyFcmToken: () -> Unit,
    copyFirebaseInstanceId: () -> Unit,
    resyncPushNotificationSettings: () -> Unit,
) {
    // statusBarsPadding on the toolbar keeps its title and back button below the system status
    // bar.
    ZendeNoScaffold(
        topBar = {
            GreyToolbar(
                title = "Device info",
                navIcon = {
                    GreyToolbarBackButton(backClicked = { onBack() })
                },
                modifier = Modifier.statusBarsPadding()
            )
        },
        content = {
            Column(modifier = Modifier
                .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                // The order of calls here is the on-screen order from top to bottom. A 16 dp
                // Divider sits only between buttons, so six buttons get five dividers.
                DebugMenuButton("Copy device ID", onClick = copyDeviceId)
                Divider(16.dp)
                DebugMenuButton("Copy FCM token", onClick = copyFcmToken)
                Divider(16.dp)
                DebugMenuButton("Copy Firebase Instance ID (AB testing)", onClick = copyFirebaseInstanceId)
                Divider(16.dp)
                DebugMenuButton("Resync push notification settings", onClick = resyncPushNotificationSettings)
                Divider(16.dp)
                DebugMenuButton("Log Non-fatal to Crashlytics", onClick = logNonFatalToCrashlytics)
                Divider(16.dp)
                DebugMenuButton("Crash app", onClick = crashApp)
            }
        }
    )
}

@Composable
private fun DebugMenuDevicePreview() {
    // Every callback is an empty lambda, so clicks in this rendering do nothing.
    DebugMenuDevice(
        onBack = {},
        copyDeviceId = {},
        logNonFatalToCrashlytics = {},
        crashApp = {},
        copyFcmToken = {},
        copyFirebaseInstanceId = {},
        resyncPushNotificationSettings = {},
    )
}
