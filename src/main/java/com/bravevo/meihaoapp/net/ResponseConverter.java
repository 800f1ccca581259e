package com.bravevo.meihaoapp.net;

import io.reactivex.functions.Function;

/**
 * Unwraps an envelope: its data when successful, else an ApiException with the server's message.
 */
public class ResponseConverter<T> implements Function<ApiResult<T>, T> {

    @Override
    public T apply(ApiResult<T> result) throws Exception {
        // success alone decides: data is returned even with a nonzero errorCode.
        if (result.isSuccess()) {
            return result.getData();
        }
        throw new ApiException(parseCode(result.getErrorCode()), result.getErrorMessage());
    }

    /**
     * Examples: "70001001" gives 70001001, while null or "E01" gives 0.
     */
    private static int parseCode(String errorCode) {
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
