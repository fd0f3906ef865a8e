/*
 * Pairs the color and text of a validity tag built by formatValidUntil.
 */
package com.zendeno.ost.common.compose

import androidx.compose.ui.graphics.Color

data class ValidUntilData(
    val infoTagColor: Color,
    val infoTagText: String
)
