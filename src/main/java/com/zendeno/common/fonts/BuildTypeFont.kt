package com.zendeno.common.fonts

import com.zendeno.common.views.R

/**
 * Font resource ids chosen per build type; boldFont points at the medium weight, not a bold one.
 */
object BuildTypeFont {

    /**
     * Bold font used by this build type.
     */
    val boldFont: Int = R.font.postnordsansmedium

    /**
     * Book font (regular) used by this build type.
     */
    val bookFont: Int = R.font.postnordsansregular
}
