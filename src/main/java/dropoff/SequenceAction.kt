/*
 * Combines two actions into one that runs first and then second; if first throws, second does not
 * run.
 */
package dropoff

internal class SequenceAction : () -> Unit {

    private val first: () -> Unit
    private val second: () -> Unit

    constructor(first: () -> Unit, second: () -> Unit) {
        this.first = first
        this.second = second
    }

    override operator fun invoke() {
        first.invoke()
        second.invoke()
    }
}
