/*
 * Three required settings for one country's messaging-in-app connection.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

data class SalesforceMessagingInAppEnvironment(
    val serviceAPI: String,
    val organizationId: String,
    val developerName: String,
)
