package com.dorsadex.utils;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utilities methods for retrieving Thread information or making a thread action (e.g. sleep).
 */
public class ThreadUtils {
    private static final Logger logger = LoggerFactory.getLogger(ThreadUtils.class);

    private ThreadUtils() {
    }

    /**
     * {@link Thread#sleep(long)}.
     */
    public static void sleep(long millis) {
        sleep(millis, null);
    }

    /**
     * {@link Thread#sleep(long)} with log message which is shown in case of {@link InterruptedException}
     */
    public static void sleep(long millis, String logMessage) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            logger.error((logMessage == null ? e.getMessage() : logMessage), e);
            Thread.currentThread().interrupt();
        }
    }

    /**
     * maxLength below 4 makes abbreviate throw. "worker-thread-1" with 8 gives "worke...".
     */
    public static String getAbbreviatedThreadName(int maxLength) {
        String threadName = Thread.currentThread().getName();
        return StringUtils.abbreviate(threadName, maxLength);
    }

}
