/*
 * Lets the presenter show each step's screen or finish with a search result.
 */
package com.zendeno.tracking.search.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface ElleDorView : PresenterView {
    fun showSearchFragment()
    fun showDirectionPicker()
    fun showNameSetter()
    fun exitWithSuccess(searchResult: ElleDorResult)
}
