/*
 * Declares suspend Retrofit calls to a knowledge-article REST service: data category groups, one
 * article by id, and a paged, filterable article list. Each call sends the caller's locale as the
 * Accept-Language header and returns the raw Response, so callers must check success and the body
 * themselves.
 */
package com.zendeno.supportchat.ixmerel

import com.zendeno.supportchat.ixmerel.models.ArticleDetails
import faq.models.ArticlePage
import faq.models.DataCategoryGroupsList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface FaqApi {

    /**
     * sObjectName defaults to KnowledgeArticleVersion, so only topCategoriesOnly and locale must
     * be given.
     */
    @GET("services/data/v44.0/support/dataCategoryGroups")
    suspend fun getDataCategoryGroups(
        @Query("sObjectName") sObjectName: String = "KnowledgeArticleVersion",
        @Query("topCategoriesOnly") topCategoriesOnly: Boolean,
        @Header("Accept-Language") locale: String
    ): Response<DataCategoryGroupsList>

    @GET("services/data/v44.0/support/knowledgeArticles/{id}")
    suspend fun getArticle(
        @Path("id") id: String,
        @Header("Accept-Language") locale: String
    ): Response<ArticleDetails>

    /**
     * Retrofit leaves null query arguments out of the request, so every filter and paging value is
     * optional.
     */
    @GET("services/data/v44.0/support/knowledgeArticles")
    suspend fun getArticlesList(
        @Query("categories") categories: String? = null,
        @Query("q") q: String? = null,
        @Query("queryMethod") queryMethod: String? = null,
        @Query("sort") sort: String? = null,
        @Query("order") order: String? = null,
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageNumber") pageNumber: Int? = null,
        @Header("Accept-Language") locale: String
    ): Response<ArticlePage>
}
