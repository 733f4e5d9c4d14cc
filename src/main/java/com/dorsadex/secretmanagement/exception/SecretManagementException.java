/*
 * Checked exception, so callers must catch or declare it; the second constructor also keeps an
 * underlying cause.
 */
package com.dorsadex.secretmanagement.exception;

public class SecretManagementException extends Exception {

    public SecretManagementException(String message) {
        super(message);
    }

    public SecretManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
