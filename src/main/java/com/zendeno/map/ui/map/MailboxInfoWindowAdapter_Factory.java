/*
 * Dagger factory that builds a MailboxInfoWindowAdapter from a zip code cache and a mailbox state
 * holder, each taken from its own Provider. get pulls both values on every call and passes them to
 * newInstance, which calls the constructor. create is the static entry point that wires in the two
 * providers. The scope metadata names Singleton, so reusing one instance is left to the component
 * that holds this factory; this class does not cache anything.
 */
package com.zendeno.map.ui.map;

import com.zendeno.jsoncache.zipcode.ZipCodeCache;
import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MailboxInfoWindowAdapter_Factory implements Factory<MailboxInfoWindowAdapter> {
  private final Provider<ZipCodeCache> zipCodeCacheProvider;

  private final Provider<MailBoxStateHolder> mailBoxStateHolderProvider;

  public MailboxInfoWindowAdapter_Factory(Provider<ZipCodeCache> zipCodeCacheProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider) {
    this.zipCodeCacheProvider = zipCodeCacheProvider;
    this.mailBoxStateHolderProvider = mailBoxStateHolderProvider;
  }

  @Override
  public MailboxInfoWindowAdapter get() {
    return newInstance(zipCodeCacheProvider.get(), mailBoxStateHolderProvider.get());
  }

  public static MailboxInfoWindowAdapter_Factory create(Provider<ZipCodeCache> zipCodeCacheProvider,
      Provider<MailBoxStateHolder> mailBoxStateHolderProvider) {
    return new MailboxInfoWindowAdapter_Factory(zipCodeCacheProvider, mailBoxStateHolderProvider);
  }

  public static MailboxInfoWindowAdapter newInstance(ZipCodeCache zipCodeCache,
      MailBoxStateHolder mailBoxStateHolder) {
    return new MailboxInfoWindowAdapter(zipCodeCache, mailBoxStateHolder);
  }
}
