/*
 * Immutable screen state for the customs declaration form: the rendered rows, the form definition,
 * the declaration being edited, overlays, loading and button flags, and validation errors.
 */
package app.flags

import app.payment.compose.CartButtonState
import com.zendeno.ost.data.CustomsDeclaration
import customs2.CustomsDeclarationForm

data class CustomsDeclarationState(
    val sections: List<FormItem> = emptyList(),
    val form: CustomsDeclarationForm? = null,
    val bottomSheet: SelectionState? = null,
    val dialogData: DialogData? = null,
    val isLoading: Boolean = false,
    val customsDeclaration: CustomsDeclaration = CustomsDeclaration(),
    val continueButton: CartButtonState? = null,
    val errorState: ErrorState = ErrorState(),
)
