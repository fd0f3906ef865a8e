/*
 * Enumerates five block kinds, with Unknown first so its ordinal is zero.
 */
package app.faq2;

public enum BlockType {
	Unknown
	, Text
	, TextArea
	, LongTextArea
	, RichText;
}
