/*
 * Deprecated canvas helper that saves the state, runs the block, and restores to the saved count
 * even if the block throws.
 */
@file:JvmName("Canvases")

package com.melsanor.apputils.common.util

import android.graphics.Canvas

@Deprecated(
    "Use withSave",
    ReplaceWith("withSave { block() }", "androidx.core.graphics.withSave"),
    level = DeprecationLevel.ERROR
)
public inline fun Canvas.save(block: () -> Unit) {
    val count = save()
    try {
        block()
    } finally {
        restoreToCount(count)
    }
}
