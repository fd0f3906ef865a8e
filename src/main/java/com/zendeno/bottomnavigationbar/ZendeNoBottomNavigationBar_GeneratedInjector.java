/*
 * Declares the single method through which the view component injects a
 * ZendeNoBottomNavigationBar; the base view casts its component to this type and calls it once.
 */
package com.zendeno.bottomnavigationbar;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ZendeNoBottomNavigationBar.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface ZendeNoBottomNavigationBar_GeneratedInjector {
  void injectZendeNoBottomNavigationBar(
      ZendeNoBottomNavigationBar zendeNoBottomNavigationBar);
}
