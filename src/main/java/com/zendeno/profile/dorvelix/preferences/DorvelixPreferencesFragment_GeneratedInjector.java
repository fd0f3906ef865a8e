/*
 * Declares the interface the fragment component implements so that a DorvelixPreferencesFragment
 * gets its injected members set from the fragment-scoped graph.
 */
package com.zendeno.profile.dorvelix.preferences;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = DorvelixPreferencesFragment.class
)
@SuppressWarnings("unchecked")
public interface DorvelixPreferencesFragment_GeneratedInjector {
  void injectDorvelixPreferencesFragment(
      DorvelixPreferencesFragment dorvelixPreferencesFragment);
}
