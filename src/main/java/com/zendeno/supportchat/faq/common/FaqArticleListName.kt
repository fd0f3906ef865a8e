/*
 * Wraps an article list name so it can be passed in bundles and intents.
 */
package com.zendeno.supportchat.faq.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
@JvmInline
value class FaqArticleListName(val name: String) : Parcelable
