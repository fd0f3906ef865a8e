/*
 * Declares the presenter contract for incoming deep links and push extras, bottom-tab selection
 * and tracking-list navigation. The generic Presenter type ties this presenter to a MaCMainView.
 */
package com.zendeno.mvp

import android.net.Uri
import android.os.Bundle
import com.melsanor.apputils.common.mvp.Presenter
import app.main.tabs.MainTab as Tab
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId

internal interface MaCMainPresenter : Presenter<MaCMainView> {
    fun onDeepLinkReceived(uri: Uri)
    fun handleDeeplink(uri: Uri)
    fun canHandleDeepLink(uri: Uri): Boolean
    fun selectBottomTab(tab: Tab)
    fun onPushReceived(extras: Bundle)
    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)
    fun navigateToTrackingDetails(itemId: ItemId)
}
