/*
 * Builds ManageAccountViewModel from eleven dependencies, each held as a provider. get() resolves
 * every provider in constructor order and passes the values to newInstance, which calls the view
 * model constructor. They include preference stores, IAM and delegate repositories, a profile
 * cache, global API state, a URI creator, the delegate list model and the level-up repository.
 * create only stores the providers, so nothing is resolved until get() is called.
 */
package com.zendeno.profile.manageaccount;

import com.zendeno.api.GlobalApiState;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.jsoncache.remoteconfig.ProfileCache;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.LevelUpRepository;
import com.zendeno.profile.manageaccount.util.UriCreator;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ManageAccountViewModel_Factory implements Factory<ManageAccountViewModel> {

    /**
     * All eleven fields are raw Provider types. The casts in get() rely on the constructor storing
     * each typed provider in the field named for it.
     */
    private final Provider encryptedPreferencesRepositoryProvider;

    private final Provider dorvelixRepositoryProvider;

    private final Provider globalApiStateProvider;

    private final Provider profileCacheProvider;

    private final Provider iamRepositoryProvider;

    private final Provider iamDelegateRepositoryProvider;

    private final Provider uriCreatorProvider;

    /**
     * Supplies the ManageAccountDelegateListModelImpl passed to the view model.
     */
    private final Provider delegateListModelProvider;

    private final Provider levelUpRepositoryProvider;

    private final Provider preferencesRepositoryProvider;

    private final Provider commonPreferencesProvider;

    /**
     * The parameter order is fixed: provider through provider11 must match the field order used in
     * get(). Swapping two providers of different types would fail at a cast in get().
     */
    public ManageAccountViewModel_Factory(Provider<EncryptedPreferencesRepository> provider, Provider<DorvelixRepository> provider2, Provider<GlobalApiState> provider3, Provider<ProfileCache> provider4, Provider<IamRepository> provider5, Provider<IamDelegateRepository> provider6, Provider<UriCreator> provider7, Provider<ManageAccountDelegateListModelImpl> provider8, Provider<LevelUpRepository> provider9, Provider<PreferencesRepository> provider10, Provider<CommonPreferences> provider11) {
        this.encryptedPreferencesRepositoryProvider = provider;
        this.dorvelixRepositoryProvider = provider2;
        this.globalApiStateProvider = provider3;
        this.profileCacheProvider = provider4;
        this.iamRepositoryProvider = provider5;
        this.iamDelegateRepositoryProvider = provider6;
        this.uriCreatorProvider = provider7;
        this.delegateListModelProvider = provider8;
        this.levelUpRepositoryProvider = provider9;
        this.preferencesRepositoryProvider = provider10;
        this.commonPreferencesProvider = provider11;
    }

    public static ManageAccountViewModel_Factory create(Provider<EncryptedPreferencesRepository> provider, Provider<DorvelixRepository> provider2, Provider<GlobalApiState> provider3, Provider<ProfileCache> provider4, Provider<IamRepository> provider5, Provider<IamDelegateRepository> provider6, Provider<UriCreator> provider7, Provider<ManageAccountDelegateListModelImpl> provider8, Provider<LevelUpRepository> provider9, Provider<PreferencesRepository> provider10, Provider<CommonPreferences> provider11) {
        return new ManageAccountViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11);
    }

    /**
     * Builds the view model from ready instances without any providers.
     */
    public static ManageAccountViewModel newInstance(EncryptedPreferencesRepository encryptedPreferencesRepository, DorvelixRepository dorvelixRepository, GlobalApiState globalApiState, ProfileCache profileCache, IamRepository iamRepository, IamDelegateRepository iamDelegateRepository, UriCreator uriCreator, ManageAccountDelegateListModelImpl manageAccountDelegateListModelImpl, LevelUpRepository levelUpRepository, PreferencesRepository preferencesRepository, CommonPreferences commonPreferences) {
        return new ManageAccountViewModel(encryptedPreferencesRepository, dorvelixRepository, globalApiState, profileCache, iamRepository, iamDelegateRepository, uriCreator, manageAccountDelegateListModelImpl, levelUpRepository, preferencesRepository, commonPreferences);
    }

    @Override // javax.inject.Provider
    public ManageAccountViewModel get() {
        // Every provider is asked again on each call, and a new view model is constructed each
        // time. Caching is left to the ViewModel machinery.
        return newInstance((EncryptedPreferencesRepository) this.encryptedPreferencesRepositoryProvider.get(), (DorvelixRepository) this.dorvelixRepositoryProvider.get(), (GlobalApiState) this.globalApiStateProvider.get(), (ProfileCache) this.profileCacheProvider.get(), (IamRepository) this.iamRepositoryProvider.get(), (IamDelegateRepository) this.iamDelegateRepositoryProvider.get(), (UriCreator) this.uriCreatorProvider.get(), (ManageAccountDelegateListModelImpl) this.delegateListModelProvider.get(), (LevelUpRepository) this.levelUpRepositoryProvider.get(), (PreferencesRepository) this.preferencesRepositoryProvider.get(), (CommonPreferences) this.commonPreferencesProvider.get());
    }
}
