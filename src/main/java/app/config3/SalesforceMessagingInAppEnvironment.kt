/*
 * Holds the service endpoint and identity settings for in-app messaging.
 */
package app.config3

data class SalesforceMessagingInAppEnvironment(
    val serviceAPI: String,
    val organizationId: String,
    val developerName: String,
    val isUserVerificationRequired: Boolean,
)
