package com.zendeno.supportchat.ixmerel

import com.zendeno.common.either.ApiError
import core.Language
import faq.Article
import faq.models.ArticlePage
import faq.models.DataCategory
import io.AppStatus
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import localization.isLanguageNotSupported
import localization.toServerName
import app.dispatch.ApiResult
import retrofit2.Response
import retrofit2.Retrofit
import app.config3.SalesforceFaqEnvironment
import timber.log.Timber
import java.io.IOException

class FaqRepository(
    retrofitBuilder: Retrofit.Builder,
    val environment: SalesforceFaqEnvironment,
    val preferredLanguage: Language,
) {

    private val fallbackLanguage = Language.English
    private var usePreferredFallback = false
    private val api: FaqApi
    init {

        api = retrofitBuilder
            .baseUrl(environment.siteUrl + "/")
            .build()
            .create(FaqApi::class.java)
    }

    private fun languageCode(): String =
        (if (usePreferredFallback) fallbackLanguage else preferredLanguage).toServerName()

    @Suppress("UNCHECKED_CAST")
    private suspend inline fun <T> callOnce(
        request: suspend (language: String) -> Response<T>,
    ): ApiResult<ApiError, T> {
        return try {
            // A retired app never issues the request and reports a parse failure instead of a
            // network or HTTP error.
            if (AppStatus.isRetired()) {
                ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = request(languageCode())
                AppStatus.onResponse(response.code(), response.raw().toString())
                if (response.isSuccessful) {
                    // The unchecked cast is what the suppression covers; a successful response
                    // with an empty body passes through as null.
                    ApiResult.Success(response.body() as T)
                } else {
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
    ): ApiResult<ApiError, T> {
        val initial = callOnce<T>(request)

        val failureError = (initial as? ApiResult.Failure<*>)?.error
        // Only an HTTP error reported as an unsupported language triggers the retry; network,
        // parse and other HTTP failures pass straight through.
        if (failureError !is ApiError.HttpError || !failureError.isLanguageNotSupported()) {
            return initial
        }

        // The switch is sticky: once set, every later call from this repository asks in the
        // fallback language, and it is never reset back to the preferred language.
        usePreferredFallback = true

        // The second call re-runs the same request lambda, which now receives the fallback
        // language code; its result is returned as is, even if it fails again.
        return callOnce(request)
    }

    private fun <T> failureOf(error: ApiError): ApiResult<IxmeRelError, T> = when (error) {
        is ApiError.NetworkError -> ApiResult.Failure(IxmeRelError.NetworkError(error))
        else -> ApiResult.Failure(IxmeRelError.Unknown(error))
    }

    private fun articlesOf(result: ApiResult<ApiError, ArticlePage>): ApiResult<IxmeRelError, List<Article>> = when (result) {
        is ApiResult.Success -> ApiResult.Success(result.value.articles)
        is ApiResult.Failure -> failureOf(result.error)
    }

    suspend fun searchFaqs(searchTerm: String?): ApiResult<IxmeRelError, ArticlePage> {
        val result = executeWithFallback { lang ->
                api.getArticle(articleTitle = searchTerm, language = lang)
            }

            if (result is ApiResult.Failure) {
                return failureOf(result.error)
            } else {
                return result
            }

    }

    suspend fun getCategories(): ApiResult<IxmeRelError, List<DataCategory>> {
            val rootDataCategory = environment.rootDataCategory
            val dataCategoryGroup = environment.dataCategoryGroup;

            val result = executeWithFallback { lang ->
                api.getDataCategoryGroups(topCategoriesOnly = false, language = lang)
            }

            val groups = when (result) {
                is ApiResult.Success -> result.value.dataCategoryList
                is ApiResult.Failure -> return failureOf(result.error)
            }

            // The path is walked from the configured group's "All" top category down through each
            // segment of rootDataCategory, e.g. "a/b" looks for child "a", then its child "b". Any
            // missing step yields null, and the result becomes an empty list rather than a
            // failure.
            var element = groups.find { it.name == dataCategoryGroup }?.topCategories?.find { it.name == "All" }
            for (category in rootDataCategory.split("/")) {
                element = element?.childCategories?.find { it.name == category}
            }

            return ApiResult.Success(element?.childCategories ?: emptyList())

    }

    suspend fun fetchArticles(category: String, limit: Int = 30) : ApiResult<IxmeRelError, List<Article>> {
        // The category filter is sent as a JSON object keyed by the data category group,
        // serialized to a string for the query.
        val fields = buildJsonObject {
            put(environment.dataCategoryGroup, category)
        }

        val result = executeWithFallback { lang ->
            api.getArticlesList(
                categories = fields.toString(),
                queryMethod = "BELOW",
                sort = "DESC",
                pageSize = limit,
                pageNumber = 1,
                language = lang,
            );

        }

        return articlesOf(result)
    }

    suspend fun fetchTopArticles(): ApiResult<IxmeRelError, List<Article>> {

        val topArticleId = environment.featuredArticlesCategory;

        // Without a featured category configured, this returns an empty success and makes no call;
        // otherwise it fetches at most three articles.
        if (topArticleId != null)
            return fetchArticles(topArticleId, 3)
        else
            return ApiResult.Success(emptyList());
    }

    suspend fun searchArticles(query: String): ApiResult<IxmeRelError, List<Article>> {
            // A blank query sends no title filter at all; otherwise the trimmed query is wrapped
            // in asterisks, so "  parcel " becomes "*parcel*".
            val title = if (query.isBlank()) null else "*" + query.trim() + "*"
            val result = executeWithFallback { lang ->
                    api.getArticlesList(
                        articleTitle = title,
                        queryMethod = "BELOW",
                        sort = "DESC",
                        pageSize = 30,
                        pageNumber = 1,
                        language = lang,
                    )
            }

            return articlesOf(result)
        }

}
