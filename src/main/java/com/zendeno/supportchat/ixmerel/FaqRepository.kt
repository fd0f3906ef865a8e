/*
 * Fetches FAQ content (category trees, article lists, search results, article details and the
 * image base URL) from a FAQ web API whose address comes from the current FAQ environment. Each
 * public call first reads that environment, returning ConfigMissing when there is none. Requests
 * then go through executeWithFallback, which calls callOnce with the current language code and
 * makes one retry in English when the server reports an invalid filter language. callOnce turns a
 * Retrofit Response or exception into ApiResult, and failureOf maps failures to IxmeRelError. The
 * built API, its environment and the fallback flag are fields shared by every call on the
 * instance.
 */
package com.zendeno.supportchat.ixmerel

import android.net.Uri
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.supportchat.faq.common.FaqArticleListName
import com.zendeno.supportchat.ixmerel.models.ArticleDetails
import faq.models.ArticlePage
import faq.models.ArticleSummary
import faq.models.DataCategory
import io.AppStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.dispatch.ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceFaqEnvironment
import timber.log.Timber
import java.io.IOException

/**
 * With javax.inject the injector hands out one instance per component, so the cached API and the
 * fallback flag are shared by all callers in that component.
 */
@Singleton
class FaqRepository @Inject constructor(
    @BelongsTo(QualifiedModule.FAQ) private val retrofitBuilder: Retrofit.Builder,
    private val salesforceConfigurationRepository: SalesforceConfigurationRepository,
) {

    private val fallbackLanguage = ZendeNoLanguage.English
    /**
     * Read by languageCode; it is set only while executeWithFallback runs its retry.
     */
    private var usePreferredFallback = false

    // The API is built for the FAQ environment of the current backend and country, and built again
    // when that environment changes.
    private var environment: SalesforceFaqEnvironment? = null
    private var api: FaqApi? = null

    /**
     * The cached API is reused when the stored environment equals the argument under ==; any other
     * environment builds a new API and replaces both cached fields.
     */
    private fun apiFor(environment: SalesforceFaqEnvironment): FaqApi {
        api?.takeIf { this.environment == environment }?.let { return it }
        return retrofitBuilder
            .baseUrl(environment.siteUrl + "/")
            .build()
            .create(FaqApi::class.java)
            .also {
                // Both fields are set only after create succeeds, so a throw while building keeps
                // the previous pair.
                this.environment = environment
                api = it
            }
    }

    // The preferred language follows the app's current language on every call.
    private fun languageCode(): String =
        (if (usePreferredFallback) fallbackLanguage else ZendeNoLanguage.currentLanguage).toSalesforceAcceptLanguage()

    /**
     * The suppression covers the cast of response.body() to T.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> callOnce(
        request: suspend (language: String) -> Response<T>,
    ): ApiResult<T> {
        // This also catches exceptions thrown inside request, including those from apiFor while it
        // builds the API.
        return try {
            // While the app is retired no request is sent, and the result is a FailedToParse
            // failure wrapping an Error.
            if (AppStatus.isRetired()) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                // The language is read when the request is made, so the retry picks up the flag
                // that executeWithFallback has set.
                val response = request(languageCode())
                // Every response, successful or not, is reported to AppStatus with its code and
                // raw description.
                AppStatus.onResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    ApiResult.Success(response.body() as T)
                } else {
                    // The error body is read here, so an IOException while reading it is caught
                    // below as a NetworkError.
                    ApiResult.Failure(
                        ApiError.HttpError(
                            response.raw().request.url.toString(),
                            response.code(),
                            response.message(),
                            response.errorBody()?.string(),
                        )
                    )
                }
            }
        } catch (e: IOException) {
            // IOException is caught before the general Exception, so transport failures map to
            // NetworkError and all other exceptions map to FailedToParse.
            Timber.e(e)
            ApiResult.Failure(ApiError.NetworkError)
        } catch (e: Exception) {
            Timber.e(e)
            ApiResult.Failure(ApiError.FailedToParse(e))
        }
    }

    // Retries once in the fallback language when the first call fails with a language error.
    private suspend fun <T> executeWithFallback(
        request: suspend (language: String) -> Response<T>,
    ): ApiResult<T> {
        val initial = callOnce<T>(request)

        // Successes, network failures, parse failures and HTTP errors with any other cause are
        // returned unchanged. Only an HttpError whose isInvalidFilterLanguage holds leads to a
        // retry.
        val failureError = (initial as? ApiResult.Failure)?.error
        if (failureError !is ApiError.HttpError || !failureError.isInvalidFilterLanguage()) {
            return initial
        }

        // The switch covers only the retry; it is reset afterwards so later calls from this
        // repository ask in the preferred language again.
        usePreferredFallback = true

        // The retry's result is returned whatever it is, with no third attempt. The finally block
        // clears the flag even if the retry throws.
        return try {
            callOnce(request)
        } finally {
            usePreferredFallback = false
        }
    }

    /**
     * NetworkError stays distinct, and every other ApiError kind becomes Unknown.
     */
    private fun <T> failureOf(error: ApiError): Either<IxmeRelError, T> = when (error) {
        is ApiError.NetworkError -> Either.Error(IxmeRelError.NetworkError(error))
        else -> Either.Error(IxmeRelError.Unknown(error))
    }

    /**
     * Only the article list of the page is kept. Paging data is dropped.
     */
    private fun articlesOf(result: ApiResult<ArticlePage>): Either<IxmeRelError, List<ArticleSummary>> = when (result) {
        is ApiResult.Success -> Either.Success(result.value.articles)
        is ApiResult.Failure -> failureOf(result.error)
    }

    // Without a FAQ environment for the current backend and country no request can be made.
    private suspend fun currentEnvironment(): SalesforceFaqEnvironment? =
        salesforceConfigurationRepository.faqEnvironment()

    /**
     * Base URL for the images in article bodies: the FAQ site's scheme and host, with the path
     * cleared; null without a FAQ environment.
     */
    suspend fun getImageBaseUrl(): String? =
        currentEnvironment()?.siteUrl?.let {
            // Setting the path to null removes the path of siteUrl, while scheme, authority, and
            // any query or fragment are kept.
            Uri.parse(it)
                .buildUpon()
                .path(null)
                .toString()
        }

    suspend fun getArticleDetails(articleId: String): Either<IxmeRelError, ArticleDetails> {
        val environment = currentEnvironment() ?: return Either.Error(IxmeRelError.ConfigMissing())
        // The environment is read once, so the first attempt and the retry use the same API.
        val result = executeWithFallback { lang ->
                apiFor(environment).getArticle(id = articleId, locale = lang)
            }

            return when (result) {
                is ApiResult.Failure -> failureOf(result.error)
                is ApiResult.Success -> Either.Success(result.value)
            }

    }

    suspend fun getCategories(): Either<IxmeRelError, List<DataCategory>> {
            val environment = currentEnvironment() ?: return Either.Error(IxmeRelError.ConfigMissing())
            val rootDataCategory = environment.rootDataCategory
            val dataCategoryGroup = environment.dataCategoryGroup;

            val result = executeWithFallback { lang ->
                apiFor(environment).getDataCategoryGroups(topCategoriesOnly = false, locale = lang)
            }

            val groups = when (result) {
                is ApiResult.Success -> result.value.categoryGroups
                is ApiResult.Failure -> return failureOf(result.error)
            }

            // Example: with rootDataCategory "A/B", the walk starts at the group's top category
            // "All", goes to its child "A", then to that child's child "B", and returns B's
            // children. A missing step makes element null, and the result is an empty list rather
            // than an error.
            var element = groups.find { it.name == dataCategoryGroup }?.topCategories?.find { it.name == "All" }
            for (category in rootDataCategory.split("/")) {
                element = element?.childCategories?.find { it.name == category}
            }

            return Either.Success(element?.childCategories ?: emptyList())

    }

    // The list name is the data category whose articles the list shows.
    suspend fun getArticles(name: FaqArticleListName): Either<IxmeRelError, List<ArticleSummary>> =
        getCategoryArticles(name.name)

    /**
     * Only page 1 is requested, so at most limit articles come back; the default is 30.
     */
    suspend fun getCategoryArticles(category: String, limit: Int = 30) : Either<IxmeRelError, List<ArticleSummary>> {
        val environment = currentEnvironment() ?: return Either.Error(IxmeRelError.ConfigMissing())
        // Example: group "Topics" and category "Billing" give the string {"Topics":"Billing"} as
        // the categories filter.
        val fields = buildJsonObject {
            put(environment.dataCategoryGroup, category)
        }

        val result = executeWithFallback { lang ->
            apiFor(environment).getArticlesList(
                categories = fields.toString(),
                queryMethod = "BELOW",
                order = "DESC",
                pageSize = limit,
                pageNumber = 1,
                locale = lang,
            );

        }

        return articlesOf(result)
    }

    suspend fun getFeaturedArticles(): Either<IxmeRelError, List<ArticleSummary>> {

        val environment = currentEnvironment() ?: return Either.Error(IxmeRelError.ConfigMissing())
        // The value is used as a category name and passed to getCategoryArticles with a limit of
        // 3. When it is null the result is an empty success, not an error.
        val topArticleId = environment.featuredArticlesCategory;

        if (topArticleId != null)
            return getCategoryArticles(topArticleId, 3)
        else
            return Either.Success(emptyList());
    }

    suspend fun searchArticles(query: String): Either<IxmeRelError, List<ArticleSummary>> {
            val environment = currentEnvironment() ?: return Either.Error(IxmeRelError.ConfigMissing())
            // Example: "  refund " becomes "*refund*". A blank query sends q as null, so the
            // request carries no text filter.
            val title = if (query.isBlank()) null else "*" + query.trim() + "*"
            val result = executeWithFallback { lang ->
                    apiFor(environment).getArticlesList(
                        q = title,
                        queryMethod = "BELOW",
                        order = "DESC",
                        pageSize = 30,
                        pageNumber = 1,
                        locale = lang,
                    )
            }

            return articlesOf(result)
        }

}
