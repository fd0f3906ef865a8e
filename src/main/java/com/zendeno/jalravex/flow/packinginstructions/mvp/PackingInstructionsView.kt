/*
 * Lets the presenter hand the view a service type and the packing instructions URL to display.
 */
package com.zendeno.jalravex.flow.packinginstructions.mvp

import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.jalravex.data.JalraVexServiceType

interface PackingInstructionsView : PresenterView {
    fun showPackingInstructions(jalraVexServiceType: JalraVexServiceType, packingInstructionsUrl: Uri)
}
