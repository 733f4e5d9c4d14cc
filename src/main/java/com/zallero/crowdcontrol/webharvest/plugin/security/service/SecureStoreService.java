/*
 * Implements SecretsVault on top of ISecretManagementService, keeping every entry in the one safe
 * named at construction. Each public operation first reads the alias. Save requires the alias to
 * be absent. Get, update, reset and delete require it to be present and reuse the secret that was
 * read. Service failures, including failed existence checks, become SecretsVaultException with a
 * prefix naming the operation, while invalid-character errors keep their bare message.
 */
package com.zallero.crowdcontrol.webharvest.plugin.security.service;

import com.google.common.annotations.VisibleForTesting;
import com.dorsadex.bot.exception.SecretsVaultException;
import com.dorsadex.bot.service.SecretsVault;
import com.dorsadex.bot.service.SecureEntryDTO;
import com.dorsadex.secretmanagement.ISecretManagementService;
import com.dorsadex.secretmanagement.client.model.Secret;
import com.dorsadex.secretmanagement.exception.InvalidSecretCharactersException;
import com.dorsadex.secretmanagement.exception.SecretManagementException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

public class SecureStoreService implements SecretsVault {

    /**
     * Length cap for the random value written by resetEntry.
     */
    @VisibleForTesting
    static final int MAX_LENGTH_SECRET_RESET_VALUE = 20;

    private final ISecretManagementService secretManagementService;

    private final String customSafe;

    /**
     * Assert.hasText rejects a null, empty or whitespace-only safe name with
     * IllegalArgumentException. The service is assigned before the availability check because that
     * check calls it, and a missing safe ends construction with SecretsVaultException.
     */
    public SecureStoreService(ISecretManagementService secretManagementService, String customSafe) {
        Assert.hasText(customSafe, "CustomSafe can't be empty or null.");
        this.secretManagementService = secretManagementService;
        this.customSafe = customSafe;
        checkIsSecureStorageAvailable(customSafe);
    }

    @Override
    public SecureEntryDTO getEntry(String alias) {
        try {
            Secret secret = checkAbsenceEntry(alias);
            // lastUpdatedMillis is epoch milliseconds, wrapped in a Date for the DTO.
            return new SecureEntryDTO(secret.getAlias(), secret.getKey(), secret.getValue(),
                    new Date(secret.getLastUpdatedMillis()));
        } catch (SecretManagementException e) {
            // Example: an unknown alias x surfaces as "Failed to get secure entry. Secure Entry
            // with alias 'x' does not exist."
            throw new SecretsVaultException("Failed to get secure entry. " + e.getMessage());
        }
    }

    @Override
    public boolean saveEntry(String alias, String key, String value) {
        try {
            // An existing alias throws SecretManagementException here and lands in the second
            // handler, e.g. "Failed to save secure entry. Secure Entry for alias 'x' already
            // exists."
            checkDuplicateEntry(alias);
            return this.secretManagementService.addSecret(getCustomSafe(), new Secret(alias, key, value));
        } catch (InvalidSecretCharactersException e) {
            // Invalid-character errors are rethrown with their own message and no operation
            // prefix.
            throw new SecretsVaultException(e.getMessage());
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Failed to save secure entry. " + e.getMessage());
        }
    }

    @Override
    public boolean updateEntry(String alias, String key, String value) {
        try {
            checkAbsenceEntry(alias);
            // This is the same addSecret call as saveEntry; only the existence precondition
            // differs.
            return this.secretManagementService.addSecret(getCustomSafe(), new Secret(alias, key, value));
        } catch (InvalidSecretCharactersException e) {
            throw new SecretsVaultException(e.getMessage());
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Failed to update secure entry. " + e.getMessage());
        }
    }

    @Override
    public boolean resetEntry(String alias) {
        try {
            Secret secret = checkAbsenceEntry(alias);
            SecureRandom secureRandom = new SecureRandom();
            byte[] bytes = new byte[16];
            secureRandom.nextBytes(bytes);
            // Signum 1 makes the 16 bytes a non-negative number, and toString(16) drops leading
            // zeros, giving at most 32 hex digits. Truncate then keeps the first 20, so 32 digits
            // become 20 and any shorter text stays whole.
            String newValue = StringUtils.truncate(new BigInteger(1, bytes).toString(16), MAX_LENGTH_SECRET_RESET_VALUE);
            // The key is carried over from the existing secret; only the value is replaced.
            return this.secretManagementService.addSecret(getCustomSafe(), new Secret(alias, secret.getKey(), newValue));
        } catch (InvalidSecretCharactersException e) {
            throw new SecretsVaultException(e.getMessage());
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Failed to reset secure entry. " + e.getMessage());
        }
    }

    @Override
    public boolean deleteEntry(String alias) {
        try {
            checkAbsenceEntry(alias);
            // An absent alias never reaches deleteSecret because the check above throws first.
            return this.secretManagementService.deleteSecret(getCustomSafe(), alias);
        } catch (SecretManagementException e) {
            throw new SecretsVaultException("Failed to delete secure entry. " + e.getMessage());
        }
    }

    String getCustomSafe() {
        return customSafe;
    }

    private void checkDuplicateEntry(String alias) throws SecretManagementException {
        Secret secret;
        try {
            secret = this.secretManagementService.readSecret(getCustomSafe(), alias);
        } catch (SecretManagementException e) {
            throw new SecretManagementException(e.getMessage(), e);
        }
        if (secret != null) {
            String errMsg = String.format("Secure Entry for alias '%s' already exists.", alias);
            throw new SecretManagementException(errMsg);
        }
    }

    /**
     * Returns the secret read, so callers can reuse its key, value and timestamp.
     */
    private Secret checkAbsenceEntry(String alias) throws SecretManagementException {
        Secret secret;
        try {
            secret = this.secretManagementService.readSecret(getCustomSafe(), alias);
        } catch (SecretManagementException e) {
            throw new SecretManagementException(e.getMessage(), e);
        }
        if (secret == null) {
            String errMsg = String.format("Secure Entry with alias '%s' does not exist.", alias);
            throw new SecretManagementException(errMsg);
        }
        return secret;
    }

    /**
     * The blank check short-circuits, so isSafeExist runs only for a non-blank name. A false
     * result and a lookup failure both become SecretsVaultException.
     */
    private void checkIsSecureStorageAvailable(String safe) {
        boolean isSafeExisted;
        try {
            isSafeExisted = StringUtils.isNotBlank(safe) &&
                    secretManagementService.isSafeExist(safe);
        } catch (SecretManagementException e) {
            throw new SecretsVaultException(e.getMessage());
        }
        if (!isSafeExisted) {
            throw new SecretsVaultException("Secure storage unavailable.");
        }
    }
}
