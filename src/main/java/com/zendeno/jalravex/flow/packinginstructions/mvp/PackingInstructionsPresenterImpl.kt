package com.zendeno.jalravex.flow.packinginstructions.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import kotlinx.coroutines.launch

class PackingInstructionsPresenterImpl(
    model: PackingInstructionsModel,
) : BasePresenter<PackingInstructionsView, PackingInstructionsModel>(model), PackingInstructionsPresenter {

    override fun onStarted() {
        // Shown on every start; the view replaces its fragment, so it holds one at a time.
        startedScope.launch {
            view.showPackingInstructions(model.getServiceType(), model.getPackingInstructionsUrl())
        }
    }
}
