package com.dorsadex.secretmanagement.exception;

/**
 * The secret holds characters that the store cannot keep.
 */
public class InvalidSecretCharactersException extends SecretManagementException {

    public InvalidSecretCharactersException(String message) {
        super(message);
    }
}
