/*
 * Builds SydaTixPreconditionsViewModel instances for injection from six providers: an application
 * Context, the requirements manager, the Bluetooth and location managers, a repository provider
 * and a SavedStateHandle. create wraps the providers once. Each get call then draws one value from
 * every provider in constructor order and passes them to newInstance. The requirements, Bluetooth
 * and location managers come from factories whose metadata names an activity-retained scope, so
 * within that scope the view model shares them with other consumers. The view model itself is
 * built anew on each get call.
 */
package com.zendeno.sydatix.v2.requirements;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.common.repositories.SydaTixRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata leaves the view model unscoped. The single qualifier entry is what lets the
 * component match the Context dependency to the application-context binding.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class SydaTixPreconditionsViewModel_Factory implements Factory<SydaTixPreconditionsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<SydaTixRequirementsManager> requirementsManagerProvider;

  /**
   * Refers to the app's own ZendeNoBluetoothManager type, declared in this package, and not to the
   * framework Bluetooth service.
   */
  private final Provider<ZendeNoBluetoothManager> bluetoothManagerProvider;

  private final Provider<ZendeNoLocationManager> locationManagerProvider;

  private final Provider<SydaTixRepositoryProvider> repositoryProviderProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SydaTixPreconditionsViewModel_Factory(Provider<Context> contextProvider,
      Provider<SydaTixRequirementsManager> requirementsManagerProvider,
      Provider<ZendeNoBluetoothManager> bluetoothManagerProvider,
      Provider<ZendeNoLocationManager> locationManagerProvider,
      Provider<SydaTixRepositoryProvider> repositoryProviderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contextProvider = contextProvider;
    this.requirementsManagerProvider = requirementsManagerProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.repositoryProviderProvider = repositoryProviderProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SydaTixPreconditionsViewModel get() {
    // Arguments are evaluated left to right, so the Context is fetched first and the
    // SavedStateHandle last. No result is kept between calls.
    return newInstance(contextProvider.get(), requirementsManagerProvider.get(), bluetoothManagerProvider.get(), locationManagerProvider.get(), repositoryProviderProvider.get(), savedStateHandleProvider.get());
  }

  public static SydaTixPreconditionsViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<SydaTixRequirementsManager> requirementsManagerProvider,
      Provider<ZendeNoBluetoothManager> bluetoothManagerProvider,
      Provider<ZendeNoLocationManager> locationManagerProvider,
      Provider<SydaTixRepositoryProvider> repositoryProviderProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SydaTixPreconditionsViewModel_Factory(contextProvider, requirementsManagerProvider, bluetoothManagerProvider, locationManagerProvider, repositoryProviderProvider, savedStateHandleProvider);
  }

  /**
   * The argument order must match the SydaTixPreconditionsViewModel constructor exactly. The
   * Context passed here carries the application-context qualifier.
   */
  public static SydaTixPreconditionsViewModel newInstance(Context context,
      SydaTixRequirementsManager requirementsManager, ZendeNoBluetoothManager bluetoothManager,
      ZendeNoLocationManager locationManager, SydaTixRepositoryProvider repositoryProvider,
      SavedStateHandle savedStateHandle) {
    return new SydaTixPreconditionsViewModel(context, requirementsManager, bluetoothManager, locationManager, repositoryProvider, savedStateHandle);
  }
}
