/*
 * Two-state enum for the chat section: Hidden has ordinal zero and Open has one.
 */
package app.faq2;

public enum ChatSection {
	Hidden
	, Open;
}
