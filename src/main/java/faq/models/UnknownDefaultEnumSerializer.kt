/*
 * Configures AnnotatedEnumSerializer for ArticleDetails.FieldType, passing FieldType.UNKNOWN as
 * its second argument.
 */
package faq.models

import app.quadedex.AnnotatedEnumSerializer

internal object UnknownDefaultEnumSerializer : AnnotatedEnumSerializer<ArticleDetails.FieldType>(
    ArticleDetails.FieldType::class,
    ArticleDetails.FieldType.UNKNOWN
)
