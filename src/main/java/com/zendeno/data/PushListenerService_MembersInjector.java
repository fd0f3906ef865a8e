/*
 * Sets nine fields of a PushListenerService from providers. The constructor and create store one
 * provider per field; injectMembers then asks each provider for a value and passes it to the
 * matching static inject method, which writes the field directly. The static methods can also be
 * called on their own to set a single field. Because they assign the fields by name from this
 * package, those fields on PushListenerService cannot be private.
 */
package com.zendeno.data;

import com.zendeno.PushHandler;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.dagger.ApplicationScope;
import com.zendeno.getparcels.GetParcelsRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.preferences.PaketPreferences;
import com.zendeno.sybetra.repository.SybeTraRepository;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.repository.bff.BffRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records the qualifier used by a field injected here, the ApplicationScope on the CoroutineScope.
 */
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class PushListenerService_MembersInjector implements MembersInjector<PushListenerService> {
  /**
   * Each provider field is final and set once in the constructor; the injector keeps no other
   * state.
   */
  private final Provider<PaketPreferences> preferencesProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<GetParcelsRepository> getParcelsRepositoryProvider;

  private final Provider<SybeTraRepository> sybeTraRepositoryProvider;

  private final Provider<BffRepository> bffRepositoryProvider;

  private final Provider<PushHandler> pushHandlerProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  /**
   * Feeds applicationScope, the one field whose binding carries the ApplicationScope qualifier, as
   * marked on injectApplicationScope.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Parameters come in a different order from the field declarations, with the scope first; since
   * each Provider has its own type argument, swapping two of them fails to compile rather than
   * mixing fields up.
   */
  public PushListenerService_MembersInjector(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<PaketPreferences> preferencesProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetParcelsRepository> getParcelsRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider, Provider<PushHandler> pushHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    this.applicationScopeProvider = applicationScopeProvider;
    this.preferencesProvider = preferencesProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.getParcelsRepositoryProvider = getParcelsRepositoryProvider;
    this.sybeTraRepositoryProvider = sybeTraRepositoryProvider;
    this.bffRepositoryProvider = bffRepositoryProvider;
    this.pushHandlerProvider = pushHandlerProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  /**
   * Factory that only forwards to the constructor, taking the same parameters in the same order.
   */
  public static MembersInjector<PushListenerService> create(
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<PaketPreferences> preferencesProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<GetParcelsRepository> getParcelsRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider, Provider<PushHandler> pushHandlerProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    return new PushListenerService_MembersInjector(applicationScopeProvider, preferencesProvider, refreshRepositoryProvider, preferencesRepositoryProvider, getParcelsRepositoryProvider, sybeTraRepositoryProvider, bffRepositoryProvider, pushHandlerProvider, iamRepositoryProvider);
  }

  /**
   * Every call fetches a value from each provider again, so injecting the same instance twice may
   * put in new objects, depending on how each binding is scoped. A null instance fails with a
   * NullPointerException at the first field write.
   */
  @Override
  public void injectMembers(PushListenerService instance) {
    // Fields are set in constructor-parameter order, scope first and then the other eight; if a
    // provider throws, the fields after it stay unset.
    injectApplicationScope(instance, applicationScopeProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectRefreshRepository(instance, refreshRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectGetParcelsRepository(instance, getParcelsRepositoryProvider.get());
    injectSybeTraRepository(instance, sybeTraRepositoryProvider.get());
    injectBffRepository(instance, bffRepositoryProvider.get());
    injectPushHandler(instance, pushHandlerProvider.get());
    injectIamRepository(instance, iamRepositoryProvider.get());
  }

  /**
   * The annotation names the field written here as package, class and field; the method just
   * assigns the given value, null included, with no check.
   */
  @InjectedFieldSignature("com.zendeno.data.PushListenerService.preferences")
  public static void injectPreferences(PushListenerService instance, PaketPreferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.refreshRepository")
  public static void injectRefreshRepository(PushListenerService instance,
      RefreshRepository refreshRepository) {
    instance.refreshRepository = refreshRepository;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.preferencesRepository")
  public static void injectPreferencesRepository(PushListenerService instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.getParcelsRepository")
  public static void injectGetParcelsRepository(PushListenerService instance,
      GetParcelsRepository getParcelsRepository) {
    instance.getParcelsRepository = getParcelsRepository;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.sybeTraRepository")
  public static void injectSybeTraRepository(PushListenerService instance,
      SybeTraRepository sybeTraRepository) {
    instance.sybeTraRepository = sybeTraRepository;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.bffRepository")
  public static void injectBffRepository(PushListenerService instance,
      BffRepository bffRepository) {
    instance.bffRepository = bffRepository;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.pushHandler")
  public static void injectPushHandler(PushListenerService instance, PushHandler pushHandler) {
    instance.pushHandler = pushHandler;
  }

  @InjectedFieldSignature("com.zendeno.data.PushListenerService.iamRepository")
  public static void injectIamRepository(PushListenerService instance,
      IamRepository iamRepository) {
    instance.iamRepository = iamRepository;
  }

  /**
   * Carries the field's ApplicationScope qualifier, matching the entry in the QualifierMetadata on
   * the class.
   */
  @InjectedFieldSignature("com.zendeno.data.PushListenerService.applicationScope")
  @ApplicationScope
  public static void injectApplicationScope(PushListenerService instance,
      CoroutineScope applicationScope) {
    // Written first by injectMembers, before any repository field.
    instance.applicationScope = applicationScope;
  }
}
