package com.zendeno.tracking.parcelboxsendreturn.detail;

import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;
import javax.inject.Provider;

@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BookingTalsaVikStateHolder_Factory implements Factory<BookingTalsaVikStateHolder> {
  private final Provider<TalsaVikRemoteConfigRepository> repositoryProvider;

  public BookingTalsaVikStateHolder_Factory(
      Provider<TalsaVikRemoteConfigRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BookingTalsaVikStateHolder get() {
    return newInstance(repositoryProvider.get());
  }

  public static BookingTalsaVikStateHolder_Factory create(
      Provider<TalsaVikRemoteConfigRepository> repositoryProvider) {
    return new BookingTalsaVikStateHolder_Factory(repositoryProvider);
  }

  public static BookingTalsaVikStateHolder newInstance(
      TalsaVikRemoteConfigRepository repository) {
    return new BookingTalsaVikStateHolder(repository);
  }
}
