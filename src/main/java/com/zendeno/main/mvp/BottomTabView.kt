/*
 * The presenter pushes bottom navigation updates through this view: combined data, tab selection
 * and the global empty-state flag.
 */
package com.zendeno.main.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import app.main.tabs.MainTab as Tab

interface BottomTabView : PresenterView {
    fun showBottomNavigation(data: BottomTabData)
    fun selectBottomTab(tab: Tab)
    fun updateBottomNavigation(globalEmptyState: Boolean)
}
