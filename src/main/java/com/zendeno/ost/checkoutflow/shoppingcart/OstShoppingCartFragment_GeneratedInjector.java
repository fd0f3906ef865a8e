/*
 * Declares the entry point, installed in the fragment component, through which
 * Hilt_OstShoppingCartFragment casts its component to inject OstShoppingCartFragment's fields.
 */
package com.zendeno.ost.checkoutflow.shoppingcart;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstShoppingCartFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstShoppingCartFragment_GeneratedInjector {
  void injectOstShoppingCartFragment(OstShoppingCartFragment ostShoppingCartFragment);
}
