package com.dorsadex.bot.service;

/**
 * Keeps secure entries by alias.
 */
public interface SecretsVault {

    SecureEntryDTO getEntry(String alias);

    boolean saveEntry(String alias, String key, String value);

    boolean updateEntry(String alias, String key, String value);

    /** Gives the entry a new random value, keeping its key. */
    boolean resetEntry(String alias);

    boolean deleteEntry(String alias);
}
