/*
 * Builds the full-screen error views for the Bluetooth, disconnected and no-network cases. Each
 * public composable chooses a message resource, a large icon and a title, then passes them with
 * its own buttons to the private ErrorContent layout. ErrorContent puts the title block near the
 * top and pushes the button slot to the bottom, so all three screens share one arrangement. Button
 * actions are forwarded callbacks; no state is kept here.
 */
package sydatix.v2.error

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.core2.IconIds
import app.resources2.StringIds
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.TextBlockLargeTitleIcon
import app.ui.compose.ThemeColors
import app.ui.compose.spacer
import com.zendeno.common.views.DrawableIds
import sydatix.ui.IconRes
import vallelor.SydaTixMode

/**
 * onChangeLocationClicked defaults to a no-op, so drop-off callers can leave it out; only Pickup
 * mode uses it.
 */
@Composable
fun BluetoothRequiredContent(
    onExit: () -> Unit,
    sydaTixMode: SydaTixMode,
    onChangeLocationClicked: () -> Unit = {}
) {
    val title = stringResource(StringIds.swip_box_bluetooth_error_title)

    ErrorContent(
        text = StringIds.jalleVan_bluetoothUnsupported_error_text,
        icon = IconIds.ic_large_bluetooth_off,
        title = title
    ) {
        // Pickup offers a change-location action above Close, while both drop-off modes show only
        // Close as the primary button.
        when (sydaTixMode) {
            SydaTixMode.Pickup -> {
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(StringIds.swip_box_identify_change_location),
                    onClick = onChangeLocationClicked
                )
                // Adds 8dp between the stacked buttons, on top of each button's own 16dp padding.
                spacer(8.dp)
                SecondaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(id = app.resources2.StringIds.close),
                    onClick = onExit
                )
            }

            SydaTixMode.DropOffReturn, SydaTixMode.DropOffSend -> {
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(id = app.resources2.StringIds.close),
                    onClick = onExit
                )
            }

        }

    }
}

/**
 * Unlike the other screens, the caller supplies both the message resource and an already resolved
 * title.
 */
@Composable
fun DisconnectedContent(
    onTryAgainClicked: () -> Unit,
    @StringRes messageRes: Int,
    title: String
) {
    ErrorContent(messageRes, IconRes.ic_large_sad_cloud, title) {
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(StringIds.try_again),
            edge = Edge.Start(DrawableIds.ic_redo),
            onClick = onTryAgainClicked
        )
    }
}

@Composable
fun NoNetworkConnectionContent(onExit: () -> Unit){
    // System back also goes to onExit, so a back gesture matches tapping Close.
    BackHandler {
        onExit()
    }
    ErrorContent(
        text = StringIds.general_networkToContinue_error_text,
        icon = IconRes.ic_large_sad_cloud,
        title = stringResource(StringIds.general_noConnection_label)
    ) {
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(StringIds.close),
            onClick = onExit
        )
    }
}

/**
 * text is a string resource resolved here, while title arrives as a ready String.
 */
@Composable
private fun ErrorContent(
    @StringRes text: Int, @DrawableRes icon: Int, title: String, content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.schemeLazy.current.background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 112dp top padding sets the block's distance from the top; all colors come from the
        // current theme scheme.
        TextBlockLargeTitleIcon(
            title = title,
            text = stringResource(text),
            icon = icon,
            titleColor = ThemeColors.schemeLazy.current.titleColor,
            textColor = ThemeColors.schemeLazy.current.textColor,
            modifier = Modifier.padding(top = 112.dp)
        )
        // This weighted spacer takes the leftover height, pushing content to the bottom.
        Spacer(modifier = Modifier.weight(1f))
        content()
        // Fixed 64dp gap below the buttons.
        Spacer(modifier = Modifier.height(64.dp))
    }
}
