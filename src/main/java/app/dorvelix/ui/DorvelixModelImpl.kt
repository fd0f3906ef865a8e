/*
 * Adapts repositories and state holders into the flows a bottom-tab presenter collects. Most
 * overrides hand back a stored upstream flow unchanged. The termination flow is cold and is built
 * by createProductStatusFlow: it checks the level-up flag and the Denmark check, then either emits
 * once from a refresh or follows shipment updates. refresh and loadTabs are the only direct
 * actions, clearing the OST holders or reading the tracking flag once.
 */
package app.dorvelix.ui

import app.agreement.ShipmentService
import app.api3.LevelUpRepository
import app.cart.mapping.CountrySource
import app.chat.support.SupportChatManager
import app.dispatch.ApiResult
import app.main.tabs.MainTab
import app.navigation.TabEventBus
import app.preferences.OrderService
import com.zendeno.common.views.Visibility
import com.zendeno.common.views.VisibilityState
import com.zendeno.ost.common.stateholder.OstSelectionStateHolder
import com.zendeno.profile.dorvelix.repository.Terminated
import soltelor.DenmarkChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class DorvelixModelImpl(
    bottomTabVisibilityStateHolder: VisibilityState,
    bottomTabNavigator: TabEventBus,
    supportChatHolder: SupportChatManager,
    private val ostStateHolder: OstSelectionStateHolder,
    private val ostProductRepository: CountrySource,
    private val preferencesRepository: OrderService,
    private val dorvelixRepository: ShipmentService,
    private val isDorvelixEnabled: DenmarkChecker,
    private val leveledUpRepository: LevelUpRepository
) : BottomTabViewModel {

    /**
     * Emits on every preferences state emission with no deduplication, so equal values can repeat
     * downstream.
     */
    private val enabledFlow: Flow<Boolean> =
        preferencesRepository.state.map { it.isTrackingGlobalEmptyState }

    private val bottomTabVisibilityFlow: Flow<Visibility> =
        bottomTabVisibilityStateHolder.visibility
    private val bottomTabSelectionFlow: Flow<MainTab> = bottomTabNavigator.events
    /**
     * Because the builder is cold, each collector of observeEmptyState reruns the loads and the
     * refresh; the value is true only when a non-null Terminated arrives.
     */
    private val terminationFlow: Flow<Boolean> =
        createProductStatusFlow().map { terminatedData ->
            terminatedData.hasTerminated()
        }

    private fun Terminated?.hasTerminated(): Boolean = this != null

    // Emits the agreement's termination, or null when the feature is unavailable or the update failed.
    private fun createProductStatusFlow(): Flow<Terminated?> = flow {
        val leveledUp = leveledUpRepository.loadData()
        val denmark = isDorvelixEnabled.isDenmark()

        when {
            // Both checks must pass; any other combination emits a single null and ends the flow
            // without touching the shipment repository.
            denmark && leveledUp -> Unit
            else -> {
                emit(null)
                return@flow
            }
        }

        val refreshResult = dorvelixRepository.refreshShipments()
        // A non-empty agreement id means the refresh already yielded an agreement, so its
        // termination is emitted once and the flow completes; an empty id falls through to the
        // update stream.
        if (refreshResult.agreement.id.isNotEmpty()) {
            emit(refreshResult.terminated)
        } else {
            // Runs for as long as the update stream runs; a Failure emits null, so a later error
            // turns an earlier true back to false.
            dorvelixRepository.shipmentUpdates().collect { result ->
                when (result) {
                    is ApiResult.Failure -> emit(null)
                    is ApiResult.Success -> emit(result.value.terminated)
                }
            }
        }
    }

    private val supportChatFlow: Flow<Boolean> =
        supportChatHolder.badgeFlow

    override fun observeVisibility(): Flow<Boolean> = enabledFlow

    override fun observeTabs(): Flow<Visibility> = bottomTabVisibilityFlow

    /**
     * Returns the tab-selection events, which the presenter passes to showMessage.
     */
    override fun observeSupportBadge(): Flow<MainTab?> = bottomTabSelectionFlow

    override fun observeProfileBadge(): Flow<Boolean> = supportChatFlow

    override fun observeEmptyState(): Flow<Boolean> = terminationFlow

    /**
     * The presenter calls this on each selected tab other than OST, including the initial one.
     */
    override fun refresh() {
        ostStateHolder.clearAll()
        ostProductRepository.clear()
    }

    /**
     * Reads the same flag that enabledFlow streams, once, for callers that need a current value.
     */
    override suspend fun loadTabs(): Boolean =
        preferencesRepository.readData().isTrackingGlobalEmptyState
}
