/*
 * Builds an ApiError.HttpError from a Retrofit Response out of the request URL, status code,
 * status message and the error body text; toHttpError only delegates.
 */
package remote;

import okhttp3.ResponseBody;

import com.zendeno.common.either.ApiError;

import java.io.IOException;
import retrofit2.Response;

public abstract class ApiErrorMapper {
  /**
   * string() reads the whole error body, an I/O failure surfaces as IOException, and a response
   * without an error body gives null.
   */
  private static final ApiError.HttpError buildHttpError(final Response<?> response) throws IOException {
    ResponseBody errorBody;
    return new ApiError.HttpError(response.raw().request().url().toString(), response.code(), response.message(),
        (errorBody = response.errorBody()) != null ? errorBody.string() : null);
  }

  public static final ApiError.HttpError toHttpError(final Response<?> response) throws IOException {
    return buildHttpError(response);
  }
}
