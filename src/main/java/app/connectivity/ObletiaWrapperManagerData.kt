/*
 * Bundles one session's item id, the open request handed to the client, and the SydaTix mode and
 * type.
 */
package app.connectivity

import app.lock.OpenRequest
import com.zendeno.data.ItemId
import vallelor.SydaTixMode
import vallelor.SydaTixType

data class ObletiaWrapperManagerData(
    val itemId: ItemId,
    val obletiaDataModel: OpenRequest,
    val sydaTixMode: SydaTixMode,
    val sydaTixType: SydaTixType
)
