package com.zendeno.collo.autoregister.mvp

import com.melsanor.apputils.common.mvp.PresenterView

/** The automatic registration screen (ColloAutoRegisterActivity) as its presenter sees it. */
interface AutoRegisterView : PresenterView {
    fun openTerms()

    /** The keys are registered: the list of this device's subscriptions. */
    fun openSubscriptionsList()

    /** The one key is registered: its code check. */
    fun openSubscription(subscriptionKey: String)
}
