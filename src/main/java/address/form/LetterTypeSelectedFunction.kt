/*
 * Binds onLetterTypeSelected of the product flow view model as a callback that takes one
 * LetterProductType.
 */
package address.form

import com.zendeno.ost.productpreparationflow.productdetail.dk.LetterProductType
import app.checkout.state.ProductFlowViewModel
import kotlin.jvm.internal.FunctionReference

// Function reference for letter type selection
internal class LetterTypeSelectedFunction(
    receiver: ProductFlowViewModel
) : FunctionReference(1, receiver, ProductFlowViewModel::class.java, "onLetterTypeSelected", "onLetterTypeSelected(Lcom/zendeno/ost/productpreparationflow/productdetail/dk/LetterProductType;)V", 0), (LetterProductType) -> Unit {
    /**
     * The selected letter type goes to the receiver unchanged, and the arity of 1 and the
     * signature string in the constructor describe this single parameter.
     */
    override fun invoke(letter: LetterProductType) {
        (receiver as ProductFlowViewModel).onLetterTypeSelected(letter)
    }
}
