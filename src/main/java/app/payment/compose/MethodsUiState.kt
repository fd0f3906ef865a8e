/*
 * Screen state for payment methods: idle, an error marked network or not, or the method list with
 * editing, selection and checked indexes.
 */
package app.payment.compose

import androidx.compose.runtime.Immutable

@Immutable
sealed class MethodsUiState() {
    object Idle : MethodsUiState()
    data class Error(val isNetworkError: Boolean) : MethodsUiState()
    data class Methods(
        val isEditing: Boolean,
        val selected: Int?,
        val methods: List<PaymentMethod>,
        val checkedIndexes: List<Int>,
    ) : MethodsUiState()
}
