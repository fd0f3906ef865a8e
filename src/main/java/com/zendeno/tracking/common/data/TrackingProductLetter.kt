/*
 * Supplies the title and plain-text subtitle strings for a parcel that might be a product letter,
 * each read from Android string resources.
 */
package com.zendeno.tracking.common.data

import android.content.Context

import com.zendeno.common.translations.R
import com.zendeno.tracking.common.ui.TrackingSubtitle

public fun getMightBeProductLetterSubtitle(context: Context): TrackingSubtitle =
    TrackingSubtitle.PlainText(context.getString(R.string.tracking_details_header_product_letter))

public fun getMightBeProductLetterTitle(context: Context): String =
    context.getString(R.string.tracking_delivery_type_mailbox_title)
