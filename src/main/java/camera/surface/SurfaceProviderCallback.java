package camera.surface;

import androidx.annotation.NonNull;

/**
 * Receives surface requests and {@link SurfaceOutput}s.
 */
public interface SurfaceProviderCallback {
	void onSurfaceRequested(@NonNull SurfaceRequest request);

	void onSurfaceOutput(@NonNull SurfaceOutput surfaceOutput);
}
