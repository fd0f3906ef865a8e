/*
 * Tints menu item icons and exposes a Menu as a List. tintItemsWithToolbarItemColor resolves
 * colorControlNormal from the toolbar's theme and passes it to tintItems, which calls tintIcon on
 * each item.
 */
@file:JvmName("MenusCompat")

package com.melsanor.apputils.appcompat.ui

import android.content.res.ColorStateList
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator
import com.melsanor.apputils.appcompat.R

/*
 * Menu versions
 */

val Menu.items: List<MenuItem>
    get() = object : AbstractList<MenuItem>() {
        // Size and items are read from the menu on each access, so the list follows the menu
        // rather than copying it.
        override val size: Int
            get() = this@items.size()

        override fun get(index: Int): MenuItem =
            this@items.getItem(index)
    }

fun MenuItem.tintIcon(tint: ColorStateList?) {
    icon = icon?.tint(tint)
}

fun Menu.tintItems(colorStateList: ColorStateList?) {
    for (item in this) {
        item.tintIcon(colorStateList)
    }
}

/** Tint the menuItem icon with the same colour as the toolbar item colour */
fun Menu.tintItemsWithToolbarItemColor(toolbar: Toolbar) {
    tintItems(toolbar.context.getThemeColorStateList(R.attr.colorControlNormal))
}
