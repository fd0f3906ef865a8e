/*
 * Drives ObletiaWrapperManager through the app's real chain of callback, proxy and SDK wrapper on
 * Robolectric's main looper. A temporary file named by obletia.lockers supplies the locker's data.
 * The manager and the callback reference each other, so the manager is lateinit and the callback
 * reads it lazily. Each state is read as the state flow's current value after the looper is idled.
 * With a forged response the manager ends disconnected; with the right one it connects, opens, and
 * closes a second later, setting hasOpened.
 */
package com.zendeno.sydatix.v2.sesamwrapper

import android.os.Looper
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Auth
import com.sydatix.infinity.ble.sdk.obletia.datamodels.DataModelObletia
import com.sydatix.infinity.ble.sdk.obletia.datamodels.Locker
import com.zendeno.common.preferences.Preferences
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.ItemId
import com.zendeno.sydatix.common.ObletiaWrapperWrapper
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ObletiaWrapperManagerTest {

    // The app's preferences with their defaults: the locker is not mocked, so the SDK is used.
    private object DefaultPreferences : PreferencesRepository {
        override val preferencesFlow = MutableStateFlow(Preferences())
        override suspend fun currentPreferences() = preferencesFlow.value
        /**
         * update returns the transformed value but never writes it back, so every read sees the
         * defaults.
         */
        override suspend fun update(transformer: (currentValue: Preferences) -> Preferences) = transformer(preferencesFlow.value)
        override fun deviceId() = "device"
        override fun storeDeviceId() {}
        override suspend fun generateDeviceId() = "device"
        override suspend fun featureFlags() = preferencesFlow.value.featureFlags
        override suspend fun updateFeatureFlags(transformer: (currentValue: Preferences.FeatureFlags) -> Preferences.FeatureFlags) {}
    }

    /**
     * Builds the key for the locker in the temp file: uid a1b2c3, compartment 7 and a single
     * challenge/response pair.
     */
    private fun key(challenge: String, response: String) = DataModelObletia().apply {
        locker = Locker().apply {
            lockerUid = "a1b2c3"
            compartmentId = 7L
            auth = listOf(Auth().apply { this.challenge = challenge; this.response = response })
        }
    }

    @Test
    fun aValidKeyOpensTheCompartmentUntilTheDoorClosesAndAWrongKeyIsRefused() = runBlocking {
        // One locker line holds the same uid in upper case, compartment 7 and the pair
        // ch-1/resp-1; key("ch-1", "resp-1") matches it, while "forged" does not.
        val lockers = File.createTempFile("lockers", ".txt").apply { writeText("A1B2C3 7 ch-1 resp-1\n"); deleteOnExit() }
        System.setProperty("obletia.lockers", lockers.path)
        // The app's own locker chain; its backend reports run on a scope that is already closed.
        val closed = CoroutineScope(Job().apply { cancel() })
        lateinit var manager: ObletiaWrapperManager
        // The lambda reads manager only when called; a call before the assignment below would
        // throw UninitializedPropertyAccessException.
        val callBack = ObletiaCallBack { manager }
        val proxy = ObletiaWrapperProxy(RuntimeEnvironment.getApplication(), DefaultPreferences, callBack,
            ObletiaWrapperWrapper(RuntimeEnvironment.getApplication()))
        // Both repository lambdas throw if they are ever invoked, so any backend access fails the
        // test.
        manager = ObletiaWrapperManager(closed, proxy, SydaTixRepositoryProvider({ error("no backend") }, { error("no backend") }, DefaultPreferences))
        // The chain's results come only when the test idles this looper, which lets the in-between
        // states such as Connecting and Opening be read.
        val looper = shadowOf(Looper.getMainLooper())

        manager.init(ObletiaWrapperManagerData(ItemId("ITEM1"), key("ch-1", "forged"), SydaTixMode.Pickup, SydaTixType.MyBox))
        manager.connect()
        // first() on a StateFlow returns its current value without waiting.
        assertEquals(SydaTixState.Connecting, manager.sydaTixStateFlow.first())
        looper.idle()
        assertEquals(SydaTixState.Disconnected(hasOpened = false, isOpening = false, hasConnected = false), manager.sydaTixStateFlow.first())

        // The same manager is initialised again, this time with the matching response.
        manager.init(ObletiaWrapperManagerData(ItemId("ITEM1"), key("ch-1", "resp-1"), SydaTixMode.Pickup, SydaTixType.MyBox))
        manager.connect()
        looper.idle()
        assertEquals(SydaTixState.Connected, manager.sydaTixStateFlow.first())
        manager.openCompartment()
        assertEquals(SydaTixState.Opening, manager.sydaTixStateFlow.first())
        looper.idle()
        assertEquals(SydaTixState.Open, manager.sydaTixStateFlow.first())
        // Advances the clock by one second, running the delayed tasks that report the door closed.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(SydaTixState.Closed, manager.sydaTixStateFlow.first())
        assertEquals(true, manager.hasOpened.get())
    }
}
