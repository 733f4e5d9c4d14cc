/*
 * Static helper that writes a deprecation message to this class's SLF4J logger at WARN level; the
 * private constructor blocks instantiation.
 */
package com.dorsadex.logging.utils.notification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NotificationUtils {
    private static final Logger logger = LoggerFactory.getLogger(NotificationUtils.class);

    private NotificationUtils() {
    }

    public static void logDeprecationWarning(String message) {
        logger.warn(message);
    }
}
