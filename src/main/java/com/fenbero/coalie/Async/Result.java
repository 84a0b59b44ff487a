package com.fenbero.coalie.Async;

import retrofit.RetrofitError;

/**
 * The outcome of one request: either the parsed response or the RetrofitError that ended it.
 * Exactly one of the two is set.
 */
public class Result<T> {

    private T result;

    private RetrofitError error;

    public Result(T result) {
        this.result = result;
    }

    public Result(RetrofitError error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public RetrofitError getError() {
        return error;
    }

    public boolean isError() {
        return error != null;
    }
}
