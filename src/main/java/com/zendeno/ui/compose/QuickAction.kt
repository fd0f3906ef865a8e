/*
 * Immutable holder that pairs a drawable resource id and a string resource id with a text color
 * and a tint color, both defaulting to R.color.contentPrimary, plus a click callback.
 */
package com.zendeno.ui.compose

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zendeno.common.views.R

public data class QuickAction(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @ColorRes val textColor: Int = R.color.contentPrimary,
    @ColorRes val tintColor: Int = R.color.contentPrimary,
    val onClick: () -> Unit,
)
