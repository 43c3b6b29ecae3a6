/*
 * Stand-in for Play services' Task, as the Firebase Remote Config stand-in hands it back: a task
 * here is already complete. (The served play-services-tasks needs the androidx fragment stack for
 * its activity-scoped listeners, far beyond this one caller.)
 */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Stand-in helper: a task that succeeded with this result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** Stand-in helper: a task that failed with this exception. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) {
            throw new IllegalStateException("the task failed", exception);
        }
        return result;
    }

    /** The task is complete, so the listener is called at once. */
    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
