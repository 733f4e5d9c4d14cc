package com.zallero.crowdcontrol.webharvest.plugin.security.provider;

/**
 * Proxy class which accesses the runtime.
 */
class RuntimeHelper {
    private RuntimeHelper() {
    }

    /**
     * Returns the JVM-wide Runtime singleton; package-private, so only this package reaches it
     * here.
     */
    static Runtime getRuntime() {
        return Runtime.getRuntime();
    }
}
