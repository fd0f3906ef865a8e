/*
 * Function object that runs the supplied lambda each time it is invoked.
 */
package dropoff

internal class ForwardAction : () -> Unit {

    private val action: () -> Unit

    constructor(action: () -> Unit) {
        this.action = action
    }

    override operator fun invoke() {
        action.invoke()
    }
}
