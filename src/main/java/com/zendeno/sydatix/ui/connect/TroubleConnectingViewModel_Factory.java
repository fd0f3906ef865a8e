/*
 * Builds a TroubleConnectingViewModel from three providers. The constructor and create store them;
 * get asks each for a value and passes the three to newInstance, which calls the view model's
 * constructor. newInstance also serves callers that already hold the arguments.
 */
package com.zendeno.sydatix.ui.connect;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.sydatix.manager.SydatixManager;
import com.zendeno.sydatix.manager.support.SydaTixSupportRepositoryProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TroubleConnectingViewModel_Factory implements Factory<TroubleConnectingViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<SydatixManager> managerProvider;

  /**
   * A Provider of a SydaTixSupportRepositoryProvider, hence the doubled suffix; get passes the
   * object it yields, not this field.
   */
  private final Provider<SydaTixSupportRepositoryProvider> supportRepositoryProviderProvider;

  public TroubleConnectingViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<SydatixManager> managerProvider,
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProviderProvider) {
    this.handleProvider = handleProvider;
    this.managerProvider = managerProvider;
    this.supportRepositoryProviderProvider = supportRepositoryProviderProvider;
  }

  @Override
  public TroubleConnectingViewModel get() {
    // Arguments are fetched in constructor order: handle, manager, support repository provider; if
    // one provider throws, the later ones are not called.
    return newInstance(handleProvider.get(), managerProvider.get(), supportRepositoryProviderProvider.get());
  }

  public static TroubleConnectingViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<SydatixManager> managerProvider,
      Provider<SydaTixSupportRepositoryProvider> supportRepositoryProviderProvider) {
    // Every call creates a new factory around the given providers.
    return new TroubleConnectingViewModel_Factory(handleProvider, managerProvider, supportRepositoryProviderProvider);
  }

  public static TroubleConnectingViewModel newInstance(SavedStateHandle handle,
      SydatixManager manager, SydaTixSupportRepositoryProvider supportRepositoryProvider) {
    // Passes its three arguments straight to the constructor, without providers.
    return new TroubleConnectingViewModel(handle, manager, supportRepositoryProvider);
  }
}
