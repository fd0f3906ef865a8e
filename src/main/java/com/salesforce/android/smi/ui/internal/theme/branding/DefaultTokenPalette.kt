package com.salesforce.android.smi.ui.internal.theme.branding

import androidx.compose.ui.graphics.Color

/**
 * Default color palette constants for the SMI design system.
 *
 * These values define the base neutral, blue, green, red, and yellow colors.
 */
object DefaultTokenPalette {
    /**
     * Each literal is packed as 0xAARRGGBB; the leading FF alpha byte makes the color fully
     * opaque.
     */
    val white0 = Color(0xFFFFFFFF)
    val white10 = Color(0xFFFAFAF9)
    val white20 = Color(0xFFF3F2F2)
    val white30 = Color(0xFFDDDBDA)
    val white40 = Color(0xFFCED0D2)
    val grey20 = Color(0xFFB3B3B3)
    val grey30 = Color(0xFF706E6B)
    /**
     * Same RGB as grey30 but alpha 0x80 (128/255, about 50%), so content underneath shows through.
     */
    val grey50 = Color(0x80706E6B)
    val grey80 = Color(0xFF2B2826)
    val black100 = Color(0xFF000000)

    val blue20 = Color(0xFF0070D2)
    val blue50 = Color(0xFF014485)
    val blue80 = Color(0xFF062680)
    val red50 = Color(0xFFA61A14)
    val green50 = Color(0xFF04844B)
    val yellow50 = Color(0xFFFFB75D)
    val yellow30 = Color(0xFFFCC003)
}
