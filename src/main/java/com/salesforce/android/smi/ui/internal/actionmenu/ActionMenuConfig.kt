package com.salesforce.android.smi.ui.internal.actionmenu

/**
 * A container for the configuration options that define what is presented by the action menu.
 */
internal data class ActionMenuConfig(
    val showAttachPhoto: Boolean = true,
    val showTakePhoto: Boolean = true,
    val showAttachFile: Boolean = true,
    val showAgentTransfer: Boolean = false
)
