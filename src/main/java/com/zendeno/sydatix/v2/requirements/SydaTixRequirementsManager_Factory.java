/*
 * Builds SydaTixRequirementsManager from an application Context, a NetworkManager and the app's
 * Bluetooth and location managers. Each get call pulls one value from each of the four providers
 * in constructor order and passes them to newInstance. The factory keeps no instance itself. The
 * component that holds it applies the recorded scope and reuses one manager, which is the one
 * injected into both view models.
 */
package com.zendeno.sydatix.v2.requirements;

import android.content.Context;

import com.zendeno.net.NetworkManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata names ActivityRetainedScoped, so one manager lives for an activity's retained
 * lifetime, across configuration changes, rather than one per view model.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SydaTixRequirementsManager_Factory implements Factory<SydaTixRequirementsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<ZendeNoBluetoothManager> bluetoothManagerProvider;

  private final Provider<ZendeNoLocationManager> locationManagerProvider;

  public SydaTixRequirementsManager_Factory(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ZendeNoBluetoothManager> bluetoothManagerProvider,
      Provider<ZendeNoLocationManager> locationManagerProvider) {
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public SydaTixRequirementsManager get() {
    // The Bluetooth and location managers are resolved before the manager is built. Because they
    // are scoped too, they are the same objects the preconditions view model receives.
    return newInstance(contextProvider.get(), networkManagerProvider.get(), bluetoothManagerProvider.get(), locationManagerProvider.get());
  }

  public static SydaTixRequirementsManager_Factory create(Provider<Context> contextProvider,
      Provider<NetworkManager> networkManagerProvider,
      Provider<ZendeNoBluetoothManager> bluetoothManagerProvider,
      Provider<ZendeNoLocationManager> locationManagerProvider) {
    return new SydaTixRequirementsManager_Factory(contextProvider, networkManagerProvider, bluetoothManagerProvider, locationManagerProvider);
  }

  /**
   * The parameter order must match the SydaTixRequirementsManager constructor. The Context
   * argument carries the application-context qualifier.
   */
  public static SydaTixRequirementsManager newInstance(Context context,
      NetworkManager networkManager, ZendeNoBluetoothManager bluetoothManager,
      ZendeNoLocationManager locationManager) {
    return new SydaTixRequirementsManager(context, networkManager, bluetoothManager, locationManager);
  }
}
