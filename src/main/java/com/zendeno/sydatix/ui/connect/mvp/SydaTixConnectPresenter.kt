/*
 * Presenter contract: init supplies the item and box type, and disconnect ends the connection.
 */
package com.zendeno.sydatix.ui.connect.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.data.SydaTixType

interface SydaTixConnectPresenter : Presenter<SydaTixConnectView> {
    fun init(itemId: ItemId, boxType: SydaTixType)
    fun disconnect()
}
