/*
 * Bundles two drawable resource ids, a background color resource id and a flag saying whether that
 * background is dark.
 */
package com.zendeno.tracking.common.data

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

data class TopIllustrationResources(
    @DrawableRes val illustrationRes: Int,
    @DrawableRes val illustrationResV2: Int,
    @ColorRes val backgroundColorRes: Int,
    val backgroundIsDark: Boolean
)
