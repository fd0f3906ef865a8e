/*
 * Hilt entry point installed in the fragment component. Its single method lets
 * Hilt_InAppMessagingSplashListenerFragment.injectFragment fill the fragment's injected fields
 * through the component it obtains.
 */
package com.zendeno.inappmessaging.splash;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = InAppMessagingSplashListenerFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface InAppMessagingSplashListenerFragment_GeneratedInjector {
  void injectInAppMessagingSplashListenerFragment(
      InAppMessagingSplashListenerFragment inAppMessagingSplashListenerFragment);
}
