/*
 * Package-private enum with four constants, usable only inside this package.
 */
package app.chat.conversation;

enum RequestState {
	Idle,
	Loading,
	Done,
	Timeout;
}
