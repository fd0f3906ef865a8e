/*
 * Builds per-country Salesforce FAQ and messaging-in-app environments from the remote config, and
 * decides for each backend whether that config should be used at all. The two create functions
 * pick the country's config block and return null unless every required field is present. The two
 * status functions map a backend and country to one of three results: read the remote config, use
 * a fixed sandbox environment, or report nothing available. Fixed Danish and Finnish string
 * constants follow at the end.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend
import com.zendeno.jsoncache.remoteconfig.RemoteConfigSalesforce

/**
 * Returns null if the country's block is absent or lacks siteUrl, dataCategoryGroup or
 * rootDataCategory; featuredArticlesCategory is optional and passes through as null. For example,
 * a faqDk with only siteUrl missing still yields null for Denmark.
 */
internal fun RemoteConfigSalesforce.createFaqEnvironment(
    country: ZendeNoCountry
): SalesforceFaqEnvironment? {
    // The when has no else branch, so the compiler makes it cover every country; adding one forces
    // a branch here.
    val config = when (country) {
        ZendeNoCountry.Sweden -> faqSe
        ZendeNoCountry.Denmark -> faqDk
        ZendeNoCountry.Finland -> faqFi
    }

    if (config == null) {
        return null
    }

    // Each Elvis return turns a nullable field into a non-null constructor argument, so one
    // missing field drops the whole environment.
    val siteUrl = config.siteUrl ?: return null
    val dataCategoryGroup = config.dataCategoryGroup ?: return null
    val rootDataCategory = config.rootDataCategory ?: return null
    val featuredArticlesCategory = config.featuredArticlesCategory

    return SalesforceFaqEnvironment(
        siteUrl = siteUrl,
        dataCategoryGroup = dataCategoryGroup,
        rootDataCategory = rootDataCategory,
        featuredArticlesCategory = featuredArticlesCategory
    )
}

// Prod defers to the remote config; sandbox backends use fixed environments where one exists.
internal fun FaqBackend.faqEnvironmentStatus(
    country: ZendeNoCountry
): EnvironmentStatus {
    return when (this) {
        FaqBackend.Prod -> EnvironmentStatus.UseRemoteConfig
        FaqBackend.BusinessSandbox -> when (country) {
            // Sweden has no FAQ sandbox under either sandbox backend, so it gets Missing rather
            // than falling back to the remote config.
            ZendeNoCountry.Sweden -> EnvironmentStatus.Missing
            ZendeNoCountry.Denmark -> EnvironmentStatus.Exists(SalesforceFaqSandboxEnvironments.businessSandboxDk())
            ZendeNoCountry.Finland -> EnvironmentStatus.Exists(SalesforceFaqSandboxEnvironments.businessSandboxFi())
        }
        FaqBackend.DevSandbox -> when (country) {
            ZendeNoCountry.Sweden -> EnvironmentStatus.Missing
            ZendeNoCountry.Denmark -> EnvironmentStatus.Exists(SalesforceFaqSandboxEnvironments.devSandbox1Dk())
            ZendeNoCountry.Finland -> EnvironmentStatus.Exists(SalesforceFaqSandboxEnvironments.devSandbox1Fi())
        }
    }
}

/**
 * Follows the same all-or-nothing rule as the FAQ builder, with serviceAPI, organizationId and
 * developerName all required.
 */
internal fun RemoteConfigSalesforce.createMessagingInAppEnvironment(
    country: ZendeNoCountry
): SalesforceMessagingInAppEnvironment? {
    val config = when (country) {
        ZendeNoCountry.Sweden -> messagingInAppSe
        ZendeNoCountry.Denmark -> messagingInAppDk
        ZendeNoCountry.Finland -> messagingInAppFi
    }

    if (config == null) {
        return null
    }

    val serviceAPI = config.serviceAPI ?: return null
    val organizationId = config.organizationId ?: return null
    val developerName = config.developerName ?: return null

    return SalesforceMessagingInAppEnvironment(
        serviceAPI = serviceAPI,
        organizationId = organizationId,
        developerName = developerName,
    )
}

/**
 * Unlike the FAQ mapping, DevSandbox has a fixed environment for all three countries; only
 * BusinessSandbox leaves Sweden Missing.
 */
internal fun MessagingInAppBackend.messagingInAppEnvironmentStatus(
    country: ZendeNoCountry,

    ): EnvironmentStatus {
    return when (this) {
        MessagingInAppBackend.Prod -> EnvironmentStatus.UseRemoteConfig
        MessagingInAppBackend.BusinessSandbox -> when (country) {
            ZendeNoCountry.Sweden -> EnvironmentStatus.Missing
            ZendeNoCountry.Denmark -> EnvironmentStatus.Exists(SalesforceMessagingInAppSandboxEnvironments.businessSandboxDk())
            ZendeNoCountry.Finland -> EnvironmentStatus.Exists(SalesforceMessagingInAppSandboxEnvironments.businessSandboxFi())
        }
        MessagingInAppBackend.DevSandbox -> when (country) {
            ZendeNoCountry.Sweden -> EnvironmentStatus.Exists(SalesforceMessagingInAppSandboxEnvironments.devSandboxSe())
            ZendeNoCountry.Denmark -> EnvironmentStatus.Exists(SalesforceMessagingInAppSandboxEnvironments.devSandboxDk())
            ZendeNoCountry.Finland -> EnvironmentStatus.Exists(SalesforceMessagingInAppSandboxEnvironments.devSandboxFi())
        }
    }
}

/**
 * These names exist only for Denmark and Finland; no Swedish value is defined here.
 */
const val FAQ_FEEDBACK_COMMUNITY_NAME_DK = "PN DK Digital App"
const val FAQ_FEEDBACK_COMMUNITY_NAME_FI = "PN FI Digital App"
const val FAQ_ARTICLE_BODY_FIELD_NAME_DK = "Knowledge_Article_DK_Web__c"
const val FAQ_ARTICLE_BODY_FIELD_NAME_FI = "Answer__c"
