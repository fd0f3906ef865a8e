/*
 * Exposes the View scale extension as a Property, so one value reads and sets both axes.
 */
package com.melsanor.apputils.common.ui

import android.util.Property
import android.view.View

class ViewPropertyScale2 protected constructor() : Property<View, Float>(null, null) {
    override fun get(obj: View) = obj.scale
    override fun set(obj: View, value: Float) = run { obj.scale = value }
}
