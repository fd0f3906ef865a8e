/*
 * Shows a full-screen modal for one printing option, at a service point or at home, built from a
 * state that holds the option type, optional data, an optional error dialog and a loading flag.
 * The public composable logs the screen once to two analytics sinks, then stacks the content, any
 * error dialog and a loading view inside one box. Content builds a scaffold whose scrolling body
 * shows the QR code or document panel, and whose bottom overlay holds a print button only for
 * document data. The overlay state's height is fed back as bottom padding on the scrolling column.
 * Every user action goes to the caller through a callback, and nothing here changes the state.
 */
package com.zendeno.ost.alnovio.option.se

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ost.common.analytics.OstFlurryUtils
import com.zendeno.ost.alnovio.PrintingOptionType
import com.zendeno.ost.alnovio.option.PrintAtServicePointQrCode
import com.zendeno.ost.alnovio.option.AlnoVioModalContentData
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.rememberOverlayState

/**
 * The caller owns the state and reacts to each callback; onDismissClicked closes both kinds of
 * error dialog.
 */
@Composable
fun OstSePrintingOption(
    state: OstSeAlnoVioState,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: (hasCustomsInformation: Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onPrintClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Keyed on Unit, so the logging runs once when this composable enters composition, and a later
    // change of state.type is not logged again.
    LaunchedEffect(Unit) {
        // Both when expressions list every type with no else branch, so a new PrintingOptionType
        // entry will not compile until it is mapped here.
        val flurryValue = when (state.type) {
            PrintingOptionType.PrintAtServicePoint -> "service_point"
            PrintingOptionType.PrintAtHome -> "home"
        }
        OstFlurryUtils.logPrintingOption(flurryValue)

        val firebaseScreenView = when (state.type) {
            PrintingOptionType.PrintAtServicePoint -> AnalyticsScreenView.OstSePrintServicePoint
            PrintingOptionType.PrintAtHome -> AnalyticsScreenView.OstSePrintHome
        }
        // This screen-view log is separate from the Flurry event above, so both sinks record each
        // opening.
        log(firebaseScreenView)
    }

    // Box draws its children in order, so the loading view covers the error dialog, and both cover
    // the content.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalColors.current.backgroundModal),
        contentAlignment = Alignment.TopStart
    ) {
        // Without data only Content is skipped; the error dialog and the loading view are still
        // drawn while data is null.
        state.data?.let { data ->
            Content(
                type = state.type,
                data = data,
                onCloseClicked = onCloseClicked,
                onAddToGooglePayClicked = onAddToGooglePayClicked,
                onHowToSendClicked = onHowToSendClicked,
                onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
                onPrintClicked = onPrintClicked,
            )
        }

        // The isNetworkError flag picks the dialog. For example, a failed request marked as a
        // network error shows NetworkErrorDialog instead of the generic one.
        state.errorDialog?.let { errorDialog ->
            when (errorDialog.isNetworkError) {
                true -> NetworkErrorDialog(onCloseClicked = onDismissClicked)
                false -> GenericErrorDialog(onCloseClicked = onDismissClicked)
            }
        }

        if (state.isLoading) {
            // Drawn last, over the content and any dialog, on the alert background.
            ZendeNoProgressBarLoadingView(
                modifier = Modifier
                    .background(color = LocalColors.current.backgroundAlert)
                    .preventClicksBehind()
            )
        }
    }
}

/**
 * Turns the option data into the modal's panel and bottom action. It gets the type only for the
 * toolbar title.
 */
@Composable
private fun Content(
    type: PrintingOptionType,
    data: PrintingOptionTypeData,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: (hasCustomsInformation: Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onPrintClicked: () -> Unit,
) {
    val overlayState = rememberOverlayState()
    // Converts the overlay height from pixels to dp. For example, a 168 px overlay at density 2.0
    // gives 84.dp of bottom padding, so the last panel can scroll clear of the print button.
    val yOffset = with(LocalDensity.current) { overlayState.size.height.toDp() }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(type.titleRes),
                brush = SolidColor(Color.Transparent),
                navIcon = {
                    ToolbarCloseButton(
                        closeClicked = onCloseClicked,
                    )
                }
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = yOffset),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The inset panel gets rounded corners on the primary background, with 32.dp
                // margins on every side except the bottom.
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                        .background(
                            color = LocalColors.current.backgroundPrimary,
                            shape = RoundedCornerShape(10.dp)
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Document maps to a panel with no cart id, while QrCode passes its cartId on.
                    // The how-to-send lambda reads hasCustomsInformation from the data, so the
                    // caller gets that flag with the click.
                    PrintAtServicePointQrCode(
                        data = when (data) {
                            is PrintingOptionTypeData.Document -> AlnoVioModalContentData.Document
                            is PrintingOptionTypeData.QrCode -> AlnoVioModalContentData.QrCode(cartId = data.cartId)
                        },
                        onAddToGooglePayClicked = onAddToGooglePayClicked,
                        onHowToSendClicked = { onHowToSendClicked(data.hasCustomsInformation) },
                        onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
                    )
                }
            }
        },
        bottomOverlay = {
            when (data) {
                is PrintingOptionTypeData.Document -> {
                    // Only document data gets the print button. The QrCode branch emits nothing in
                    // the overlay.
                    PrimaryButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .navigationBarsPadding(),
                        text = stringResource(id = R.string.ost_se_print_button),
                        onClick = onPrintClicked,
                    )
                }
                is PrintingOptionTypeData.QrCode -> Unit
            }
        },
        overlayState = overlayState,
        backgroundColor = LocalColors.current.backgroundModal,
    )
}
