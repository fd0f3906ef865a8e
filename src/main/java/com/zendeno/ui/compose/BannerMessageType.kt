/*
 * Lists banner message types, each paired with its drawable resource.
 */
package com.zendeno.ui.compose

import androidx.annotation.DrawableRes
import com.zendeno.common.views.R

enum class BannerMessageType(@DrawableRes val res: Int) {
    Warning(R.drawable.graphics_banner_warning)
}
