/*
 * Builds a CoreConfiguration from the environment's service API, organization ID and developer
 * name, passed positionally in that order.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceMessagingInAppEnvironment
import com.salesforce.android.smi.core.CoreConfiguration

fun createCoreConfiguration(environment: SalesforceMessagingInAppEnvironment) = CoreConfiguration(
    environment.serviceAPI,
    environment.organizationId,
    environment.developerName,
)
