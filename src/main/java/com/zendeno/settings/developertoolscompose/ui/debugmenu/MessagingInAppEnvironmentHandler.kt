/*
 * Callback over MessagingInAppBackend that passes the chosen backend unchanged to the API
 * environments view model's onMessagingInAppEnvironmentSelected; handlers built on equal view
 * models compare equal.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.data.MessagingInAppBackend
import com.zendeno.settings.developertoolscompose.ui.apienvironments.DebugMenuApiEnvironmentsViewModel

private data class MessagingInAppEnvironmentHandler(private val viewModel: DebugMenuApiEnvironmentsViewModel): (MessagingInAppBackend) -> Unit {
    override fun invoke(backend: MessagingInAppBackend) {
        viewModel.onMessagingInAppEnvironmentSelected(backend)
    }
}
