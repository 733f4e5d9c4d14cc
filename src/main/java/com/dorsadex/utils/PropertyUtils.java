/*
 * Helpers for reading a properties file and for testing whether a property value counts as set.
 */
package com.dorsadex.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;

public final class PropertyUtils {

    public static final String NOT_DEFINED = "NOT_DEFINED";

    public static boolean isPropertyDefined(String property) {
        // False for null, empty, whitespace-only or the literal NOT_DEFINED marker; for example, "
        // " and "NOT_DEFINED" both count as undefined.
        return StringUtils.isNotBlank(property) && !NOT_DEFINED.equals(property);
    }

    public static boolean isPropertyNotDefined(String property) {
        return !isPropertyDefined(property);
    }

    public static Properties readPropertiesFile(File inputFile) throws IOException {
        Properties prop = new Properties();
        // try-with-resources closes the stream even when load throws.
        try (InputStream input = new FileInputStream(inputFile)) {
            prop.load(input);
        }
        return prop;
    }

}
