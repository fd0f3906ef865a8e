/*
 * Bundles the customs declaration UI's data into one immutable data class value.
 */
package com.zendeno.ost.customs.ui

import com.zendeno.ost.common.compose.AddToCartOrSaveButton
import com.zendeno.ost.customs.OstCustomsDeclarationForm
import com.zendeno.ost.data.CustomsDeclaration

/**
 * Every property has a default, so `CustomsDeclarationState()` gives an empty state that is not
 * loading and has no form, sheet, dialog or button.
 */
data class CustomsDeclarationState(
    val sections: List<CustomsDeclarationSection> = emptyList(),
    val form: OstCustomsDeclarationForm? = null,
    val bottomSheet: BottomSheetViewData? = null,
    val dialogData: DialogData? = null,
    val isLoading: Boolean = false,
    val customsDeclaration: CustomsDeclaration = CustomsDeclaration(),
    val continueButton: AddToCartOrSaveButton? = null,
    val errorState: ErrorState = ErrorState()
)
