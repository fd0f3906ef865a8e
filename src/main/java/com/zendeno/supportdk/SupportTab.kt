package com.zendeno.supportdk

/**
 * The tabs of the DK support overview, in pager order: Chat first, then FAQ.
 */
internal enum class SupportTab {
    Chat,
    Faq,
}
