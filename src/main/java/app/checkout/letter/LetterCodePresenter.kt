/*
 * Runs a letter code verification dialog. saveCredentials stores the code and cart id, and every
 * lifecycle callback passes them to model.verifyCode to load the item again. On attach it tracks
 * tutorial-begin and code-viewed analytics, and on start it shows the item. setLoading passes the
 * flag to the model and then calls showSuccess, which tracks completion and closes the view.
 * saveCredentials must run before attach, start or setLoading, because reading an unset lateinit
 * field throws.
 */
package app.checkout.letter

import analytics.AnalyticsTracker
import analytics.TutorialLocation

import cart.OstPreferences
import app.checkout.LetterCodeList

import kotlinx.coroutines.launch

import presenter.Presenter
import presenter.attachedScope
import presenter.startedScope

class LetterCodePresenter(
  private val ostPreferences: OstPreferences,
  model: VerificationPresenter
) : Presenter<VerificationPresenter, VerificationDialogView>(model), VerificationView {

  private lateinit var letterCode: String
  private lateinit var cartId: String

  /**
   * The when has no else branch, so adding a LetterCodeList value stops compilation here until it
   * is mapped.
   */
  private fun mapDeliveryArea(deliveryArea: LetterCodeList) = when (deliveryArea) {
    LetterCodeList.Domestic      -> TutorialLocation.Domestic
    LetterCodeList.International -> TutorialLocation.International
  }

  override fun saveCredentials(letterCode: String, cartId: String) {
    this.letterCode = letterCode
    this.cartId = cartId
  }

  override fun onAttached() {
    super.onAttached()
    attachedScope.launch {
      val letterCodeItem = model.verifyCode(letterCode, cartId)
      AnalyticsTracker.instance.apply {
        trackTutorialBegin(mapDeliveryArea(letterCodeItem.shipmentType))
        trackPortokodViewed(letterCodeItem.daysUntilExpiry, letterCodeItem.stampId)
      }
    }
  }

  override fun onStarted() {
    startedScope.launch {
      val letterCodeItem = model.verifyCode(letterCode, cartId)
      view.showResult(letterCodeItem)
    }
  }

  /**
   * When loading is true, marked-as-viewed is tracked first. In every case the flag then goes to
   * sendVerificationCode, followed by showSuccess, in that order inside one coroutine.
   */
  override fun setLoading(loading: Boolean) {
    ostPreferences.isLoading = true
    startedScope.launch {
      if (loading) AnalyticsTracker.instance.apply {
        val letterCodeItem = model.verifyCode(letterCode, cartId)
        trackPortokodMarkedAsViewed(letterCodeItem.daysUntilExpiry, letterCodeItem.stampId)
      }
      model.sendVerificationCode(letterCode, loading)
      showSuccess()
    }
  }

  override fun isProcessing() = !ostPreferences.isLoading

  override fun showSuccess() {
    attachedScope.launch {
      val letterCodeItem = model.verifyCode(letterCode, cartId)
      AnalyticsTracker.instance.trackTutorialComplete(mapDeliveryArea(letterCodeItem.shipmentType))
      view.close()
    }
  }
}
