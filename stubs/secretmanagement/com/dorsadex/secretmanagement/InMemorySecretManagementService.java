/* Stand-in for the secret-management service: safes held in memory, each keeping secrets by alias. */
package com.dorsadex.secretmanagement;

import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.InvalidSecretCharactersException;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InMemorySecretManagementService implements ISecretManagementService {

    private final Map<String, Map<String, Secret>> safes = new ConcurrentHashMap<>();

    public InMemorySecretManagementService(String... safeNames) {
        for (String safeName : safeNames) {
            safes.put(safeName, new ConcurrentHashMap<>());
        }
    }

    @Override
    public boolean isSafeExist(String safe) {
        return safes.containsKey(safe);
    }

    @Override
    public Secret readSecret(String safe, String alias) throws SecretManagementException {
        Secret secret = safe(safe).get(alias);
        return secret == null ? null : copy(secret, secret.getLastUpdatedMillis());
    }

    @Override
    public boolean addSecret(String safe, Secret secret) throws SecretManagementException {
        if (secret.getValue() != null && secret.getValue().indexOf('\0') >= 0) {
            throw new InvalidSecretCharactersException("The value of secret '" + secret.getAlias() + "' holds a NUL character.");
        }
        safe(safe).put(secret.getAlias(), copy(secret, System.currentTimeMillis()));
        return true;
    }

    @Override
    public boolean deleteSecret(String safe, String alias) throws SecretManagementException {
        return safe(safe).remove(alias) != null;
    }

    private Map<String, Secret> safe(String safe) throws SecretManagementException {
        Map<String, Secret> secrets = safes.get(safe);
        if (secrets == null) {
            throw new SecretManagementException("Safe '" + safe + "' does not exist.");
        }
        return secrets;
    }

    private static Secret copy(Secret secret, long lastUpdatedMillis) {
        Secret copy = new Secret(secret.getAlias(), secret.getKey(), secret.getValue());
        copy.setLastUpdatedMillis(lastUpdatedMillis);
        return copy;
    }
}
