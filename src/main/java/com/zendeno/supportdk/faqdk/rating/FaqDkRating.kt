/*
 * Rating choices; None means nothing chosen, so submit is refused.
 */
package com.zendeno.supportdk.faqdk.rating

internal enum class FaqDkRating {
    None,
    Happy,
    Upset
}
