package com.galsavio.teach.net;

import ad.callback.ResultCallback;

/**
 * A ResultCallback that keeps what it was told, for tests.
 */
class Results extends ResultCallback {

    /**
     * Volatile, so the polling test thread sees writes from whatever thread the callback runs on.
     */
    volatile boolean done;
    volatile Object data;
    volatile int code;
    volatile String message;

    @Override
    public void onSuccess(Object object) {
        data = object;
        // Set last, so once done reads true, data is already in place.
        done = true;
    }

    @Override
    public void onFailure(int code, String message) {
        this.code = code;
        this.message = message;
        // Set last, so code and message are in place when done reads true.
        done = true;
    }
}
