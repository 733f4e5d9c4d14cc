/* Stand-in for Web-Harvest: runs a bot configuration, its registered plug-ins, var-def and text bodies. */
package org.webharvest.runtime;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.webharvest.definition.DefinitionResolver;
import org.webharvest.definition.ScraperConfiguration;
import org.webharvest.exception.PluginException;
import org.webharvest.runtime.processors.WebHarvestPlugin;
import org.webharvest.runtime.scripting.ScriptEngine;
import org.webharvest.runtime.variables.EmptyVariable;
import org.webharvest.runtime.variables.ListVariable;
import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;
import org.webharvest.runtime.web.HttpClientManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Scraper {

    private static final String VAR_START = "${";
    private static final String VAR_END = "}";

    private final ScraperConfiguration configuration;
    private final ScraperContext context = new ScraperContext();
    private final ScriptEngine scriptEngine;
    private final HttpClientManager httpClientManager = new HttpClientManager();
    private final Deque<WebHarvestPlugin> runningProcessors = new ArrayDeque<>();

    /**
     * The workingDir argument is ignored in this stub, whereas Web-Harvest resolves the
     * configuration's relative file paths against it.
     */
    public Scraper(ScraperConfiguration configuration, String workingDir) {
        this.configuration = configuration;
        configuration.initContext(context);
        this.scriptEngine = configuration.createScriptEngine();
        scriptEngine.init(configuration.getScriptEngineConfiguration(), context);
    }

    public void execute() {
        executeBody(configuration.getRootElement(), context);
    }

    public ScraperContext getContext() {
        return context;
    }

    public ScriptEngine getScriptEngine() {
        return scriptEngine;
    }

    public HttpClientManager getHttpClientManager() {
        return httpClientManager;
    }

    /** The innermost running plug-in of the given type, or null. */
    public WebHarvestPlugin getRunningProcessorOfType(Class<?> type) {
        for (WebHarvestPlugin processor : runningProcessors) {
            if (type.isInstance(processor)) {
                return processor;
            }
        }
        return null;
    }

    /** Runs the children of an element: one result as it is, several as a list, none as empty. */
    public Variable executeBody(Element parent, ScraperContext context) {
        List<Variable> results = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                results.add(executeElement((Element) child, context));
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                String text = child.getNodeValue().trim();
                if (!text.isEmpty()) {
                    results.add(new NodeVariable(text));
                }
            }
        }
        if (results.isEmpty()) {
            return EmptyVariable.INSTANCE;
        }
        return results.size() == 1 ? results.get(0) : new ListVariable(results);
    }

    private Variable executeElement(Element element, ScraperContext context) {
        String name = element.getTagName();
        if ("var-def".equals(name)) {
            Variable value = executeBody(element, context);
            context.setVar(element.getAttribute("name"), value instanceof ListVariable ? value : new ListVariable(List.of(value)));
            return EmptyVariable.INSTANCE;
        }
        // Apart from var-def, only elements registered as plug-ins run in this stub, whereas
        // Web-Harvest also runs its own built-in processors such as http, xpath and loop.
        Class<? extends WebHarvestPlugin> pluginClass = DefinitionResolver.getPluginClass(name);
        if (pluginClass == null) {
            throw new PluginException("Unknown element '" + name + "'");
        }
        Class<?> parentClass = DefinitionResolver.getParentClass(name);
        if (parentClass != null && getRunningProcessorOfType(parentClass) == null) {
            throw new PluginException("Element '" + name + "' is allowed only inside its parent element");
        }
        WebHarvestPlugin plugin = DefinitionResolver.newPlugin(pluginClass);
        plugin.setElement(element);
        runningProcessors.push(plugin);
        try {
            return plugin.executePlugin(this, context);
        } finally {
            runningProcessors.pop();
        }
    }

    /** Replaces each ${expression} in the text with what the script engine makes of it. */
    public String evaluateTemplate(String text) {
        StringBuilder result = new StringBuilder();
        int position = 0;
        int start;
        while ((start = text.indexOf(VAR_START, position)) >= 0) {
            int end = text.indexOf(VAR_END, start);
            if (end < 0) {
                break;
            }
            result.append(text, position, start);
            Object value = scriptEngine.eval(text.substring(start + VAR_START.length(), end));
            result.append(value == null ? "" : value);
            position = end + VAR_END.length();
        }
        return result.append(text.substring(position)).toString();
    }
}
