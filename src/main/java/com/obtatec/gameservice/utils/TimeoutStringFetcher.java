package com.obtatec.gameservice.utils;

public abstract class TimeoutStringFetcher {

    private String result;

    /**
     * Executes fetchData() on a background thread and waits at most timeoutMs milliseconds
     * for the result. Returns the fetched string, or null if the call timed out.
     */
    public String fetchWithTimeout(int timeoutMs) {
        // A sentinel: if the result still equals it after the wait, the fetch is treated as timed
        // out, so fetchData must never return this exact string.
        result = "initial_data";
        final Thread fetchThread = new Thread() {
            @Override
            public void run() {
                // A null from fetchData differs from the sentinel and is reported through onResult
                // as null.
                result = fetchData();
            }
        };
        fetchThread.start();
        try {
            // The thread is not stopped after the wait; a late result can still overwrite the
            // field.
            fetchThread.join(timeoutMs);
        } catch (InterruptedException e) {
        }
        String fetched;
        if ("initial_data".equals(result)) {
            onTimeout();
            fetched = null;
        } else {
            onResult(result);
            fetched = result;
        }
        return fetched;
    }

    public abstract String fetchData();

    public void onResult(String result) {
    }

    public void onTimeout() {
    }

}
