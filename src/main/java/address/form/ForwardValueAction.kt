/*
 * Hands the view model's how-to-measure data to a consumer supplied by the caller.
 */
package address.form

import app.checkout.state.ProductFlowViewModel

// Lambda forwarding viewModel.getHowToMeasureData() value
internal class ForwardValueAction(
    private val onValue: (Any) -> Unit,
    private val viewModel: ProductFlowViewModel
) : () -> Unit {
    override fun invoke() {
        // The data is read on each call, so the consumer gets the current value.
        onValue(viewModel.getHowToMeasureData())
    }
}
