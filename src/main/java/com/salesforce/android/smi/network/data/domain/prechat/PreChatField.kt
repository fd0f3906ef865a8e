package com.salesforce.android.smi.network.data.domain.prechat

/**
 * A field of a pre-chat form. Hidden fields are not shown to the user: the app fills
 * [userInput] itself before the form is submitted.
 */
interface PreChatField {
    val name: String
    val order: Int
    val required: Boolean
    val isHidden: Boolean
    var userInput: String
}
