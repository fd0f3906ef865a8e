/*
 * CompositionLocal telling descendants whether they sit inside a modal, default false.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val localOnModal: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
