/*
 * Renders the device section of the developer tools as a stateless screen: a grey toolbar titled
 * "Device info", whose back button calls onBack, sits above a full-size, top-aligned column of six
 * action buttons. Every button passes its click straight to the matching callback parameter, so
 * all behaviour lives with the caller and nothing is kept between recompositions. The buttons
 * appear in a fixed order that differs from the order of the parameters.
 */
package developertools2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.AppScaffold
import app.ui.compose.Divider
import components.greyBackButton
import components.greyToolbar
import app.debugmenu.DebugMenuButton

/**
 * Developer tools screen with device related actions.
 */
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
    // statusBarsPadding on the toolbar's modifier keeps the toolbar clear of the system status
    // bar.
    AppScaffold(
        topBar = {
            greyToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = "Device info",
                navigationIcon = {
                    greyBackButton(onClick = { onBack() })
                },
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                DebugMenuButton(text = "Copy device ID", onClick = copyDeviceId)
                Divider(16.dp)

                DebugMenuButton(text = "Copy FCM token", onClick = copyFcmToken)
                Divider(16.dp)

                DebugMenuButton(text = "Copy Firebase Instance ID (AB testing)", onClick = copyFirebaseInstanceId)
                Divider(16.dp)

                DebugMenuButton(text = "Resync push notification settings", onClick = resyncPushNotificationSettings)
                Divider(16.dp)

                DebugMenuButton(text = "Log Non-fatal to Crashlytics", onClick = logNonFatalToCrashlytics)
                Divider(16.dp)

                // The last button has no divider after it, because dividers only separate
                // neighbouring buttons.
                DebugMenuButton(text = "Crash app", onClick = crashApp)
            }
        },
    )
}
