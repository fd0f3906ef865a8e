/*
 * The form's choice, where None means nothing is picked yet and blocks submission.
 */
package com.zendeno.supportdk.faqdk.rating

enum class FaqRating {
    None,
    Happy,
    Upset,
}
