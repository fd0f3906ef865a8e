/*
 * Lists the FAQ and in-app messaging backends offered on the API environments screen, each with
 * its display name and whether it is selected and available; both lists start empty.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments

import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend

data class ApiEnvironmentsState(
    val faqEnvironments: List<FaqEnvironment> = emptyList(),
    val messagingInAppEnvironments: List<MessagingInAppEnvironment> = emptyList(),
) {

    data class FaqEnvironment(
        val env: FaqBackend,
        val name: String,
        val selected: Boolean,
        val available: Boolean,
    )

    data class MessagingInAppEnvironment(
        val env: MessagingInAppBackend,
        val name: String,
        val selected: Boolean,
        val available: Boolean,
    )
}
