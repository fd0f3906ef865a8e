/*
 * Four singleton states for a precondition check: idle, loading, success and failure.
 */
package app.preconditions

public sealed class PreconditionState {
    public object Idle : PreconditionState()
    public object Loading : PreconditionState()
    public object Success : PreconditionState()
    public object Failure : PreconditionState()
}
