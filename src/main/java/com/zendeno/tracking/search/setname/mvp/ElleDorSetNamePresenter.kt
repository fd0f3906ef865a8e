/*
 * Contract the fragment calls for user actions. A null name passed to onNameSpecified means no
 * name was given.
 */
package com.zendeno.tracking.search.setname.mvp

import com.melsanor.apputils.common.mvp.Presenter

internal interface ElleDorSetNamePresenter : Presenter<ElleDorSetNameView> {
    fun onNameSpecified(name: String?)
    fun onBackClicked()
    fun onSkipClicked()
}
