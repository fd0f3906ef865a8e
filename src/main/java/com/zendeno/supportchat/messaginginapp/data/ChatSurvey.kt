package com.zendeno.supportchat.messaginginapp.data

/**
 * Parsed from a system status message; only used when isValid holds.
 */
data class ChatSurvey(
    val systemMessage: String,
    val introText: String,
    val linkTitle: String,
    val linkHref: String,
) {
    /**
     * Checks if the object is valid by verifying if none
     * of its string properties are empty.
     *
     * @return true if the object is valid, false otherwise.
     */
    fun isValid(): Boolean =
        systemMessage.isNotEmpty() &&
        introText.isNotEmpty() &&
        linkTitle.isNotEmpty() &&
        linkHref.isNotEmpty()
}
