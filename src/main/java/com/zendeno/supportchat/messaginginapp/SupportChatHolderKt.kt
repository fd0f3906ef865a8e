/*
 * Builds a CoreConfiguration from a SalesforceMessagingInAppEnvironment, passing its service API,
 * organization ID and developer name positionally in that order.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceMessagingInAppEnvironment
import com.salesforce.android.smi.core.CoreConfiguration

internal fun SalesforceMessagingInAppEnvironment.toCoreConfiguration(): CoreConfiguration {
    val serviceAPI = serviceAPI
    val organizationId = organizationId
    val developerName = developerName

    return CoreConfiguration(serviceAPI, organizationId, developerName)
}
