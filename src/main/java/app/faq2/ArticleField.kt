/*
 * Holds one labelled article field value together with its block type.
 */
package app.faq2

data class ArticleField(val label: String, val value: String, val type: BlockType)
