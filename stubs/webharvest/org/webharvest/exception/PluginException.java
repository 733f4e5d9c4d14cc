/* Stand-in for Web-Harvest: the engine's plug-in error. */
package org.webharvest.exception;

public class PluginException extends RuntimeException {

    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }
}
