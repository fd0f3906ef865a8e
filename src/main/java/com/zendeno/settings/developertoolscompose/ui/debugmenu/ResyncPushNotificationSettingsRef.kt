/*
 * Presents a DebugMenuDeviceViewModel as a () -> Unit function object, and calling invoke runs
 * resyncPushNotificationSettings on the view model passed to the constructor.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.device.DebugMenuDeviceViewModel

internal class ResyncPushNotificationSettingsRef(
    compositionViewModel: DebugMenuDeviceViewModel,
) : () -> Unit {
    val viewModel = compositionViewModel

    fun invokeResyncPushNotificationSettings() { viewModel.resyncPushNotificationSettings() }

    override fun invoke() = invokeResyncPushNotificationSettings()
}
