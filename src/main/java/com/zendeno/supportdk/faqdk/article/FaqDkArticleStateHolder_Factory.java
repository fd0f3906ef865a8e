/*
 * Stateless factory for FaqDkArticleStateHolder. create() returns one shared factory, while get()
 * calls newInstance(), which constructs a brand-new state holder on every call. The Singleton
 * scope appears only as metadata; this class itself caches no holder.
 */
package com.zendeno.supportdk.faqdk.article;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FaqDkArticleStateHolder_Factory implements Factory<FaqDkArticleStateHolder> {
  @Override
  public FaqDkArticleStateHolder get() {
    return newInstance();
  }

  public static FaqDkArticleStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaqDkArticleStateHolder newInstance() {
    return new FaqDkArticleStateHolder();
  }

  private static final class InstanceHolder {
    private static final FaqDkArticleStateHolder_Factory INSTANCE = new FaqDkArticleStateHolder_Factory();
  }
}
