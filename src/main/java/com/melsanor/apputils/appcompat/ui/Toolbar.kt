/*
 * Toolbar helpers: the navigation button routes up-navigation through the hosting
 * AppCompatActivity, and a menu can be inflated together with its click handler in one call.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.findActivity

fun Toolbar.handleUp() {
    setNavigationOnClickListener { view: View ->
        val activity = (context.findActivity() as AppCompatActivity?) ?: return@setNavigationOnClickListener
        // Navigating after the state has been saved would lose that state
        val isSafeToPop = !activity.supportFragmentManager.isAnyStateSaved()
        // Nothing happens while any state is saved. Otherwise, if onSupportNavigateUp returns
        // false, the activity finishes.
        if (isSafeToPop && !activity.onSupportNavigateUp()) {
            activity.supportFinishAfterTransition()
        }
    }
}

fun Toolbar.inflateMenuWithClickListener(@MenuRes menuRes: Int, onMenuItemClick: (MenuItem) -> Boolean) {
    inflateMenu(menuRes)
    setOnMenuItemClickListener(onMenuItemClick)
}
