/*
 * Identical in effect to OpenDangerousGoodsListAction: each invocation asks the navigation
 * controller to open the dangerous goods list route.
 */
package address.form

import app.state.NavHostController

internal class OpenDangerousGoodsListActionAlt(
    private val navController: NavHostController,
) : () -> Unit {
    fun openDangerousGoodsListAlt() {
        navController.navigate(ProductRoute.DangerousGoodsList.route)
    }
    override fun invoke() {
        openDangerousGoodsListAlt()
    }
}
