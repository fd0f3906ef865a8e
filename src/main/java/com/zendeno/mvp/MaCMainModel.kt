/*
 * Declares the model operations a main-screen presenter can call: switching the bottom tab,
 * resolving push extras and flex links, scheduling push sync, setting up shortcuts, driving the
 * tracking list, tagging analytics, enabling dev mode, expanding short URLs and storing
 * credentials. Suspend members must be called from a coroutine, and several return nullable
 * results.
 */
package com.zendeno.mvp

import android.os.Bundle
import com.melsanor.apputils.common.mvp.PresenterModel
import com.zendeno.OpenFlexFlowData
import com.zendeno.PushDestination
import app.main.tabs.MainTab as Tab
import com.zendeno.common.either.Either
import com.zendeno.common.utils.FlexLinkData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.common.data.TrackingSyncError

internal interface MaCMainModel : PresenterModel {

    fun setBottomTab(tab: Tab)

    suspend fun getOpenFlexFlowData(flexLinkData: FlexLinkData): OpenFlexFlowData?

    suspend fun pushDestinationSingle(extras: Bundle): Either<TrackingSyncError, PushDestination>?

    fun syncPushNotifications()

    suspend fun setupShortcuts()

    fun scrollToFirstItemInShipment(shipmentId: ShipmentId)

    fun navigateToTrackingDetails(itemId: ItemId)

    fun addFlexFlowFlurryArguments()

    fun addInputTypeToFlurryEvent()

    fun enableDevMode()

    suspend fun getRedirectUrlFromUrl(url: String): String?

    suspend fun insertSydatixCredentials(credentialsData: String, accessId: String, itemId: ItemId)
}
