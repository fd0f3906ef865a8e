/*
 * Draws the body of a modal inside a column: a top visual picked from AlnoVioModalContentData,
 * then two fixed action rows. A QrCode value shows its cart id as a rounded, bordered QR code plus
 * a tappable Google Pay image. Document shows a size-capped PDF icon. Clicks are not handled here
 * but forwarded to the three callbacks the caller passes in.
 */
package com.zendeno.ost.alnovio.option

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.ost.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import app.ui.compose.MaxBrightness
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.qrcode.QrCodeRenderer

@Composable
internal fun ColumnScope.PrintAtServicePointQrCode(
    data: AlnoVioModalContentData,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: () -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
) {
    // The two branches cover both subclasses of the sealed type; the is-check smart-casts data so
    // cartId can be read below.
    if (data is AlnoVioModalContentData.QrCode) {
        // Called only in the QR branch, so it is part of composition only while a QR code is
        // shown.
        MaxBrightness()
        // Modifier order matters: padding comes before clip, border and background, so the 32dp
        // margin stays outside the rounded border and the background fills only the clipped
        // square.
        QrCodeRenderer(
            modifier = Modifier
                .aspectRatio(1f)
                .padding(32.dp)
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, LocalColors.current.qrCodeBorder, RoundedCornerShape(4.dp))
                .background(LocalColors.current.qrCodeBackground),
            dataToEncode = data.cartId,
        )

        Image(
            painter = painterResource(id = R.drawable.graphics_google_pay_save),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .align(Alignment.CenterHorizontally)
                .clickable { onAddToGooglePayClicked() }
        )
    } else if (data == AlnoVioModalContentData.Document) {
        // Capped at 230dp high and 170dp wide; no click handler, so the document image is
        // decorative.
        Image(
            painter = painterResource(id = R.drawable.ic_pdf_attachment),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 56.dp)
                .heightIn(max = 230.dp)
                .widthIn(max = 170.dp)
                .align(Alignment.CenterHorizontally)
        )
    }
    // Everything from here on is drawn for both content kinds.
    Spacer(24.dp)

    TableCell(
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_question_circle,
            iconTint = LocalColors.current.contentAccent,
        ),
        labelLeft = stringResource(id = TranslationsR.string.ost_se_print_how_to_send),
        onClick = { onHowToSendClicked() },
    )

    Divider(56.dp, 16.dp)

    TableCell(
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_map_pin,
            iconTint = LocalColors.current.contentAccent,
        ),
        labelLeft = stringResource(id = TranslationsR.string.ost_se_print_find_nearby_service_points),
        onClick = { onFindNearbyServicePointsClicked() }
    )
    Spacer(16.dp)
}
