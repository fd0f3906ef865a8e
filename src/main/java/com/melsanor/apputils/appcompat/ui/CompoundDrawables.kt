/*
 * Holds a view's four compound drawables in relative order; the array constructor reads indices 0
 * to 3 as start, top, end and bottom.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.drawable.Drawable

data class CompoundDrawables(val start: Drawable?, val top: Drawable?, val end: Drawable?, val bottom: Drawable?) {
    constructor(drawables: Array<Drawable?>) : this(drawables[0], drawables[1], drawables[2], drawables[3])

    override fun toString() = "CompoundDrawablesRelative(start=$start, top=$top, end=$end, bottom=$bottom)"
}
