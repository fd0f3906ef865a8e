/*
 * Adapts a DebugMenuLiveTrackingViewModel to the (String?) -> Unit function type, and invoke
 * accepts a nullable String and forwards it, null included, to setLiveTrackingTestItem.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.livetracking.DebugMenuLiveTrackingViewModel

internal class SetLiveTrackingTestItemRef(
    compositionViewModel: DebugMenuLiveTrackingViewModel,
) : (String?) -> Unit {
    val viewModel = compositionViewModel

    fun invokeSetLiveTrackingTestItem(testItem: String?) { viewModel.setLiveTrackingTestItem(testItem) }

    override fun invoke(testItem: String?) = invokeSetLiveTrackingTestItem(testItem)
}
