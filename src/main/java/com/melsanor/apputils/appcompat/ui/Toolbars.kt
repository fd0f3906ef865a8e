package com.melsanor.apputils.appcompat.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.melsanor.apputils.common.ui.findActivityOrNull

/**
 * Initializes the menu of this toolbar, sets the click listener to our callback.
 *
 * @param menuRes A menu resource ID.
 * @param callback A click listener for menu items.
 */
fun Toolbar.setupMenu(@MenuRes menuRes: Int, callback: (MenuItem) -> Boolean) {
    this.inflateMenu(menuRes)
    // The callback's return value tells the toolbar whether the click was consumed, so it is
    // passed through unchanged.
    setOnMenuItemClickListener(callback::invokeWith)
}

/**
 * Initializes the menu of this toolbar, sets the click listener to the fragment.
 *
 * @param menuRes A menu resource ID.
 * @param fragment The fragment that will be called for menu item clicks.
 */
fun Toolbar.setupMenu(@MenuRes menuRes: Int, fragment: Fragment) {
    setupMenu(menuRes, fragment::onOptionsItemSelected)
}

/**
 * A new listener lambda is built each time this is read; it resolves the activity at click time,
 * not at setup time.
 */
private val View.navigateUpOrFinish: (View) -> Unit
    get() = {
        (context.findActivityOrNull() as AppCompatActivity?)
            ?.also { activity ->
                val fragmentManager = activity.supportFragmentManager
                // Order matters: a fragment back stack entry is popped first, then up navigation
                // is tried, and the activity finishes only when neither applied.
                if (!fragmentManager.popBackStackRecursive()) {
                    if (!activity.onSupportNavigateUp()) {
                        activity.supportFinishAfterTransition()
                    }
                }
            }
    }

private val View.navigateBack: (View) -> Unit
    get() = {
        (context.findActivityOrNull() as? Activity)
            ?.onBackPressed()
    }

/**
 * Turns the function into a method reference that matches the toolbar's menu item click listener.
 */
private fun ((MenuItem) -> Boolean).invokeWith(item: MenuItem): Boolean = invoke(item)

/**
 * Connects the navigation button click to pop the fragment back stack, navigate up or
 * finish the [androidx.appcompat.app.AppCompatActivity] this view lives in.
 */
fun Toolbar.handleUp() {
    setNavigationOnClickListener(navigateUpOrFinish)
}

/**
 * Connects the navigation button click to go back in the activity this view lives in.
 */
fun Toolbar.handleUpAsBack() {
    setNavigationOnClickListener(navigateBack)
}
