package com.obtatec.gameservice.bitmap;

import com.obtatec.gameservice.utils.HttpUtils;

/**
 * A request run on a worker: doRequest (by default a request to getRequestUrl), then onSuccess on a
 * valid response, else onFailure.
 */
public abstract class RequestCallback implements Runnable {

    protected String getRequestUrl() {
        return null;
    }

    /**
     * getRequestUrl returns null unless overridden, so a subclass overrides one of the two.
     */
    protected String doRequest() {
        return HttpUtils.get(getRequestUrl());
    }

    protected abstract void onSuccess(String response);

    protected abstract void onFailure(String response);

    @Override
    public void run() {
        String response = doRequest();
        // Anything isGameHallResponse rejects goes to onFailure with the raw response.
        if (HttpUtils.isGameHallResponse(response)) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }
}
