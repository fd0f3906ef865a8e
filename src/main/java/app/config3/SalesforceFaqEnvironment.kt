/*
 * Holds the site and data category settings for FAQ content.
 */
package app.config3

data class SalesforceFaqEnvironment(
    val siteUrl: String,
    val dataCategoryGroup: String,
    val rootDataCategory: String,
    val featuredArticlesCategory: String? = null,
)
