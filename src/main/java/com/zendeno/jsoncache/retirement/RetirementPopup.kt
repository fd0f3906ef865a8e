package com.zendeno.jsoncache.retirement

/**
 * The link button appears only when both link and url are non-blank.
 */
data class RetirementPopup(
    val title: String,

    val message: String,

    /**
     * Optional link title for the link button
     * For instance, "Update App"
     */
    val link: String?,

    /**
     * Optional link url for the link button
     */
    val url: String?,

    val isDismissible: Boolean
)
