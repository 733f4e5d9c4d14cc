/* Stand-in for Web-Harvest: the base of the plug-ins, one instance for each element that runs. */
package org.webharvest.runtime.processors;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.webharvest.exception.PluginException;
import org.webharvest.runtime.Scraper;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.variables.Variable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public abstract class WebHarvestPlugin {

    private final Map<String, String> attributes = new LinkedHashMap<>();
    private Element element;

    public abstract String getName();

    public abstract Variable executePlugin(Scraper scraper, ScraperContext context);

    public String[] getValidAttributes() {
        return new String[0];
    }

    public String[] getRequiredAttributes() {
        return new String[0];
    }

    public Class[] getDependantProcessors() {
        return new Class[0];
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    /** Binds this plug-in to its element, refusing attributes it does not list and missing required ones. */
    public void setElement(Element element) {
        this.element = element;
        NamedNodeMap nodes = element.getAttributes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Attr attr = (Attr) nodes.item(i);
            if (!Arrays.asList(getValidAttributes()).contains(attr.getName())) {
                throw new PluginException("Attribute '" + attr.getName() + "' is not valid for element '" + getName() + "'");
            }
            attributes.put(attr.getName(), attr.getValue());
        }
        for (String required : getRequiredAttributes()) {
            if (!attributes.containsKey(required)) {
                throw new PluginException("Attribute '" + required + "' is required by element '" + getName() + "'");
            }
        }
    }

    public Variable executeBody(Scraper scraper, ScraperContext context) {
        return scraper.executeBody(element, context);
    }

    public String evaluateAttribute(String name, Scraper scraper) {
        String value = attributes.get(name);
        return value == null ? null : scraper.evaluateTemplate(value);
    }
}
