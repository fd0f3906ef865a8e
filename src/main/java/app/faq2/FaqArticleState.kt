/*
 * Immutable screen state: loaded article, chat visibility, privacy link.
 */
package app.faq2

data class FaqArticleState(val item: FaqArticleItem? = null, val chatSection: ChatSection = ChatSection.Hidden, val privacyUri: String? = null)
