/*
 * Action that calls setFlag with the inverse of the captured flag, so a captured true sets false.
 */
package app.validation

private class NegatedFlagAction(
    private val setFlag: (Boolean) -> Unit,
    private val flag: Boolean
) : () -> Unit {
    final fun setFlagNegated() {
        this.setFlag.invoke(!flag);
    }
    override fun invoke() = setFlagNegated()
}
