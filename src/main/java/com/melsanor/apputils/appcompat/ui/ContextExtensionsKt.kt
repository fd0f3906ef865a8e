/*
 * Resolves a theme attribute to a color int.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat as ContextCompatUtils

fun Context.resolveColorAttr(attr: Int): Int {
  val value = resolveTypedValue(attr)
  // A zero resourceId means the theme holds a literal color in data; otherwise that color resource
  // is loaded.
  return if (value.resourceId == 0) value.data
  else ContextCompatUtils.getColor(this, value.resourceId)
}

private fun Context.resolveTypedValue(attr: Int): TypedValue {
  return TypedValue().also {
    theme.resolveAttribute(attr, it, true)
  }
}
