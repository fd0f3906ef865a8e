/*
 * Fills three fields of a MapFragment: the mailbox info window adapter, the navigator and the
 * common preferences. injectMembers asks each provider for a value in that order and passes it to
 * a static setter for that field. Each setter can also be called on its own to set a single field.
 * Because the fields are assigned directly, they must be visible from this package.
 */
package com.zendeno.map.ui.map;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  private final Provider<MailboxInfoWindowAdapter> mailboxInfoWindowAdapterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public MapFragment_MembersInjector(Provider<MailboxInfoWindowAdapter> mailboxInfoWindowAdapterProvider,
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    this.mailboxInfoWindowAdapterProvider = mailboxInfoWindowAdapterProvider;
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<MapFragment> create(
      Provider<MailboxInfoWindowAdapter> mailboxInfoWindowAdapterProvider,
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    return new MapFragment_MembersInjector(mailboxInfoWindowAdapterProvider, navigatorProvider, commonPreferencesProvider);
  }

  // Each call reads fresh values from the providers, so running it twice may replace the fields
  // with new instances unless the bindings are scoped.
  @Override
  public void injectMembers(MapFragment instance) {
    injectMailboxInfoWindowAdapter(instance, mailboxInfoWindowAdapterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  // The annotation records the target field name. The setter assigns without any check, so a null
  // argument is stored as it is.
  @InjectedFieldSignature("com.zendeno.map.ui.map.MapFragment.mailboxInfoWindowAdapter")
  public static void injectMailboxInfoWindowAdapter(MapFragment instance,
      MailboxInfoWindowAdapter mailboxInfoWindowAdapter) {
    instance.mailboxInfoWindowAdapter = mailboxInfoWindowAdapter;
  }

  @InjectedFieldSignature("com.zendeno.map.ui.map.MapFragment.navigator")
  public static void injectNavigator(MapFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.map.ui.map.MapFragment.commonPreferences")
  public static void injectCommonPreferences(MapFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
