/*
 * Holds one preview flag, which stays false unless set.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

data class InAppMessagingState(
    val showAllPreviews: Boolean = false,
)
