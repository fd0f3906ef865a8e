/*
 * Bottom navigation bar that, on creation, rebuilds its menu from a fixed set of items and picks
 * label visibility from the screen width. One extra item is added only when the configured country
 * is Denmark or Sweden. applyStyle later switches item tint, text colour and backgrounds between a
 * blue and a default palette; icon backgrounds change only if the tab views are found. The
 * injected preferences are read inside init, so they must already be set when the base class
 * constructor returns.
 */
package com.zendeno.bottomnavigationbar

import android.content.Context
import android.util.AttributeSet
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat as ContextCompatUtils
import javax.inject.Inject
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.preferences.CommonPreferences
import app.main.tabs.MainTab

class ZendeNoBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle
) : Hilt_ZendeNoBottomNavigationBar(context, attrs, defStyleAttr) {

    @Inject lateinit var preferencesRepository: PreferencesRepository
    
    @Inject lateinit var commonPreferences: CommonPreferences

    init {
        val isDK = commonPreferences.country.isDenmark()
        val displayWidth = resources.displayMetrics.widthPixels

        val isWhiteList =
            (isDK || commonPreferences.country.isSweden())

        // Clearing first drops any items inflated from XML attributes, so the menu holds only the
        // items added below, in this order.
        menu.clear()

        addMenuItem(111, R.string.bottom_navigation_tracking, R.drawable.ic_trackings_48)
        if (isWhiteList) {
            addMenuItem(117, R.string.shipping_actions_page_title, R.drawable.ic_quick_links_48)
        }
        addMenuItem(113, R.string.bottom_navigation_getings, R.drawable.ic_getting_48)
        addMenuItem(112, R.string.bottom_navigation_business, R.drawable.ic_business_48)

        // Forcing bottom navigation label visibility mode depending on resolution
        labelVisibilityMode = if (displayWidth < resources.getDimensionPixelSize(R.dimen.large_resolution_threshold)) {
            // If the threshold resolves to 1000 px, a 720 px wide screen gets AUTO and a 1080 px
            // one gets LABELED, where every item keeps its label.
            LABEL_VISIBILITY_AUTO
        } else {
            LABEL_VISIBILITY_LABELED
        }
    }

    private fun addMenuItem(menuItemId: Int, title: Int, iconDrawable: Int) {
        val resources = resources
        menu.add(Menu.NONE, menuItemId, Menu.NONE, resources.getString(title)).setIcon(iconDrawable)
    }


    /**
     * True when the selected item id equals the tracking tab's id from MainTab.
     */
    val trackingsTabIsSelected
        get() = selectedItemId == MainTab.TRACKINGS.id


    fun applyStyle(useBlueStyle: Boolean) {

        // Null when the profile tab or its icon view is absent, in which case only the bar itself
        // is recoloured.
        val profileIcon = findViewById<ViewGroup>(MainTab.PROFILE.id)?.findViewById<View>(R.id.icon)
        if (useBlueStyle) {
            val colorStateList = context.getColorStateList(R.color.bottom_tab_item_selector_blue)
            itemIconTintList = colorStateList
            itemTextColor = colorStateList
            setBackgroundColor(context.getColor(R.color.bottom_tab_item_background_blue))
            profileIcon?.setBackgroundColor(context.getColor(R.color.bottom_tab_item_background_blue))
        } else {
            val colorStateList = context.getColorStateList(R.color.bottom_tab_item_selector)
            itemIconTintList = colorStateList
            itemTextColor = colorStateList
            setBackgroundColor(context.getColor(R.color.bottom_tab_item_background))
            profileIcon?.setBackgroundColor(context.getColor(R.color.bottom_tab_item_background))
        }

        (findViewById<ViewGroup>(MainTab.PROFILE.id)?.findViewById<View>(R.id.icon))
            ?.apply {
                // Runs after the colour step, so this drawable replaces the plain background just
                // set on the profile icon.
                background =
                    ContextCompatUtils.getDrawable(
                        context,
                        if (useBlueStyle) R.drawable.notification_center_background_blue else R.drawable.notification_center_background,
                    )
            }

        (findViewById<ViewGroup>(MainTab.SUPPORT.id)?.findViewById<View>(R.id.icon))
            ?.apply {
                background =
                    ContextCompatUtils.getDrawable(
                        context,
                        if (useBlueStyle) R.drawable.notification_center_background_blue else R.drawable.notification_center_background,
                    )
            }

        requestLayout()
    }

    companion object
}
