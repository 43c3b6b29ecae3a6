package com.ixvelor.sdk.adapter.utils;

/**
 * A {@link RuntimeException}, that is thrown by the {@link Reflect} API in
 * case of error.
 */
public class ReflectException extends RuntimeException {

    /**
     * Kept fixed so serialized instances stay compatible when the class changes.
     */
    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
        super();
    }

    public ReflectException(Throwable throwable) {
        super(throwable);
    }
}
