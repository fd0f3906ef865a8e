package com.zendeno.supportchat.ixmerel.models

import app.quadedex.AnnotatedEnumSerializer

/**
 * Reads an article field type by its name; a type this app does not know becomes UNKNOWN
 * instead of failing the whole article.
 */
internal object ArticleFieldTypeSerializer : AnnotatedEnumSerializer<ArticleDetails.ArticleFieldType>(
    ArticleDetails.ArticleFieldType::class,
    ArticleDetails.ArticleFieldType.UNKNOWN,
)
