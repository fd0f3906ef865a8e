/*
 * Enum with four constants; Java accepts the trailing comma after the last one.
 */
package app.dorvelix.deliverylocation;

public enum LoadingState {
	Loading,
	Success,
	None,
	SuccessCancellingDorvelix,
}
