/*
 * Presenter contract for the bottom tab view, told whenever the selected tab changes.
 */
package com.zendeno.main.mvp

import com.melsanor.apputils.common.mvp.Presenter
import app.main.tabs.MainTab as Tab

interface BottomTabPresenter : Presenter<BottomTabView> {
    fun onTabChanged(tab: Tab)
}
