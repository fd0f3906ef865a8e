/*
 * Suspending step that asks the view model whether continuing is allowed and navigates to the
 * screen only on true.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import com.zendeno.ost.customs.ui.CustomsDeclarationViewModel

internal suspend fun ContinueClickedCoroutine(
    model: CustomsDeclarationViewModel,
    onContinue: (OstShoppingCartScreen) -> Unit,
    screen: OstShoppingCartScreen,
) {
    if (model.onContinueClicked()) {
        onContinue(screen)
    }
}
