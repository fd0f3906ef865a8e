/*
 * Runs FAQ lookups through one `FaqRepository`, built on first use and cached in a mutable field.
 * The client is rebuilt when the default language or the first FAQ environment from the Salesforce
 * config store no longer matches the values it was built with. Each public lookup first gets the
 * client from `getOrCreateClient`, then unwraps each result with an `ErrorCapturingUnwrapper`. A
 * failing step throws `BindThrowable`, which is caught and returned as the captured error. Two
 * helpers give the article object name, chosen by the user profile country, and a base URL taken
 * from the environment's site URL.
 */
package com.zendeno.supportchat.ixmerel

import android.net.Uri
import core.Language
import app.core.SupportedCountry
import app.dispatch.ApiResult
import app.dispatch.ErrorCapturingUnwrapper
import app.settings3.SettingsStore
import com.zendeno.common.either.BindThrowable
import eb0.x_2
import faq.models.ArticleDetails
import ib0.a_2
import app.config3.ConsentManager
import app.config3.SalesforceConfigStore

class IxmeRelProvider(
    private val faqRetrofitBuilder: x_2.b_2,
    private val salesforceConfigurationRepository: SalesforceConfigStore,
    private val featureToggleRepository: ConsentManager,
    private val commonPreferences: SettingsStore
) {
    /**
     * Stays null until `createClient` first succeeds. It is set back to null when the config
     * changes, so the next call builds a new client.
     */
    private var repository: FaqRepository? = null

    // Drops the cached client when the language or the FAQ environment has changed.
    private suspend fun getOrCreateClient(): ApiResult<FaqRepository> {
        repository?.let {
            if (it.preferredLanguage != Language.defaultLanguage()) {
                a_2.a.a("FAQ API config has changed, recreating the API client.")
                repository = null
            } else if (it.environment != getFaqEnvironment()) {
                a_2.a.a("FAQ API config has changed, recreating the API client.")
                repository = null
            }
        }
        // A failed creation leaves the field null, so the next call tries again instead of caching
        // the failure.
        return repository?.let {
            ApiResult.Success(it)
        } ?: createClient().also {
            when (it) {
                is ApiResult.Success -> repository = it.data
                is ApiResult.Failure -> {}
            }
        }
    }

    private suspend fun getFaqEnvironment() = salesforceConfigurationRepository.firstFaqEnvironment()

    private suspend fun createClient(): ApiResult<FaqRepository> {
        val conf = getFaqEnvironment()
        return when {
            // With no FAQ environment configured, this returns a `ConfigMissing` failure instead
            // of a client, and the caller's unwrapper passes that failure back.
            conf == null -> {
                ApiResult.Failure(IxmeRelError.ConfigMissing())
            }
            else -> {
                ApiResult.Success(
                    FaqRepository(faqRetrofitBuilder, conf, Language.defaultLanguage())
                )
            }
        }
    }

    suspend fun getArticleObjectName(): String {
        // This `when` has no else branch, so it must cover every `SupportedCountry` value; adding
        // a country makes this method stop compiling until a branch is added.
        return when (commonPreferences.userProfile) {
            SupportedCountry.Sweden -> "Answer_Minified__c"
            SupportedCountry.Denmark -> "Answer_Minified__c"
            SupportedCountry.Finland -> "Answer__c"
        }
    }

    suspend fun getBaseUrl(): String? {
        return getFaqEnvironment()
            ?.siteUrl?.let {
                Uri.parse(it)
                    .buildUpon()
                    .path(null)
                    .toString()
            }
    }

    suspend fun searchArticle(
        query: String
    ): ApiResult<ArticleDetails> {
        val unwrapper = ErrorCapturingUnwrapper()
        // `execute` returns the success value, or records the failure and throws `BindThrowable`.
        // `getError` then returns that recorded failure, so a config error and a request error
        // both come back as the result.
        return try {
            val repository =
                unwrapper.execute(getOrCreateClient())
            val result = repository.searchFaqs(query)
            ApiResult.Success(unwrapper.execute(result))
        } catch (exception: BindThrowable) {
            unwrapper.getError()
        }
    }

    suspend fun searchArticles(query: String): ApiResult<List<ArticleHit>> {
        val unwrapper = ErrorCapturingUnwrapper()
        return try {
            // Each call here may rebuild the client first, so the search uses the current language
            // and environment.
            val repository = unwrapper.execute(getOrCreateClient())
            val result = unwrapper.execute(
                repository.searchArticles(query = query)
            )
            ApiResult.Success(result)
        } catch (exception: BindThrowable) {
            unwrapper.getError()
        }
    }

    suspend fun getCategories(): ApiResult<List<IxmeRelTopic>> {
        val unwrapper = ErrorCapturingUnwrapper()
        return try {
            val repository = unwrapper.execute(getOrCreateClient())
            val result = repository.getCategories()
            ApiResult.Success(unwrapper.execute(result))
        } catch (exception: BindThrowable) {
            unwrapper.getError()
        }
    }

    suspend fun getArticles(category: String): ApiResult<List<ArticleHit>> {
        val unwrapper = ErrorCapturingUnwrapper()
        return try {
            val repository = unwrapper.execute(getOrCreateClient())
            val result = unwrapper.execute(
                repository.fetchArticles(
                    category = category
                )
            )
            ApiResult.Success(result)
        } catch (exception: BindThrowable) {
            unwrapper.getError()
        }
    }

    suspend fun getTopArticles(): ApiResult<List<ArticleHit>> {
        val unwrapper = ErrorCapturingUnwrapper()
        return try {
            val repository = unwrapper.execute(getOrCreateClient())
            val result = unwrapper.execute(repository.fetchTopArticles())
            ApiResult.Success(result)
        } catch (exception: BindThrowable) {
            unwrapper.getError()
        }
    }
}
