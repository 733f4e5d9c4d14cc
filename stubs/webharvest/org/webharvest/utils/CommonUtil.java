/* Stand-in for Web-Harvest: the one helper of the engine that the plug-ins call. */
package org.webharvest.utils;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static String nvl(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
