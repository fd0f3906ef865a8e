/*
 * Exposes a DorvelixRepository as a ShipmentService by returning the same instance unchanged,
 * which compiles because it is a ShipmentService subtype.
 */
package app.dorvelix

import app.agreement.ShipmentService
import com.zendeno.profile.dorvelix.repository.DorvelixRepository

object DorvelixRepositoryBinding {
    fun toDorvelixRepository(repository: DorvelixRepository): ShipmentService {
        return repository
    }
}
