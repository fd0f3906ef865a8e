/*
 * Lists the branding actions, contact and return, and pairs each with a title string from the
 * translations module and an icon drawable from the views module.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ZendeNoR

enum class BrandingActionType(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int
) {
    ContactLink(
        titleRes = R.string.tracking_details_branding_support_action,
        iconRes = ZendeNoR.drawable.ic_comment_bubble
    ),
    ReturnLink(
        titleRes = R.string.tracking_details_branding_return_action,
        iconRes = ZendeNoR.drawable.ic_undo
    )
}
