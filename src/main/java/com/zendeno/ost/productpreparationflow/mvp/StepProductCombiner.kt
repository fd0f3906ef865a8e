/*
 * Pairs the flow step with the selected product for combineLatest. The Optional is unwrapped here,
 * so an empty selection becomes a null second element, which the presenter treats as a reason to
 * cancel.
 */
package com.zendeno.ost.productpreparationflow.mvp

import com.zendeno.ost.data.OstSelectedProduct
import io.reactivex.functions.BiFunction
import lib.core.common.arch.util.Optional

internal object StepProductCombiner : BiFunction<OstProductPreparationFlowPresenterImpl.Step, Optional<out OstSelectedProduct<*>>, Pair<OstProductPreparationFlowPresenterImpl.Step, OstSelectedProduct<*>?>> {
    override fun apply(
            step: OstProductPreparationFlowPresenterImpl.Step,
            selectedProductOpt: Optional<out OstSelectedProduct<*>>
    ): Pair<OstProductPreparationFlowPresenterImpl.Step, OstSelectedProduct<*>?> = step to selectedProductOpt.value()
}
