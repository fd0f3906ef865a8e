/*
 * Builds a CoreConfiguration from a messaging environment's service API, organization id and
 * developer name, in that order.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceMessagingInAppEnvironment
import com.salesforce.android.smi.core.CoreConfiguration

internal fun SalesforceMessagingInAppEnvironment.toCoreConfiguration() = CoreConfiguration(
    serviceAPI,
    organizationId,
    developerName,
)
