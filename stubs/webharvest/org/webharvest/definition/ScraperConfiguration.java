/* Stand-in for Web-Harvest: a bot's parsed XML configuration. */
package org.webharvest.definition;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.webharvest.exception.PluginException;
import org.webharvest.runtime.ScraperContext;
import org.webharvest.runtime.scripting.BeanShellScriptEngine;
import org.webharvest.runtime.scripting.ScriptEngine;
import org.webharvest.runtime.scripting.ScriptEngineConfiguration;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScraperConfiguration {

    private final Element rootElement;
    private ScriptEngineConfiguration scriptEngineConfiguration;

    public ScraperConfiguration(InputSource source) {
        try {
            rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new PluginException(e);
        }
    }

    public Element getRootElement() {
        return rootElement;
    }

    public ScriptEngineConfiguration getScriptEngineConfiguration() {
        return scriptEngineConfiguration;
    }

    public void setScriptEngineConfiguration(ScriptEngineConfiguration scriptEngineConfiguration) {
        this.scriptEngineConfiguration = scriptEngineConfiguration;
    }

    /** The engine a scraper of this configuration runs its expressions on. */
    public ScriptEngine createScriptEngine() {
        return new BeanShellScriptEngine();
    }

    /** Puts the variables a scraper of this configuration starts with into its context. */
    public void initContext(ScraperContext context) {
    }
}
