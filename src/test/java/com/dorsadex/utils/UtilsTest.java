/*
 * Checks small utilities: domain extraction, property definedness and file reading, thread-name
 * abbreviation, Gson handling of OffsetDateTime, and DatabaseProperties equality.
 */
package com.dorsadex.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorsadex.utils.gson.GsonUtils;
import com.dorsadex.utils.security.DatabaseProperties;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilsTest {

    @Test
    void domainOfUrlWithOrWithoutScheme() throws Exception {
        assertEquals("shop.example.org", SiteUtils.getDomain("https://shop.example.org/item?id=1"));
        assertEquals("example.org", SiteUtils.getDomain("example.org/path"));
        // A URL inside the query string must not be taken as the domain.
        assertEquals("example.org", SiteUtils.getDomain("example.org/login?next=http://other.net/"));
    }

    @Test
    void propertyDefinedUnlessBlankOrNotDefined(@TempDir Path dir) throws Exception {
        assertTrue(PropertyUtils.isPropertyDefined("value"));
        assertTrue(PropertyUtils.isPropertyNotDefined(PropertyUtils.NOT_DEFINED));
        // Blank, null and the NOT_DEFINED marker all count as not defined.
        assertTrue(PropertyUtils.isPropertyNotDefined(" "));
        assertTrue(PropertyUtils.isPropertyNotDefined(null));
        File file = Files.writeString(dir.resolve("bot.properties"), "applicationHost = http://h\n").toFile();
        assertEquals("http://h", PropertyUtils.readPropertiesFile(file).getProperty("applicationHost"));
    }

    @Test
    void threadNameAbbreviated() {
        Thread thread = Thread.currentThread();
        String name = thread.getName();
        // Renames the current thread and restores it in finally, so later code on this thread sees
        // the original name.
        thread.setName("bot-executor-pool-1-thread-7");
        try {
            // With a limit of 12, the 28-character name keeps its first 9 characters plus three
            // dots; a limit of 40 leaves it whole.
            assertEquals("bot-execu...", ThreadUtils.getAbbreviatedThreadName(12));
            assertEquals("bot-executor-pool-1-thread-7", ThreadUtils.getAbbreviatedThreadName(40));
        } finally {
            thread.setName(name);
        }
    }

    @Test
    void gsonRoundTripsOffsetDateTime() {
        OffsetDateTime time = OffsetDateTime.of(2024, 5, 6, 7, 8, 9, 0, ZoneOffset.ofHours(2));
        String json = GsonUtils.GSON.toJson(time);
        // Serialized as an ISO-8601 string with the offset kept, and read back to an equal value.
        assertEquals("\"2024-05-06T07:08:09+02:00\"", json);
        assertEquals(time, GsonUtils.GSON.fromJson(json, OffsetDateTime.class));
    }

    @Test
    void databasePropertiesEqualByCredentialsAndConnection() {
        DatabaseProperties properties = new DatabaseProperties("u", "p", "jdbc:h2:mem:a", null);
        DatabaseProperties same = new DatabaseProperties("u", "p", "jdbc:h2:mem:a", 30);
        // A null and a 30 in the fourth argument compare equal with equal hash codes, yet 5
        // differs, as does another URL.
        assertEquals(properties, same);
        assertEquals(properties.hashCode(), same.hashCode());
        assertNotEquals(properties, new DatabaseProperties("u", "p", "jdbc:h2:mem:b", 30));
        assertNotEquals(properties, new DatabaseProperties("u", "p", "jdbc:h2:mem:a", 5));
        // The tenant id also takes part in equality, so setting it on one side breaks it.
        same.setTenantId("t1");
        assertFalse(properties.equals(same));
    }
}
