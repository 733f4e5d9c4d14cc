package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.InvalidSecretCharactersException;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

/**
 * Client of the secret-management service: safes holding secrets by alias.
 */
public interface ISecretManagementService {

    boolean isSafeExist(String safe) throws SecretManagementException;

    /** The secret of the alias in the safe, or null when there is none. */
    Secret readSecret(String safe, String alias) throws SecretManagementException;

    /**
     * Adds the secret to the safe, or replaces the one of the same alias, and stamps the time.
     *
     * @throws InvalidSecretCharactersException when the value holds a NUL character, which the store cannot keep
     */
    boolean addSecret(String safe, Secret secret) throws SecretManagementException;

    boolean deleteSecret(String safe, String alias) throws SecretManagementException;
}
