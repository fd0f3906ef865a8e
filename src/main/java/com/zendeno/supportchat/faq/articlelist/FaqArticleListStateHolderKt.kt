/*
 * Bundle key that both saveToState and restoreState use for the selected category.
 */
package com.zendeno.supportchat.faq.articlelist

internal const val ARG_FAQ_ARTICLE_LIST_ITEM_DATA = "arg_faq_article_list_item_data"
