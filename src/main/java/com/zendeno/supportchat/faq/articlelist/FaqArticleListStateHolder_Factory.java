/*
 * Supplies FaqArticleListStateHolder objects to the dependency graph through one shared factory
 * object; get() builds a fresh holder with the no-argument constructor on every call.
 */
package com.zendeno.supportchat.faq.articlelist;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton appears only as recorded scope; this factory never caches, so one shared holder
 * depends on the component wrapping it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FaqArticleListStateHolder_Factory implements Factory<FaqArticleListStateHolder> {
  @Override
  public FaqArticleListStateHolder get() {
    return newInstance();
  }

  public static FaqArticleListStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaqArticleListStateHolder newInstance() {
    return new FaqArticleListStateHolder();
  }

  // Class initialization of this holder creates the single factory lazily and thread-safely on the
  // first create().
  private static final class InstanceHolder {
    private static final FaqArticleListStateHolder_Factory INSTANCE = new FaqArticleListStateHolder_Factory();
  }
}
