/*
 * Operations the set-name presenter needs: navigating back, storing a name, skipping, and logging
 * analytics.
 */
package com.zendeno.tracking.search.setname.mvp

import com.melsanor.apputils.common.mvp.PresenterModel

internal interface ElleDorSetNameModel : PresenterModel {

    fun goBack()

    fun setSenderName(name: String)

    fun skipSettingName()

    fun logReceiverNamed()
}
