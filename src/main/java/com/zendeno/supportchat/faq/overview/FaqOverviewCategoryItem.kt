/*
 * Pairs a category's name with a separate label for the FAQ overview.
 */
package com.zendeno.supportchat.faq.overview

data class FaqOverviewCategoryItem(
    val name: String,
    val label: String
)
