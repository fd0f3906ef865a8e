/*
 * Holds start, top, end and bottom compound drawables, any of which may be null.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.drawable.Drawable
import kotlin.jvm.JvmField

/* ktlint-disable no-multi-spaces */
data class CompoundDrawablesRelative(
    @JvmField val start:  Drawable? = null,
    @JvmField val top:    Drawable? = null,
    @JvmField val end:    Drawable? = null,
    @JvmField val bottom: Drawable? = null
) {
    /**
     * Reads the array in start, top, end, bottom order; it needs at least four elements.
     */
    constructor(drawables: Array<Drawable?>) : this(drawables[0], drawables[1], drawables[2], drawables[3])
}
/* ktlint-enable no-multi-spaces */
