/*
 * Declares a single inject method that receives an IamTestFragment.
 */
package developertools;

public interface FragmentInjector {

    void inject(IamTestFragment frag);
}
