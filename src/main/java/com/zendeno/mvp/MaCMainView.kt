/*
 * Declares the screen actions the main presenter drives: parcel search, push navigation, customs,
 * location finders, external URLs and flex flow data. It also declares a progress dialog that the
 * presenter shows before its suspending lookups and hides afterwards.
 */
package com.zendeno.mvp

import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.OpenFlexFlowData
import com.zendeno.PushDestination
import com.zendeno.common.utils.CustomsLinkData
import com.zendeno.common.utils.NttLinkData

interface MaCMainView : PresenterView {
    fun searchForParcelId(nttLinkData: NttLinkData)
    fun navigateToPushDestination(pushDestination: PushDestination)
    fun showDiagnosticsDialog()
    fun openUrlExternally(decodedUri: Uri?)
    fun openCustoms(customsLinkData: CustomsLinkData)
    fun openFindJallevanLocations()
    fun openFindPostboxLocations()
    fun showProgressDialog()
    fun hideProgressDialog()
    fun handleOpenFlexFlowData(openFlexFlowData: OpenFlexFlowData)
}
