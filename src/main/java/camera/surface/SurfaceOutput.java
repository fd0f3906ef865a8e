package camera.surface;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import java.io.Closeable;
import java.util.concurrent.Executor;

/**
 * Provides a {@link Surface} for an output that receives camera frames.
 */
public abstract interface SurfaceOutput extends Closeable {
	/**
	 * Returns the size of the {@link Surface}.
	 */
	@NonNull
	public abstract Size getSize();

	/**
	 * Returns the format of the {@link Surface}.
	 */
	public abstract int getFormat();

	/**
	 * The arrays are passed straight through. This interface checks neither their length nor null.
	 */
	public abstract void transformMatrix(float[] textureMatrix, float[] displayRotation, boolean isDisplayRotationHandledByApp);

	/**
	 * Returns the {@link Surface}; the callback is invoked on the given {@link Executor}.
	 */
	Surface toSurface(@NonNull Executor executor, @NonNull Consumer callback);

	public abstract void updateTransformMatrix(@NonNull float[] textureMatrix, @NonNull float[] displayRotation);

	/**
	 * Closes the resources held by this instance.
	 */
	@Override
	public abstract void close();

	/**
	 * Frame metadata of a {@link SurfaceOutput}.
	 */
	public static abstract class SurfaceOutputMetadata {
		@NonNull
		public abstract Size getSize();

		@NonNull
		public abstract Rect getCropRect();

		public abstract boolean isMirrored();

		public abstract int getRotationDegrees();

		@Nullable
		public abstract androidx.camera.core.impl.z_2 getCaptureResult();

		/**
		 * This is the only factory. It returns the value implementation, which compares all five
		 * fields.
		 */
		@NonNull
		public static SurfaceOutputMetadata create(@NonNull Size size, @NonNull Rect cropRect,
											@Nullable androidx.camera.core.impl.z_2 captureResult, int rotationDegrees, boolean isMirrored) {
			return new SurfaceOutputMetadataValue(size, cropRect, captureResult, rotationDegrees,
					isMirrored);
		}
	}

	/**
	 * An event code together with the {@link SurfaceOutput} it refers to.
	 */
	public static abstract class SurfaceOutputEvent {
		/**
		 * The constructor is package-private, so only this package can add subclasses that take
		 * part in equals.
		 */
		SurfaceOutputEvent() {
		}

		@NonNull
		public static SurfaceOutputEvent create(int eventCode,
												@NonNull SurfaceOutput surfaceOutput) {
			// A null surfaceOutput throws NullPointerException from the value constructor. The
			// event code is not validated.
			return new SurfaceOutputEventValue(eventCode, surfaceOutput);
		}

		public abstract int getEventCode();

		@NonNull
		public abstract SurfaceOutput getSurfaceOutput();
	}
}
