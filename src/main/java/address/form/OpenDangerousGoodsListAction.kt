/*
 * Asks the navigation controller to open the dangerous goods list route each time the function
 * object is invoked.
 */
package address.form

import app.state.NavHostController

internal class OpenDangerousGoodsListAction(
    private val navController: NavHostController,
) : () -> Unit {
    fun openDangerousGoodsList() {
        navController.navigate(ProductRoute.DangerousGoodsList.route)
    }
    override fun invoke() {
        openDangerousGoodsList()
    }
}
