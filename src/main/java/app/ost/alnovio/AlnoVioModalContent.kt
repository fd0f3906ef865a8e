/*
 * Builds the body of a modal inside a Column. A top section depends on the kind of printing
 * option, and two tappable rows plus fixed spacing follow. A QR code option calls MaxBrightness,
 * draws the cart id as a bordered square QR code, and shows a Google Pay save image. A PDF
 * attachment shows only a size-capped illustration. The composable keeps no state of its own: each
 * tap just invokes the matching callback passed in by the caller.
 */
package app.ost.alnovio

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
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ost.resources.OstDrawableIds
import app.resources2.StringIds
import app.ui.compose.AppColors
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.MaxBrightness
import app.ui.compose.TableCell
import app.ui.compose.spacer
import branding.qr.QrCodeRenderer
import com.zendeno.common.views.DrawableIds

/**
 * The ColumnScope receiver is what makes align(Alignment.CenterHorizontally) available to the
 * images below.
 */
@Composable
fun ColumnScope.AlnoVioModalContent(
    data: PrintingOption,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: () -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit
) {
    when (data) {
        is PrintingOption.QrCode -> {
            // MaxBrightness is composed only in this branch, so it takes part in composition only
            // while a QR code is shown.
            MaxBrightness()
            // Modifier order matters here. aspectRatio(1f) first makes the area square, and the
            // 32dp padding is then applied inside it. The clip, border and background therefore
            // wrap the padded inner square rather than the outer edge.
            QrCodeRenderer(
                value = data.cartId,
                modifier = Modifier
                    .aspectRatio(1f)
                    .padding(32.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, AppColors.current.border, RoundedCornerShape(4.dp))
                    .background(AppColors.current.background)
            )
            Image(
                painter = painterResource(OstDrawableIds.graphics_google_pay_save),
                contentDescription = stringResource(StringIds.general_link_text),
                modifier = Modifier
                    .semantics {
                        // Setting the Button role lets accessibility services announce the image
                        // as a button, since it reacts to clicks.
                        role = Role.Button
                    }
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // Padding is applied before clickable, so the 16dp horizontal padding lies
                        // outside the tappable area.
                        onAddToGooglePayClicked.invoke()
                    }
            )
        }

        is PrintingOption.PdfAttachment -> {
            // A null contentDescription marks the image as decorative. heightIn and widthIn cap it
            // at 230 by 170 dp without forcing a minimum size.
            Image(
                painter = painterResource(OstDrawableIds.ic_pdf_attachment),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 56.dp)
                    .heightIn(max = 230.dp)
                    .widthIn(max = 170.dp)
                    .align(Alignment.CenterHorizontally)
            )
        }
    }

    // This spacing follows either branch, so both options start the rows at the same gap.
    spacer(24.dp)

    TableCell(
        modifier = Modifier
            .semantics { role = Role.Button },
        title = stringResource(StringIds.ost_se_print_how_to_send),
        headlineContent = ContentItem.Icon(
            resource = DrawableIds.ic_question_circle,
            tint = AppColors.current.icon
        ),
        onClick = onHowToSendClicked
    )

    // The divider is inset 56dp at the start and 16dp at the end between the two rows.
    DividerWithWidth(dividerStart = 56.dp, dividerEnd = 16.dp)

    TableCell(
        modifier = Modifier
            .semantics { role = Role.Button },
        title = stringResource(StringIds.ost_se_print_find_nearby_service_points),
        headlineContent = ContentItem.Icon(
            resource = DrawableIds.ic_map_pin,
            tint = AppColors.current.icon
        ),
        onClick = onFindNearbyServicePointsClicked
    )
    // This gives bottom spacing after the last row.
    spacer(16.dp)
}
