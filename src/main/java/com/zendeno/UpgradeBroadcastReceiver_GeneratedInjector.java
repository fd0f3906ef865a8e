/*
 * Hilt entry point in the singleton component through which an UpgradeBroadcastReceiver receives
 * its injected fields.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = UpgradeBroadcastReceiver.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface UpgradeBroadcastReceiver_GeneratedInjector {
    void injectUpgradeBroadcastReceiver(UpgradeBroadcastReceiver upgradeBroadcastReceiver);
}
