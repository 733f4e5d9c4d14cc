/* Stand-in for Web-Harvest: the plug-ins the engine knows, by element name. */
package org.webharvest.definition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.webharvest.exception.PluginException;
import org.webharvest.runtime.processors.WebHarvestPlugin;

public final class DefinitionResolver {

    private static final Map<String, Class<? extends WebHarvestPlugin>> PLUGINS = new ConcurrentHashMap<>();
    private static final Map<String, Class<?>> DEPENDANT_PARENTS = new ConcurrentHashMap<>();

    private DefinitionResolver() {
    }

    public static void registerPlugin(Class<? extends WebHarvestPlugin> pluginClass) {
        WebHarvestPlugin plugin = newPlugin(pluginClass);
        PLUGINS.put(plugin.getName(), pluginClass);
        for (Class<?> dependant : plugin.getDependantProcessors()) {
            String name = newPlugin(dependant.asSubclass(WebHarvestPlugin.class)).getName();
            PLUGINS.put(name, dependant.asSubclass(WebHarvestPlugin.class));
            DEPENDANT_PARENTS.put(name, pluginClass);
        }
    }

    /** The registered plug-in class of an element, or null. */
    public static Class<? extends WebHarvestPlugin> getPluginClass(String elementName) {
        return PLUGINS.get(elementName);
    }

    /** The plug-in class a dependant element must run inside, or null for a top-level one. */
    public static Class<?> getParentClass(String elementName) {
        return DEPENDANT_PARENTS.get(elementName);
    }

    public static WebHarvestPlugin newPlugin(Class<? extends WebHarvestPlugin> pluginClass) {
        try {
            return pluginClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new PluginException(e);
        }
    }
}
