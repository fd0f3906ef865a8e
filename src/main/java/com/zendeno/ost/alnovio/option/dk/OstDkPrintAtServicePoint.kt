/*
 * Draws a full-screen modal for printing at a service point and shows a QR code built from the
 * cart id in the given state. The composable keeps no state of its own: it reads loading, data and
 * error fields from OstDkAlnoVioState and passes every tap to the caller through callbacks. The
 * layers are stacked in one Box: the scaffold with a toolbar and a scrolling card, then an
 * optional error dialog, then an optional loading overlay. A dialog or overlay stays on screen
 * until the caller supplies a state in which errorDialog is null or isLoading is false.
 */
package com.zendeno.ost.alnovio.option.dk

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.alnovio.option.PrintAtServicePointQrCode
import com.zendeno.ost.alnovio.option.AlnoVioModalContentData
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.localColors

/**
 * Recomposes whenever a new state is passed in; the callbacks are only invoked here and change
 * nothing locally.
 */
@Composable
internal fun OstDkPrintAtServicePoint(
    state: OstDkAlnoVioState,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: () -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // The Box stacks its children in declaration order, so the error dialog and loading overlay
    // declared after the scaffold are placed above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(localColors.current.backgroundModal),
        contentAlignment = Alignment.TopStart,
    ) {
        // The toolbar brush is transparent, so the Box's modal background shows behind the title
        // and close button.
        ZendeNoScaffold(
            topBar = {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(id = R.string.ost_se_printing_options_print_at_service_point),
                    brush = SolidColor(Color.Transparent),
                    navIcon = {
                        ToolbarCloseButton(closeClicked = { onCloseClicked() })
                    },
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Padding comes before background in the chain, so the rounded card is inset
                    // 32dp from the start, top and end edges, with no bottom inset.
                    Column(
                        modifier = Modifier
                            .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                            .background(localColors.current.backgroundPrimary, RoundedCornerShape(CornerSize(10.dp))),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // If data or cartId is null, the card is composed with no content and no
                        // QR code.
                        state.data?.cartId?.let {
                            PrintAtServicePointQrCode(
                                data = AlnoVioModalContentData.QrCode(it),
                                onAddToGooglePayClicked = onAddToGooglePayClicked,
                                onHowToSendClicked = onHowToSendClicked,
                                onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
                            )
                        }
                    }
                }
            },
        )

        // run makes ErrorDialogData the receiver, so isNetworkError below reads its field; a null
        // errorDialog shows no dialog.
        state.errorDialog?.run {
            // Both dialog variants report dismissal through the same onDismissClicked callback.
            if (isNetworkError) {
                NetworkErrorDialog(onCloseClicked = onDismissClicked)
            } else {
                GenericErrorDialog(onCloseClicked = onDismissClicked)
            }
        }

        // Declared last, the overlay is placed above the scaffold, and preventClicksBehind stops
        // taps from reaching the toolbar or QR controls while loading.
        if (state.isLoading) {
            ZendeNoProgressBarLoadingView(
                modifier = Modifier
                    .background(localColors.current.backgroundAlert)
                    .preventClicksBehind(),
            )
        }
    }
}
