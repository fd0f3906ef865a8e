/*
 * The Bundle key under which the article list holder saves and restores its selection.
 */
package com.zendeno.supportdk.faqdk.articlelist

internal const val StateKey = "arg_faq_dk_article_list_item_data"
