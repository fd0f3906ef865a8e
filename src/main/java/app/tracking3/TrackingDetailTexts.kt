/*
 * Resolves fixed tracking-detail strings from resources, and wraps the product letter header as a
 * plain subtitle.
 */
package app.tracking3

import android.content.Context
import app.layout.HighlightedText
import app.resources2.StringIds

object TrackingDetailTexts
{
    fun productLetterHeader(context: Context): HighlightedText =
        HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_details_header_product_letter))

    fun mailboxDeliveryTypeTitle(context: Context): String =
        context.getString(StringIds.tracking_delivery_type_mailbox_title)
}
