/*
 * Exposes one item's stored return code as a flow, dropping consecutive equal values coming from
 * the database source.
 */
package tracking2

import kotlinx.coroutines.flow.distinctUntilChanged
import returncode.ReturnCodeDbManager
import returncode.ReturnCodeSource

class ReturnCodeRepository(
    private val returnCodeDbManager: ReturnCodeDbManager,
) : ReturnCodeSource {

    override fun observeReturnCode(itemId: String) =
        returnCodeDbManager.observeReturnCode(itemId).distinctUntilChanged()
}
