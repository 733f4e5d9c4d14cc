/* Stand-in for Web-Harvest: the script engine, handing each expression on to BeanShell. */
package org.webharvest.runtime.scripting;

import bsh.EvalError;
import bsh.Interpreter;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import javax.lang.model.SourceVersion;

import org.webharvest.exception.PluginException;
import org.webharvest.runtime.ScraperContext;

public class BeanShellScriptEngine extends ScriptEngine {

    private final Interpreter interpreter = new Interpreter();
    private ScraperContext context;

    @Override
    public void init(ScriptEngineConfiguration configuration, ScraperContext context) {
        this.context = context;
        if (configuration == null) {
            return;
        }
        try {
            List<String> classpaths = configuration.getAdditionalClasspaths();
            if (!classpaths.isEmpty()) {
                URL[] urls = new URL[classpaths.size()];
                for (int i = 0; i < urls.length; i++) {
                    urls[i] = new File(classpaths.get(i)).toURI().toURL();
                }
                interpreter.setClassLoader(new URLClassLoader(urls, getClass().getClassLoader()));
            }
            for (String className : configuration.getClasses()) {
                interpreter.eval("import " + className + ";");
            }
        } catch (EvalError | MalformedURLException e) {
            throw new PluginException(e);
        }
    }

    @Override
    public Object eval(String expression) {
        try {
            for (String name : context.getVarNames()) {
                if (SourceVersion.isIdentifier(name)) {
                    interpreter.set(name, context.getVar(name));
                }
            }
            return interpreter.eval(expression);
        } catch (EvalError e) {
            throw new PluginException(e);
        }
    }
}
