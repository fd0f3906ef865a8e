/*
 * Enum with two constants, Unknown and Network, and no fields or methods.
 */
package app.chat.conversation;

public enum ErrorSource {

	Unknown,
	Network;
}
