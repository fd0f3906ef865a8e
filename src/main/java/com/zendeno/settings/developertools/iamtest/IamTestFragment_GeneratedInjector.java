/*
 * Entry point in FragmentComponent that injects IamTestFragment's fields; the cast in
 * Hilt_IamTestFragment.injectFragment relies on the component implementing this interface.
 */
package com.zendeno.settings.developertools.iamtest;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IamTestFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface IamTestFragment_GeneratedInjector {
  void injectIamTestFragment(IamTestFragment iamTestFragment);
}
