/*
 * Shows the printing-option screen for one print method, choosing what to show from the data it is
 * given. On first composition it sends two analytics events for the chosen method. It then stacks
 * three layers in one Box: the content (only when data exists), an error dialog, and a loading
 * overlay. The private content builder puts a toolbar titled from the method, a scrollable
 * bordered card that turns the data kind into a printing option, and a print button in the bottom
 * bar only for document data.
 */
package app.dialog

import analytics.CheckoutTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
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
import designsystem.LocalThemeColors
import designsystem.closeButton
import designsystem.primaryButton
import designsystem.progressBarLoadingView
import designsystem.rememberOverlayState
import designsystem.scaffoldLayout
import designsystem.styledToolbar
import dialogs.genericErrorDialog
import dialogs.networkErrorDialog
import modifiers.preventClicksBehind
import app.ost.alnovio.PrintingOption
import app.ost.alnovio.AlnoVioModalContent
import alnovio.PrintMethod
import app.resources2.StringIds
import app.analytics2.AnalyticsScreen
import tracking.logScreenOrigin

@Composable
fun OstSePrintingOption(
    state: OstSeAlnoVioState,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: (Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onPrintClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Keyed on Unit, so this runs once when the screen enters composition; a later change of
    // state.type is not tracked again. For example, PrintAtHome sends "home" and logs the
    // OstSePrintHome screen.
    LaunchedEffect(Unit) {
        // Both whens cover every PrintMethod case with no else, so adding a new method will not
        // compile until it is mapped here.
        val printingOption = when (state.type) {
            PrintMethod.PrintAtServicePoint -> "service_point"
            PrintMethod.PrintAtHome -> "home"
        }
        CheckoutTracker.trackPrintingOption(printingOption)
        when (state.type) {
            PrintMethod.PrintAtServicePoint -> logScreenOrigin(AnalyticsScreen.OstSePrintServicePoint)
            PrintMethod.PrintAtHome -> logScreenOrigin(AnalyticsScreen.OstSePrintHome)
        }
    }

    // Children are drawn in order, so the error dialog and loading overlay come after the content
    // and sit above it.
    Box(
        Modifier
            .fillMaxWidth()
            .background(LocalThemeColors.current.background),
        contentAlignment = Alignment.TopStart,
    ) {
        val data = state.data
        // With no data only the content is skipped; the error dialog and loading state are still
        // drawn.
        if (data != null) {
            content(
                state.type,
                data,
                onCloseClicked,
                onAddToGooglePayClicked,
                onHowToSendClicked,
                onFindNearbyServicePointsClicked,
                onPrintClicked,
            )
        }
        // Only the isNetworkError flag picks the dialog; both kinds close through
        // onDismissClicked.
        state.errorDialog?.let {
            if (it.isNetworkError) {
                networkErrorDialog(onDismissClicked)
            } else {
                genericErrorDialog(onDismissClicked)
            }
        }
        // The overlay has a scrim background and is wrapped in preventClicksBehind so the content
        // beneath cannot be clicked while loading.
        if (state.isLoading) progressBarLoadingView(
            preventClicksBehind(Modifier.background(LocalThemeColors.current.scrim))
        )
    }
}

@Composable
private fun content(
    type: PrintMethod,
    data: AlnoVioData,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: (Boolean) -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onPrintClicked: () -> Unit,
) {
    // The same overlayState is passed to scaffoldLayout below, which is where the measured bottom
    // bar size comes from.
    val overlayState = rememberOverlayState()
    // Keeps the scrollable content clear of the bottom bar.
    val bottomPadding = with(LocalDensity.current) { overlayState.bottomBarSize.height.toDp() }
    scaffoldLayout(
        topBar = {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(type.titleRes),
                background = SolidColor(Color.Transparent),
                navigationIcon = { closeButton(onClick = { onCloseClicked() }) },
            )
        },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = bottomPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 32dp padding is applied before the background, so the border-coloured
                // rounded card is inset from the screen edges.
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                        .background(
                            color = LocalThemeColors.current.border,
                            shape = RoundedCornerShape(CornerSize(10.dp)),
                        ),
                ) {
                    // This local type is a PrintingOption and hides the PrintMethod parameter,
                    // which is only used for the toolbar title. QrCode data carries its cartId
                    // into the option; Document data always maps to PdfAttachment.
                    val type =
                        when (data) {
                            is AlnoVioData.QrCode -> {
                                PrintingOption.QrCode(data.cartId)
                            }

                            is AlnoVioData.Document -> {
                                PrintingOption.PdfAttachment
                            }
                        }
                    AlnoVioModalContent(
                        type = type,
                        onAddToGooglePayClicked = onAddToGooglePayClicked,
                        onHowToSendClicked = { onHowToSendClicked(data.hasCustomsInformation()) },
                        onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
                    )
                }
            }
        },
        bottomBar = bottomBar@{
            // For QrCode data the lambda returns early and emits nothing, so only Document data
            // gets the print button.
            when (data) {
                is AlnoVioData.QrCode -> return@bottomBar
                is AlnoVioData.Document -> primaryButton(
                    modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
                    text = stringResource(StringIds.ost_se_print_button),
                    onClick = { onPrintClicked() },
                )
            }
        },
        overlayState = overlayState,
        backgroundColor = LocalThemeColors.current.background,
    )
}
