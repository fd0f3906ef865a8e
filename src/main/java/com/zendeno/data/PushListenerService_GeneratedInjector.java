package com.zendeno.data;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Users of Hilt should not use this class. Use the injection method on the super interface of this
 * or the entry point.
 */
@OriginatingElement(
    topLevelClass = PushListenerService.class
)
@InstallIn(ServiceComponent.class)
@GeneratedEntryPoint
public interface PushListenerService_GeneratedInjector {
  void injectPushListenerService(PushListenerService pushListenerService);
}
