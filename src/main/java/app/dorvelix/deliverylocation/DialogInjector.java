/*
 * HiltFragmentImpl casts its generated component to this interface and passes itself to inject.
 */
package app.dorvelix.deliverylocation;

public interface DialogInjector {
	void inject(DropOffScreenState screen);
}
