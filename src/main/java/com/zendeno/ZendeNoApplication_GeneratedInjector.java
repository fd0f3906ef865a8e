package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Injector for ZendeNoApplication in SingletonComponent; the application's fields receive only
 * application-wide bindings.
 */
@OriginatingElement(
    topLevelClass = ZendeNoApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ZendeNoApplication_GeneratedInjector {
  void injectZendeNoApplication(ZendeNoApplication zendeNoApplication);
}
