package remote;

import ca0.e0_2;

import com.zendeno.common.either.ApiError;

import eb0.w_2;

public abstract class ApiErrorMapper {
  private static final ApiError.HttpError buildHttpError(final w_2 response) {
    e0_2 errorBody;
    return new ApiError.HttpError(response.g().B().k().toString(), response.b(), response.f(),
        (errorBody = response.d()) != null ? errorBody.l() : null);
  }

  /**
   * Builds an HttpError from the response; the body field is null when the response carries no
   * error body.
   */
  public static final ApiError.HttpError toHttpError(final w_2 response) {
    return buildHttpError(response);
  }
}
