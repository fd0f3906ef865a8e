package com.salesforce.android.smi.ui.internal.prechat

/**
 * [PreChatViewMode] represents the states the pre-chat form can be in.
 */
internal enum class PreChatViewMode(val value: Int) {
    ConversationStart(0),
    SessionStart(1),
    SubmissionReceipt(2);

    companion object {
        /**
         * Throws NoSuchElementException for any value outside 0 to 2 rather than returning a
         * default.
         */
        fun fromInt(value: Int) = PreChatViewMode.values().first { it.value == value }
    }
}
