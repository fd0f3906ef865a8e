package com.zendeno.jsoncache.remoteconfig

import android.graphics.Rect
import androidx.annotation.WorkerThread
import com.melsanor.apputils.common.concurrent.ThreadUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the compartment layout of each SydaTix locker model from the remote config, keyed by model
 * name. A model missing from the config has no layout; callers then fall back to
 * LockerConfiguration.getDefaultLockerConfiguration().
 */
@Singleton
class SydatixLockerConfigurationCache @Inject constructor() {

    private var lockerConfigurationsByModelName: Map<String, LockerConfiguration> = emptyMap()

    fun getLockerConfiguration(modelName: String): LockerConfiguration? =
        lockerConfigurationsByModelName[modelName]

    @WorkerThread
    fun populateCache(remoteConfig: RemoteConfig) {
        ThreadUtils.ensureNotMainThread()

        // One configuration can serve several model names; each name maps to the same layout. The
        // map is replaced as a whole, so readers see either the old or the new set.
        lockerConfigurationsByModelName = remoteConfig.sydaTixCompartmentConfigurations.orEmpty()
            .flatMap { remoteConfiguration ->
                val lockerConfiguration = remoteConfiguration.toLockerConfiguration()
                remoteConfiguration.sydaTixModelNames.map { modelName -> modelName to lockerConfiguration }
            }
            .toMap()
    }

    private fun RemoteCompartmentConfiguration.toLockerConfiguration() = LockerConfiguration(
        lockerAssetId = lockerAssetId,
        compartments = compartments.map { it.toCompartment() }
    )

    /**
     * The hinge side is sent as "left" or "right"; any other value fails the whole mapping.
     */
    private fun RemoteCompartmentConfiguration.RemoteCompartment.toCompartment() = LockerConfiguration.Compartment(
        rect = Rect(left, top, right, bottom),
        hingeSide = when (hingeSide) {
            "right" -> HingeSide.Right
            "left" -> HingeSide.Left
            else -> throw IllegalArgumentException("Unknown hingeSide $hingeSide")
        }
    )
}
