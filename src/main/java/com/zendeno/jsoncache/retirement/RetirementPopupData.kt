package com.zendeno.jsoncache.retirement

/**
 * Has no dismissibility flag, unlike RetirementPopup.
 */
data class RetirementPopupData(
    val title: String,

    val message: String,

    /**
     * Optional link title
     * For instance, "Update App"
     */
    val linkTitle: String?,

    /**
     * Optional link url
     */
    val url: String?,
)
