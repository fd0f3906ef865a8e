/*
 * Renders a full-screen modal that shows a shipping QR code on a rounded card, with the recipient
 * name above it, the raw code text below it and a description underneath. An optional
 * print-at-home control shows either a progress bar or a button, depending on the shipping-label
 * state. The three size constants are shared between the QR padding and the caption helper.
 * Changing any one of them shifts where the caption below the QR code lands.
 */
package com.zendeno.tracking.common.print

import com.zendeno.tracking.details.v2.PrintShippingLabelState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import app.ui.compose.MaxBrightness
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ToolbarOnModal
import com.zendeno.ui.compose.qrcode.QrCodeRenderer

/**
 * Fixed height of the code caption; the QR box's bottom padding subtracts the same value, so the
 * two must change together.
 */
private val qrLabelHeight = 22.dp
/**
 * Gap between the QR square's bordered area and the caption; it is used both in the caption
 * helper's Spacer and in the QR box's bottom padding.
 */
private val qrLabelSpacing = 16.dp
/**
 * Padding outside the QR border. Together with the inner box's bottom padding, it makes up the
 * space the caption sits in.
 */
private val qrPadding = 32.dp

@Composable
fun PrintShippingLabelScreen(
    onCloseClicked: () -> Unit,
    onPrintAtHomeClicked: () -> Unit,
    outgoingQrCode: String,
    recipientName: String,
    printAtHomeEnabled: Boolean,
    printShippingLabelState: PrintShippingLabelState,
) {
    // The outer Box paints the modal background across the whole screen, including behind the
    // system bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ToolbarOnModal(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.jallevan_send_print_top_bar),
                navIcon = {
                    ToolbarCloseButton(
                        tint = LocalColors.current.contentOnModalPrimary,
                        closeClicked = onCloseClicked,
                    )
                }
            )

            // Padding comes before background, so the 32.dp margin stays outside the rounded card.
            // With no bottom padding, the card is only as tall as its content.
            Column(
                modifier = Modifier
                    .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                    .background(
                        LocalColors.current.backgroundPrimary,
                        RoundedCornerShape(CornerSize(10.dp))
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally

            ) {
                // MaxBrightness is composed as the card's first child and has no size arguments.
                MaxBrightness()

                Box(
                    modifier = Modifier.padding(top = 24.dp),
                ) {
                    // With the current constants, the bottom padding works out to 22 + 16 - 32 =
                    // 6.dp.
                    Box(
                        // Leaves room below the QR code for the label, overlapping the QR code's own padding
                        modifier = Modifier.padding(
                            top = 16.dp,
                            bottom = qrLabelHeight + qrLabelSpacing - qrPadding
                        ),
                    ) {
                        // Modifier order matters here. The aspect ratio sizes a square, the 32.dp
                        // padding is taken from that square, and then clip, border and background
                        // apply only to the inner area.
                        QrCodeRenderer(
                            modifier = Modifier
                                .aspectRatio(1f)
                                .padding(qrPadding)
                                .clip(RoundedCornerShape(4.dp))
                                .border(
                                    width = 1.dp,
                                    color = LocalColors.current.qrCodeBorder,
                                    shape = RoundedCornerShape(4.dp),
                                )
                                .background(LocalColors.current.qrCodeBackground),
                            outgoingQrCode,
                        )
                    }
                    // The title and caption are declared after the QR box, so the Box draws them
                    // on top of it. They are aligned within the same outer Box.
                    showQrCodeTitle(recipientName)
                    // The caption needs 16 + 22 = 38.dp, which equals the inner box's 6.dp bottom
                    // padding plus the QR's 32.dp bottom padding. So it sits exactly in that
                    // space, aligned to the bottom.
                    showQrCodeText(outgoingQrCode)

                }
                Spacer(32.dp)

                showQrCodeDescription()
                Spacer(24.dp)

                // The divider and print control are added only when printing at home is enabled.
                // Otherwise the card ends after the 24.dp spacer.
                if (printAtHomeEnabled) {
                    Divider()
                    PrintShippingLabelButton(
                        printShippingLabelState,
                        onPrintAtHomeClicked
                    )
                }
            }
        }
    }
}


/**
 * Must be called inside a Box, because it aligns itself to the bottom center of its parent.
 */
@Composable
private fun BoxScope.showQrCodeText(text: String) {
    Column(
        modifier = Modifier.align(Alignment.BottomCenter),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(qrLabelSpacing)
        Text(
            text = text,
            modifier = Modifier.height(qrLabelHeight),
            style = TextStyles.qrLabel
        )
    }
}

/**
 * Aligned to the top center of the parent Box, so it falls within the 16.dp top padding and the QR
 * code's 32.dp top padding.
 */
@Composable
private fun BoxScope.showQrCodeTitle(
    text: String,
) {
    Text(
        text = text,
        color = LocalColors.current.contentPrimary,
        style = TextStyles.subheading2,
        modifier = Modifier
            .align(alignment = Alignment.TopCenter)
            .padding(start = 16.dp, end = 16.dp),
    )
}

/**
 * The description is centred text with horizontal padding only; it is not tied to the QR layout
 * constants.
 */
@Composable
private fun showQrCodeDescription() {
    Text(
        text = stringResource(id = R.string.jallevan_send_printing_desc),
        color = LocalColors.current.contentSecondary,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        textAlign = TextAlign.Center,
        style = TextStyles.description
    )
}

@Composable
fun PrintShippingLabelButton(
    state: PrintShippingLabelState,
    onPrintAtHomeClicked: () -> Unit,
) {
    // requiredHeightIn keeps the area at least 44.dp tall, so swapping the button for the 32.dp
    // progress bar does not collapse the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            )
            .requiredHeightIn(min = 44.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only UriLoading shows the progress bar. Every other state shows the button, so a click
        // can happen again once loading ends.
        if (state == PrintShippingLabelState.UriLoading) {
            ZendeNoProgressBar(
                modifier = Modifier
                    .align(
                        alignment = Alignment.Center
                    )
                    .height(32.dp),
                state = ProgressBarState.Loading,
            )
        } else {
            PlatelessButton(
                text = stringResource(id = R.string.jallevan_send_print_at_home),
                icon = ButtonIcon.Start(
                    ViewsR.drawable.ic_print
                ),
                onClick = onPrintAtHomeClicked
            )
        }
    }
}

@Preview
@Composable
fun Preview() {
    // Two separate default view states are built: one supplies the enabled flag and the other
    // supplies the label state. The other arguments use sample strings and no-op callbacks.
    val printAtHomeState = PrintShippingLabelViewState()
    val printShippingLabelState = PrintShippingLabelViewState()
    PrintShippingLabelScreen(
        onCloseClicked = {},
        onPrintAtHomeClicked = {},
        outgoingQrCode = "RS0G8TJOXWGFBNIE",
        recipientName = "recipientName",
        printAtHomeEnabled = printAtHomeState.printAtHomeEnabled,
        printShippingLabelState = printShippingLabelState.state,
    )
}
