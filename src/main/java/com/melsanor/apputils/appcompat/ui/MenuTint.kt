/*
 * Tints menu item icons with a color state list, replacing each icon with its tinted wrapper;
 * items without an icon are skipped.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.iterator

fun MenuItem.tintMenuItemIcon(
    colorStateList: ColorStateList?,
) {
    icon = icon?.tintDrawableWithColorStateList(colorStateList)
}

fun Menu.tintMenuIcons(
    colorStateList: ColorStateList?,
) {
    iterator().forEach {
        it.tintMenuItemIcon(colorStateList)
    }
}
