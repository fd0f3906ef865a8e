package com.salesforce.android.smi.core.data.domain.remoteConfiguration

/**
 * The deployment's configuration as the service gives it. [forms] is empty when the deployment
 * asks for no pre-chat form.
 */
data class RemoteConfiguration(
    val forms: List<PreChatConfiguration>,
    val timestamp: Long,
)
