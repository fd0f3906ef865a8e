/*
 * Drives the letter code instructions page. init stores the code and cart id, and attaching logs
 * tutorial-begin and viewed analytics. Each start loads the item and hands it to the view. A usage
 * choice sets the preference, updates the repository, then logs completion and asks the view to
 * exit. Every step fetches the item again through the model rather than caching it.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.analytics.OstDigitalStampTutorialLocation
import com.zendeno.ost.common.preferences.OstPreferences
import com.zendeno.ost.data.ShipmentType
import dagger.hilt.android.scopes.FragmentScoped
import kotlinx.coroutines.launch
import javax.inject.Inject

@FragmentScoped
class OstSeLetterCodeInstructionsPresenterImpl @Inject constructor(
    private val preferences: OstPreferences,
    model: OstSeLetterCodeInstructionsModel
) : BasePresenter<OstSeLetterCodeInstructionsView, OstSeLetterCodeInstructionsModel>(model), OstSeLetterCodeInstructionsPresenter {

    /**
     * Set by init, which must run before any callback below; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var letterCode: String
    private lateinit var cartId: String

    private fun ShipmentType.toTutorialLocation(): OstDigitalStampTutorialLocation {
        // The when has no else, so a new ShipmentType value needs a branch here to compile.
        return when(this) {
            ShipmentType.Domestic -> OstDigitalStampTutorialLocation.Domestic
            ShipmentType.International -> OstDigitalStampTutorialLocation.International
        }
    }

    override fun onAttached() {
        super.onAttached()
        attachedScope.launch {
            val item = model.getLetterCodeItem(letterCode, cartId)
            OstAnalytics.logTutorialBegin(item.shipmentType.toTutorialLocation())
            OstAnalytics.logPortokodViewed(item.daysUntilExpiry, item.stampId)
        }
    }

    override fun onStarted() {
        // Runs on every start, so the view gets a freshly loaded item each time the page becomes
        // visible again.
        startedScope.launch {
            val item = model.getLetterCodeItem(letterCode, cartId)
            view.onLetterCodeItemLoad(item)
        }
    }

    override val shouldSeeMarkAsUsedConfirmation: Boolean
        get() = !preferences.hasSeenMarkAsUsedConfirmation

    override fun init(
        letterCode: String,
        cartId: String
    ) {
        this.letterCode = letterCode
        this.cartId = cartId
    }

    override fun onTutorialCompleted() {
        attachedScope.launch {
            val item = model.getLetterCodeItem(letterCode, cartId)
            OstAnalytics.logTutorialComplete(item.shipmentType.toTutorialLocation())
            view.exit()
        }
    }

    override fun updateLetterCodeUsage(isUsed: Boolean) {
        // Set before launching, so the confirmation is skipped from now on even if the coroutine
        // never finishes.
        preferences.hasSeenMarkAsUsedConfirmation = true

        startedScope.launch {
            // Only marking as used logs analytics, with the item's days until expiry and stamp id.
            if (isUsed) {
                val item = model.getLetterCodeItem(letterCode, cartId)
                OstAnalytics.logPortokodMarkedAsViewed(item.daysUntilExpiry, item.stampId)
            }

            model.updateLetterCodeUsage(letterCode, isUsed)
            // Runs after the repository update returns. It launches its own coroutine in
            // attachedScope that logs completion and calls view.exit.
            onTutorialCompleted()
        }
    }
}
