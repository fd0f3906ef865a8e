/*
 * Stateless factory for FaqDkArticleListStateHolder. get() delegates to newInstance(), which makes
 * a new holder on each call. The Singleton scope is recorded only in metadata, so single-instance
 * reuse is not enforced in this class.
 */
package com.zendeno.supportdk.faqdk.articlelist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FaqDkArticleListStateHolder_Factory implements Factory<FaqDkArticleListStateHolder> {
  @Override
  public FaqDkArticleListStateHolder get() {
    return newInstance();
  }

  public static FaqDkArticleListStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaqDkArticleListStateHolder newInstance() {
    return new FaqDkArticleListStateHolder();
  }

  /**
   * Lazy holder: the shared factory is created the first time create() reads INSTANCE, and JVM
   * class initialization guarantees that happens once.
   */
  private static final class InstanceHolder {
    private static final FaqDkArticleListStateHolder_Factory INSTANCE = new FaqDkArticleListStateHolder_Factory();
  }
}
