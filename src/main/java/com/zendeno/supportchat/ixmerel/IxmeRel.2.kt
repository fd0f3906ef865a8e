/*
 * Fetches FAQ categories and articles from a Retrofit FAQ service built on the environment's site
 * URL, and returns them as Either results with IxmeRelError failures. Each public method passes
 * executeCall a lambda that takes a language code. executeCall runs it through attemptCall and, on
 * a retryable HTTP error, repeats it once with English. attemptCall turns the response or a thrown
 * exception into an ApiError, and the public methods then map NetworkError to
 * IxmeRelError.NetworkError and any other ApiError to IxmeRelError.Unknown. The only mutable state
 * is the fallback-language flag, which executeCall sets for the retry and then clears.
 */
package com.zendeno.supportchat.ixmerel

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceFaqEnvironment
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.supportchat.ixmerel.models.ArticleDetails
import com.zendeno.supportchat.ixmerel.models.ArticleSummary
import com.zendeno.supportchat.ixmerel.models.DataCategory
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber
import java.io.IOException

// Wrapper around FaqApi that maps its responses to IxmeRelError results
class IxmeRel(
    retrofitBuilder: Retrofit.Builder,
    val environment: SalesforceFaqEnvironment,
    val preferredLanguage: ZendeNoLanguage,
) {
    // Initialize our baseUrl based on the requested parameters
    private val api = retrofitBuilder.baseUrl("${environment.siteUrl}/").build().create(FaqApi::class.java)

    /**
     * Read through activeLanguage on every attempt; executeCall is the only place that sets it,
     * and only while a retry runs.
     */
    private var useFallbackLanguage = false
    private val fallbackLanguage = ZendeNoLanguage.English

    /**
     * This code is passed as the language argument of each API call, and it follows the fallback
     * flag, so it can differ between the first attempt and the retry.
     */
    private fun languageCode(): String {
        return activeLanguage().toLanguageCode()
    }

    private fun activeLanguage(): ZendeNoLanguage {
        return if (useFallbackLanguage) fallbackLanguage else preferredLanguage
    }

    // On a retryable HTTP error, switches to the fallback language and tries once more
    private suspend fun <T> executeCall(apiCall: suspend (String) -> Response<T>): Either<ApiError, T> {
        val response = attemptCall(apiCall)
        val apiError = (response as? Either.Error)?.value
        // Only a retryable HTTP error triggers a second attempt. A network error, a parse failure
        // or a non-retryable status is returned from the first attempt unchanged, and the retry's
        // result is returned as it is, so there are at most two calls.
        return if (apiError is ApiError.HttpError && apiError.isRetryable) {
            // The switch covers only the retry, which runs in the fallback language; it is reset
            // afterwards so later calls on this client use the preferred language again.
            useFallbackLanguage = true
            try {
                attemptCall(apiCall)
            } finally {
                useFallbackLanguage = false
            }
        } else {
            response
        }
    }

    private suspend fun <T> attemptCall(apiCall: suspend (String) -> Response<T>): Either<ApiError, T> {
        return try {
            // The early return still yields an Error, so callers get IxmeRelError.Unknown rather
            // than an exception when the app is retired.
            if (RetirementChecker.appIsRetired) {
                return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            }

            val response = apiCall(languageCode())

            // This runs before the success check, so the retirement checker sees every received
            // response, failed ones included.
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

            if (response.isSuccessful) {
                Either.Success(response.body())
            } else {
                // A non-2xx status becomes an HttpError carrying the request URL, status code,
                // message and the error body read as text; the body is null when Retrofit supplies
                // none.
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request().url().toString(),
                        statusCode = response.code(),
                        statusMessage = response.message(),
                        body = response.errorBody()?.string()
                    )
                )
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception so connection failures map to
            // NetworkError, which callers report separately; any other thrown exception becomes
            // FailedToParse.
            Timber.e(e)
            Either.Error(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            Either.Error(ApiError.FailedToParse(e))
        }
    }

    /**
     * The lambda receives the language code chosen in attemptCall; the error mapping here matches
     * that of every other public method.
     */
    suspend fun getArticleDetails(articleId: String): Either<IxmeRelError, ArticleDetails> = when (val response = executeCall { api.getArticleDetails(articleId, it) }) {
        is Either.Error -> when (response.value) {
            is ApiError.NetworkError -> Either.Error(IxmeRelError.NetworkError(response.value))
            else -> Either.Error(IxmeRelError.Unknown(response.value))
        }

        is Either.Success -> Either.Success(response.value)
    }

    suspend fun getCategories(): Either<IxmeRelError, List<DataCategory>> {
        val rootDataCategory = environment.rootDataCategory
        val dataCategoryGroup = environment.dataCategoryGroup

        return when (val response = executeCall { api.getDataCategoryGroups(topCategoriesOnly = false, language = it) }) {
            is Either.Error -> when (response.value) {
                is ApiError.NetworkError -> Either.Error(IxmeRelError.NetworkError(response.value))
                else -> Either.Error(IxmeRelError.Unknown(response.value))
            }

            is Either.Success -> {
                // A missing link anywhere in the path yields a success with an empty list, not an
                // error; for example, if no group is named dataCategoryGroup, the result is
                // Success(emptyList()).
                val categories = response.value.categoryGroups
                    .firstOrNull { it.name == dataCategoryGroup } // First, we find our category tree...
                    ?.topCategories
                    ?.firstOrNull { it.name == "All" } // Then we find the "All" category
                    ?.childCategories
                    ?.firstOrNull { it.name == rootDataCategory } // Then we look for our top-level category
                    ?.childCategories ?: emptyList() // Finally, return our child categories (or an empty list if there is an issue somewhere along the way)

                Either.Success(categories)
            }
        }
    }

    suspend fun getCategoryArticles(
        categoryName: String,
        limit: Int = 30
    ): Either<IxmeRelError, List<ArticleSummary>> {
        val dataCategoryGroup = environment.dataCategoryGroup

        // The filter is a one-entry JSON object from group to category, so group G and category C
        // serialize to {"G":"C"}. Only page 1 is requested, with limit as the page size.
        val categoryFilter = buildJsonObject { put(dataCategoryGroup, categoryName) }

        return when (val response = executeCall { api.getArticlesList(categoryFilter.toString(), queryMethod = "BELOW", order = "DESC", pageSize = limit, pageNumber = 1, language = it) }) {
            is Either.Error -> when (response.value) {
                is ApiError.NetworkError -> Either.Error(IxmeRelError.NetworkError(response.value))
                else -> Either.Error(IxmeRelError.Unknown(response.value))
            }

            is Either.Success -> Either.Success(response.value.articles)
        }
    }

    suspend fun getFeaturedArticles(): Either<IxmeRelError, List<ArticleSummary>> {
        val featuredArticlesCategory = environment.featuredArticlesCategory
        // With no featured category configured, the result is an empty success and no request is
        // made; otherwise the category's articles are fetched with a page size of 3.
        return if (featuredArticlesCategory == null) Either.Success(listOf())
        else getCategoryArticles(featuredArticlesCategory, 3)
    }

    /**
     * A blank query sends no search term. Otherwise the query is trimmed and wrapped in asterisks,
     * so "  wifi " becomes "*wifi*"; the page size is fixed at 30.
     */
    suspend fun searchArticles(query: String): Either<IxmeRelError, List<ArticleSummary>> = when (val response = executeCall { api.getArticlesList(search = if (query.isBlank()) null else "*${query.trim()}*", queryMethod = "BELOW", order = "DESC", pageSize = 30, pageNumber = 1, language = it) }) {
        is Either.Error -> when (response.value) {
            is ApiError.NetworkError -> Either.Error(IxmeRelError.NetworkError(response.value))
            else -> Either.Error(IxmeRelError.Unknown(response.value))
        }

        is Either.Success -> Either.Success(response.value.articles)
    }
}
