/*
 * Maps a tracking status to letter-slip UI pieces; only TrackingStatus.LetterSlip gets the digital
 * slip action and a title, and other statuses give null for both.
 */
package app.tracking3

import android.content.Context
import app.layout.HighlightedText
import app.layout.HighlightedText.HtmlSubtitle
import app.resources2.StringIds

fun digitalSlipActionFor(trackingStatus: TrackingStatus) = when (trackingStatus) {
  TrackingStatus.LetterSlip -> TrackingAction.ShowDigitalSlip
  else -> null
}

/**
 * Never returns null: statuses other than LetterSlip get the generic letter slip text, and
 * recipientName is only used for LetterSlip.
 */
fun letterSlipInfo(context: Context, trackingStatus: TrackingStatus, recipientName: String?): HighlightedText = when (trackingStatus) {
  TrackingStatus.LetterSlip -> HtmlSubtitle(
    context.getString(StringIds.tracking_letterReadyforPickup_text, recipientName)
  )
  else -> HtmlSubtitle(context.getString(StringIds.tracking_letterSlip_text))
}

fun letterSlipTitle(context: Context, trackingStatus: TrackingStatus) = when (trackingStatus) {
  TrackingStatus.LetterSlip -> context.getString(StringIds.tracking_pickup_at_service_point_title)
  else -> null
}
