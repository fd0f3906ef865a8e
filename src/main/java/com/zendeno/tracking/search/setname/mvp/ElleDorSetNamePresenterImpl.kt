/*
 * Turns view events into model calls. Back returns to the direction picker, while skip or a null
 * name skips naming. A non-null name is stored, and it is logged as well when it is non-empty.
 */
package com.zendeno.tracking.search.setname.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject

@FragmentScoped
internal class ElleDorSetNamePresenterImpl @Inject constructor(
    model: ElleDorSetNameModel
) : BasePresenter<ElleDorSetNameView, ElleDorSetNameModel>(model), ElleDorSetNamePresenter {

    override fun onNameSpecified(name: String?) {
        if (name == null) {
            model.skipSettingName()
        } else {
            // An empty non-null string is still stored but not logged. The fragment never sends
            // one, because it maps blank input to null.
            if (name.isNotEmpty()) {
                model.logReceiverNamed()
            }
            model.setSenderName(name)
        }
    }

    override fun onBackClicked() {
        model.goBack()
    }

    override fun onSkipClicked() {
        model.skipSettingName()
    }
}
