/*
 * Exercises SecureStoreService over an InMemorySecretManagementService: saving, reading, updating,
 * resetting and deleting one entry, and the errors for a bad vault name, a duplicate alias, an
 * invalid value and a missing entry. The constructor installs a fresh service in
 * CachedWebServiceFactory for each test instance, and the test reads it back from the factory.
 */
package com.zallero.crowdcontrol.webharvest.plugin.security.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.bot.exception.SecretsVaultException;
import com.dorsadex.bot.service.SecureEntryDTO;
import com.dorsadex.secretmanagement.InMemorySecretManagementService;
import com.dorsadex.service.CachedWebServiceFactory;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class SecureStoreServiceTest {

    /**
     * A random alias per test instance keeps entries from different tests apart.
     */
    private final String alias = "db-" + UUID.randomUUID();
    private final SecureStoreService vault;

    SecureStoreServiceTest() {
        CachedWebServiceFactory.configureSecureStoreService(
                new SecureStoreService(new InMemorySecretManagementService("bots"), "bots"));
        vault = CachedWebServiceFactory.getInstance().getOrCreateSecureStoreService(null);
    }

    @Test
    void entryLifecycle() {
        long before = System.currentTimeMillis();
        assertTrue(vault.saveEntry(alias, "user", "s3cret"));
        SecureEntryDTO entry = vault.getEntry(alias);
        assertEquals(List.of(alias, "user", "s3cret"), List.of(entry.getAlias(), entry.getKey(), entry.getValue()));
        long stamp = entry.getLastUpdated().getTime();
        // The last-updated stamp must fall between the time before the save and now.
        assertTrue(stamp >= before && stamp <= System.currentTimeMillis());

        assertTrue(vault.updateEntry(alias, "admin", "n3w"));
        assertEquals(List.of("admin", "n3w"), List.of(vault.getEntry(alias).getKey(), vault.getEntry(alias).getValue()));

        assertTrue(vault.resetEntry(alias));
        entry = vault.getEntry(alias);
        // Reset keeps the key and replaces the value with a new non-empty one of at most 20
        // characters.
        assertEquals("admin", entry.getKey());
        assertNotEquals("n3w", entry.getValue());
        assertTrue(!entry.getValue().isEmpty() && entry.getValue().length() <= 20, entry.getValue());

        assertTrue(vault.deleteEntry(alias));
        fails("does not exist", () -> vault.getEntry(alias));
    }

    @Test
    void refusals() {
        InMemorySecretManagementService store = new InMemorySecretManagementService("bots");
        // A null or blank vault name is refused with IllegalArgumentException, while a name the
        // store was not created with gives a SecretsVaultException.
        assertThrows(IllegalArgumentException.class, () -> new SecureStoreService(store, null));
        assertThrows(IllegalArgumentException.class, () -> new SecureStoreService(store, " "));
        fails("Secure storage unavailable.", () -> new SecureStoreService(store, "other"));

        vault.saveEntry(alias, "user", "s3cret");
        fails("already exists", () -> vault.saveEntry(alias, "user", "again"));
        // A value holding a NUL character is rejected, and the stored value stays unchanged.
        assertThrows(SecretsVaultException.class, () -> vault.updateEntry(alias, "user", "a\0b"));
        assertEquals("s3cret", vault.getEntry(alias).getValue());
        vault.deleteEntry(alias);

        fails("does not exist", () -> vault.getEntry(alias));
        fails("does not exist", () -> vault.updateEntry(alias, "user", "x"));
        fails("does not exist", () -> vault.deleteEntry(alias));
    }

    /**
     * Asserts a SecretsVaultException whose message contains the given text, printing the actual
     * message on failure.
     */
    private static void fails(String message, Executable call) {
        String actual = assertThrows(SecretsVaultException.class, call).getMessage();
        assertTrue(actual.contains(message), actual);
    }
}
