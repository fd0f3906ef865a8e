/*
 * Rating choices; None means not yet rated and blocks submitting.
 */
package com.zendeno.supportchat.faq.rating

enum class FaqRating {
    None, Happy, Upset
}
