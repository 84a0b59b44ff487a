package com.fenbero.coalie.Async;

import android.os.AsyncTask;

import retrofit.RetrofitError;

/**
 * Runs one request in doInBackground and hands its Result to onSuccess or onFailure. Both run in
 * onPostExecute, so on the UI thread.
 */
public abstract class BaseRestAsyncTask<Params, T> extends AsyncTask<Params, Void, Result<T>> {

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Result<T> result) {
        super.onPostExecute(result);
        if (result.isError()) {
            onFailure(result.getError());
        } else {
            onSuccess(result.getResult());
        }
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(RetrofitError error);
}
