/*
 * FAQ connection settings; only featuredArticlesCategory may be absent.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

data class SalesforceFaqEnvironment(
    val siteUrl: String,
    val dataCategoryGroup: String,
    val rootDataCategory: String,
    val featuredArticlesCategory: String? = null,
)
