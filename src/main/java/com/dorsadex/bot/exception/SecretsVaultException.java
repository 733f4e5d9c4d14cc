/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dorsadex.bot.exception;

public class SecretsVaultException extends RuntimeException {

    public SecretsVaultException(String message) {
        super(message);
    }
}
