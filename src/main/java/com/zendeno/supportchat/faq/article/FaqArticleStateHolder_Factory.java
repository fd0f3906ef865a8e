/*
 * Supplies FaqArticleStateHolder objects to the dependency graph through one shared factory
 * object; each get() call builds a fresh holder with the no-argument constructor.
 */
package com.zendeno.supportchat.faq.article;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here as metadata; get() never caches, so sharing one holder
 * relies on the component that wraps this factory.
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
public final class FaqArticleStateHolder_Factory implements Factory<FaqArticleStateHolder> {
  @Override
  public FaqArticleStateHolder get() {
    return newInstance();
  }

  public static FaqArticleStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FaqArticleStateHolder newInstance() {
    return new FaqArticleStateHolder();
  }

  // The holder class creates the shared factory when create() first touches it, and JVM class
  // initialization makes that creation thread-safe.
  private static final class InstanceHolder {
    private static final FaqArticleStateHolder_Factory INSTANCE = new FaqArticleStateHolder_Factory();
  }
}
