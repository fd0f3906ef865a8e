/*
 * Declares the one injection method that HiltBaseFragment calls once on attach.
 */
package map.servicepoint;

public interface HiltFragmentInjector {
  void inject(ServicePointMapFragment fragment);
}
