/*
 * Asks the navigation controller to open the dangerous goods details route each time it is
 * invoked.
 */
package address.form

import app.state.NavHostController

internal class OpenDangerousGoodsDetailsAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun openDangerousGoodsDetails() {
        navController.navigate(ProductRoute.DangerousGoodsDetails.route)
    }
    override fun invoke() {
        openDangerousGoodsDetails()
    }
}
