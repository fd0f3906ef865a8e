/*
 * Contract for reading a snapshot of the flow's state and writing one back.
 */
package com.zendeno.ost.state.mvp

import com.melsanor.apputils.common.mvp.PresenterModel

interface OstStateRestorationModel : PresenterModel {
    val state: OstState<*>
    fun restoreState(state: OstState<*>)
}
