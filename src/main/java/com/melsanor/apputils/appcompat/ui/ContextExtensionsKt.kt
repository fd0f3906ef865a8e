package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.content.pm.PackageManager
import android.util.TypedValue
import contentcompat.ContextCompatUtils
import logging.ErrorLogger

fun Context.resolveColorAttr(attr: Int): Int {
  val value = resolveTypedValue(attr)
  // A resourceId of zero means the attribute held an inline color value. Otherwise the referenced
  // color resource is looked up.
  return if (value.resourceId == 0) value.data
  else ContextCompatUtils.getColor(this, value.resourceId)
}

fun Context.hasPermission(permission: String): Boolean {
  return try {
    ContextCompatUtils.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
  } catch (e: RuntimeException) {
    ErrorLogger.e(e, "Failed to check for permission %s", permission)
    false
  }
}

private fun Context.resolveTypedValue(attr: Int): TypedValue {
  return TypedValue().also {
    theme.resolveAttribute(attr, it, true)
  }
}
