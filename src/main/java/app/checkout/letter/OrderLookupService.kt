/*
 * Implements VerificationPresenter on the orders repository: it marks codes as used and finds a
 * cart's code item.
 */
package app.checkout.letter

import app.cart.mapping.OstOrdersRepository
import app.checkout.LetterCodeItem

import kotlinx.coroutines.flow.first

class OrderLookupService(private val ordersRepository: OstOrdersRepository) :
    VerificationPresenter {

  override suspend fun sendVerificationCode(letterCode: String, used: Boolean) =
      ordersRepository.updateUsedSeLetterCode(letterCode, used)

  /**
   * Takes only the first emission of the cart's order flow and picks the item whose code equals
   * letterCode. The !! throws NullPointerException when no item matches.
   */
  override suspend fun verifyCode(letterCode: String, cartId: String): LetterCodeItem {
    val items = ordersRepository.observeCartOrder(cartId).first()
    return items.firstOrNull { it.code == letterCode }!!
  }
}
