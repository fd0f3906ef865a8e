/*
 * Renders a modal screen that shows a shipment's outgoing code as a barcode or a QR code. It also
 * shows the recipient name with a share icon, a description that matches the code type, and an
 * optional print-at-home action. PrintShippingLabelScreen holds no state of its own: the data and
 * the close, share and print callbacks all come from the caller, and it only reports clicks back.
 * The screen picks the renderer from outgoingCodeType, using BarcodeImage for barcodes and
 * qrCodeRenderer for QR codes, then shows the raw code as text beneath the image.
 * PrintShippingLabelButton switches between a spinner and the print button based on the
 * PrintShippingLabelState it receives, so the caller controls loading by passing a new state.
 */
package printlabel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.delivery3.OutgoingCodeType
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.Edge
import designsystem.LocalThemeColors
import app.ui.compose.MaxBrightness
import app.ui.compose.PlatelessButton
import app.ui.compose.SpinnerState
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarWithState
import app.ui.compose.spacer
import app.ui.compose.toolbarCloseButton
import app.ui.compose.toolbarOnModal
import app.ui.compose.withCappedFontScale
import branding.qr.qrCodeRenderer
import com.zendeno.common.views.BarcodeDrawable
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ShipmentId

private val qrCodeSize = 32.dp

/**
 * Draws the barcode into an ARGB bitmap and shows it as an Image. The bitmap's pixel size comes
 * from the drawable, but its shown size comes from the modifier chain, so the pixels are scaled to
 * fit.
 */
@Composable
fun BarcodeImage(barcodeData: String, modifier: Modifier = Modifier) {
    // A new drawable is built on every call, with horizontal orientation and the data set before
    // its intrinsic size is read below.
    val barcodeDrawable = BarcodeDrawable().apply {
        orientation = BarcodeDrawable.Orientation.HORIZONTAL
        data = barcodeData
    }

    // remember is keyed on this drawable instance, so the bitmap is drawn again whenever the key
    // differs from the one in the previous composition.
    val bitmap = remember(barcodeDrawable) {
        // Intrinsic sizes of zero or less fall back to 300 by 100 pixels. For example, a plain
        // Android Drawable reports -1 when it has no intrinsic size. This fallback matches the 3:1
        // display ratio used below.
        val width = barcodeDrawable.intrinsicWidth.takeIf { it > 0 } ?: 300
        val height = barcodeDrawable.intrinsicHeight.takeIf { it > 0 } ?: 100
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        // The bounds cover the whole canvas, so the drawable fills the bitmap instead of drawing
        // at some other size.
        barcodeDrawable.setBounds(0, 0, canvas.width, canvas.height)
        barcodeDrawable.draw(canvas)
        bmp
    }

    // fillMaxWidth together with aspectRatio(3f) sets the height from the width. A 270dp-wide slot
    // gives a 90dp-tall barcode, whatever the bitmap's own proportions are.
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(3f)
    )
}

/**
 * Shows a spinner while state equals Loading and the print-at-home button for every other state.
 * The click callback is passed straight to the button.
 */
@Composable
fun PrintShippingLabelButton(
    state: PrintShippingLabelState,
    onPrintAtHomeClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .heightIn(min = 44.dp)
    ) {
        if (state == PrintShippingLabelState.Loading) {
            progressBarWithState(
                Modifier
                    .align(Alignment.Center)
                    .height(32.dp),
                SpinnerState.Loading
            )
        } else {
            PlatelessButton(
                text = stringResource(StringIds.jallevan_send_print_at_home),
                edge = Edge.Start(DrawableIds.ic_print),
                onClick = onPrintAtHomeClicked,
            )
        }
    }
}

/**
 * shipmentId arrives as a plain String and is wrapped in ShipmentId only when the share icon is
 * tapped. No callback is invoked during composition; each one runs only from a click.
 */
@Composable
fun PrintShippingLabelScreen(
    onCloseClicked: () -> Unit,
    onPrintAtHomeClicked: () -> Unit,
    onShareClicked: (context: Context, shipmentId: ShipmentId) -> Unit,
    outgoingCode: String,
    shipmentId: String,
    outgoingCodeType: OutgoingCodeType,
    recipientName: String,
    showPrintAtHome: Boolean,
    printShippingLabelState: PrintShippingLabelState
) {
    Box(
        Modifier
            .fillMaxSize()
            .background(LocalThemeColors.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            toolbarOnModal(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.jallevan_send_print_top_bar),
                leadingButton = {
                    toolbarCloseButton(
                        color = LocalThemeColors.current.toolbarIcon,
                        onClick = onCloseClicked
                    )
                }
            )
            Column(
                modifier = Modifier
                    .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                    .background(
                        LocalThemeColors.current.outline,
                        RoundedCornerShape(CornerSize(10.dp))
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                MaxBrightness()

                // Recipient name and share button row
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 24.dp)
                        .align(Alignment.Start),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = recipientName,
                        color = LocalThemeColors.current.textColor,
                        style = TypographyDefaults.titleMedium.withCappedFontScale(),
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    // Read here in composable scope because the click lambda below is not
                    // composable and cannot read LocalContext itself. The captured context is then
                    // passed to onShareClicked.
                    val context = LocalContext.current
                    Icon(
                        painter = painterResource(DrawableIds.ic_share),
                        contentDescription = stringResource(StringIds.app_chooser_share),
                        modifier = Modifier.clickable {
                            onShareClicked(
                                context,
                                ShipmentId(shipmentId),
                            )
                        },
                        tint = LocalThemeColors.current.iconTint
                    )
                }
                Divider()
                // Spacing starts at 24dp and becomes 32dp for barcodes. The chosen value pads the
                // code box on all sides and sets the gaps above and below the description. For
                // example, a QR code gets 24dp padding and two 24dp gaps, while a barcode gets
                // 32dp for each.
                var verticalSpacing = defaultSpacing
                when (outgoingCodeType) {
                    OutgoingCodeType.BARCODE -> {
                        verticalSpacing = barcodeHeight
                        Box(
                            modifier = Modifier.padding(verticalSpacing)
                        ) {
                            Box(
                                modifier = Modifier
                                    .wrapContentSize()
                                    .background(Color.White) // Solid white background
                                    .clip(RoundedCornerShape(4.dp))
                                    .border(1.dp, LocalThemeColors.current.divider, RoundedCornerShape(4.dp))
                            ) {
                                BarcodeImage(outgoingCode, Modifier)
                            }
                            spacer(codeSpacing)
                        }
                    }
                    OutgoingCodeType.QR_CODE -> {
                        Box(
                            modifier = Modifier.padding(verticalSpacing)
                        ) {
                            // aspectRatio(1f) keeps the QR code square. The clip and the border
                            // use the same 4dp rounded shape, so the outline follows the clipped
                            // corners.
                            qrCodeRenderer(
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .clip(RoundedCornerShape(4.dp))
                                    .border(
                                        1.dp,
                                        LocalThemeColors.current.divider,
                                        RoundedCornerShape(4.dp)
                                    )
                                    .background(LocalThemeColors.current.qrBackground),
                                value = outgoingCode
                            )
                            spacer(codeSpacing)
                        }
                    }

                    else -> {}
                }

                // The raw code text appears under the image for every code type, inside a slot
                // fixed at outgoingCodeHeight.
                Text(
                    text = outgoingCode,
                    modifier = Modifier.height(outgoingCodeHeight),
                    color = LocalThemeColors.current.textColor,
                    style = TypographyDefaults.baseStyle
                )

                spacer(verticalSpacing)
                ReturnCodeDesc(outgoingCodeType)
                spacer(verticalSpacing)
                // The divider and button are added only when showPrintAtHome is true. When it is
                // false, the card ends after the bottom spacer, and printShippingLabelState and
                // onPrintAtHomeClicked go unused.
                if (showPrintAtHome) {
                    Divider()
                    PrintShippingLabelButton(printShippingLabelState, onPrintAtHomeClicked)
                }
            }
        }
    }
}

/**
 * Chooses the description string for the code type. Because this when is an expression with no
 * else, it must cover every OutgoingCodeType entry. Adding an entry therefore stops compilation
 * here until a string is chosen for it.
 */
@Composable
private fun ReturnCodeDesc(outgoingCodeType: OutgoingCodeType) {
    Text(
        text = when (outgoingCodeType) {
            OutgoingCodeType.BARCODE -> stringResource(StringIds.jallevan_send_printing_desc_barcode)
            OutgoingCodeType.QR_CODE -> stringResource(StringIds.jallevan_send_printing_desc_qrcode)
        },
        modifier = Modifier.padding(horizontal = 16.dp),
        color = LocalThemeColors.current.secondaryText,
        textAlign = TextAlign.Center,
        style = TypographyDefaults.bodySmall.withCappedFontScale(),
    )
}

/**
 * Used only as the vertical spacing for barcode codes, replacing defaultSpacing. It does not set
 * the barcode image's height, which comes from the 3:1 aspect ratio.
 */
private val barcodeHeight = 32.dp
/**
 * The gap added after the code image inside its padded box, for both barcodes and QR codes.
 */
private val codeSpacing = 16.dp
/**
 * The starting spacing, which is kept for QR codes and replaced by barcodeHeight for barcodes.
 */
private val defaultSpacing = 24.dp
/**
 * The fixed height given to the line that shows the outgoing code as text.
 */
private val outgoingCodeHeight = 22.dp
