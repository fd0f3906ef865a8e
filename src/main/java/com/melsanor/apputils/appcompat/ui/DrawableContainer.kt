/*
 * Owners of a set of drawables; removeAllDrawables walks a copy because removeDrawable shrinks the
 * live set.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.drawable.Drawable

interface DrawableContainer {
  fun removeDrawable(drawable: Drawable?): Drawable?
  val drawables: Set<Drawable>

  fun removeAllDrawables() {
    drawables.toList().forEach {
      removeDrawable(it)
    }
  }
}
