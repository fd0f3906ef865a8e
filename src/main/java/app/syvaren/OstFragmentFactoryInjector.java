package app.syvaren;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OstFragmentFactory.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OstFragmentFactoryInjector {
  /**
   * The fragment component implements this method, which lets BaseOstFragment inject the OST tab
   * after a cast.
   */
  void injectOstFragmentFactory(OstFragmentFactory ostFragmentFactory);
}
