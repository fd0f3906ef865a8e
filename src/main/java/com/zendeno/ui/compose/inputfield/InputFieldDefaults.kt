/*
 * Holds shared sizing defaults for input fields, such as their height.
 */
package com.zendeno.ui.compose.inputfield

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object InputFieldDefaults {
    val height: Dp = 46.dp
}
