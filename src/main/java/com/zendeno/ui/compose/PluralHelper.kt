package com.zendeno.ui.compose

import androidx.annotation.PluralsRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * Returns the plural string [id] for [quantity], formatted with [size].
 */
@Composable
fun pluralResource(@PluralsRes id: Int, quantity: Int, size: Int): String {
    // Read from the composition's context so the string follows the current locale and
    // configuration.
    val resources = LocalContext.current.resources
    // Quantity picks the plural form and size fills the placeholder, so they may differ, e.g.
    // quantity 1 with size 3.
    return resources.getQuantityString(id, quantity, size)
}
