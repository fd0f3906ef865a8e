/*
 * Full-screen Compose error screens for a Bluetooth problem, a lost connection and a missing
 * network. Each screen picks a message string, a large icon and a title, and passes them to
 * ErrorContent. Its buttons go in as a trailing composable slot. ErrorContent puts the title block
 * near the top and uses a weighted spacer to push the buttons to the bottom, with a fixed bottom
 * margin. The callbacks passed in are wired straight to button clicks. Only the no-network screen
 * also sends the system back press to its exit callback.
 */
package com.zendeno.sydatix.v2.error

import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.sydatix.common.R as SydaTixCommonR
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.v2.R as SydaTixR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockLargeTitleIcon

/**
 * Pickup mode offers a change-location button plus close. Both drop-off modes offer only close,
 * and any other mode shows no buttons. onChangeLocationClick defaults to EmptyAction, so callers
 * outside pickup can leave it out.
 */
@Composable
fun BluetoothRequiredContent(
    onExit: () -> Unit,
    sydaTixMode: SydaTixMode,
    onChangeLocationClick: () -> Unit = EmptyAction
) {
    val title = stringResource(R.string.swip_box_bluetooth_error_title)
    ErrorContent(R.string.jalleVan_bluetoothUnsupported_error_text, SydaTixCommonR.drawable.ic_large_bluetooth_off, title) {
        when (sydaTixMode) {
            SydaTixMode.Pickup -> {
                PrimaryButton(
                    Modifier.padding(16.dp),
                    stringResource(R.string.swip_box_identify_change_location),
                    onClick = onChangeLocationClick
                )
                // Spaces out the two stacked buttons. The drop-off branch has a single button, so
                // it needs no gap.
                Spacer(8.dp)
                SecondaryButton(Modifier.padding(16.dp), stringResource(R.string.close), onClick = onExit)
            }

            SydaTixMode.DropOffReturn,
            SydaTixMode.DropOffSend,
            -> {
                PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.close), onClick = onExit)
            }

            else -> Unit
        }
    }
}

@Composable
internal fun DisconnectedContent(
    onTryAgainClicked: () -> Unit,
    @StringRes messageRes: Int,
    title: String,
) {
    // The try-again button has a leading redo icon. The message comes from the caller's resource
    // id and the title from a ready string.
    ErrorContent(messageRes, SydaTixR.drawable.ic_large_sad_cloud, title, ) {
        PrimaryButton(
            Modifier.padding(16.dp),
            stringResource(R.string.try_again),
            ButtonIcon.Start(CommonViewsR.drawable.ic_redo),
            onTryAgainClicked,
        )
    }
}

@Composable
internal fun NoNetworkConnectionContent(onExit: () -> Unit) {
    // Enabled unconditionally, so a back press calls onExit like the close button does, instead of
    // the default back navigation.
    BackHandler(true, onExit)
    val title = stringResource(R.string.general_noConnection_label)
    ErrorContent(R.string.general_networkToContinue_error_text, SydaTixR.drawable.ic_large_sad_cloud, title) {
        PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.close), onClick = onExit)
    }
}

@Composable
private fun ErrorContent(
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    title: String,
    buttons: @Composable () -> Unit,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundPrimary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TextBlockLargeTitleIcon(
            title = title,
            description = stringResource(textRes),
            icon = iconRes,
            iconColor = LocalColors.current.contentAccent,
            backgroundColor = LocalColors.current.surfaceSecondary,
            modifier = Modifier.padding(top = 112.dp)
        )
        // Weight 1f takes all the leftover height in the fillMaxSize column, which pins the
        // buttons to the bottom whatever the text length.
        Spacer(Modifier.weight(1f))
        buttons()
        // A fixed 64dp gap keeps the buttons clear of the bottom edge.
        Spacer(Modifier.height(64.dp))
    }
}
