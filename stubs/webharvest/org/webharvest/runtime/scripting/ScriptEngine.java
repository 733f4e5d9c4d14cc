/* Stand-in for Web-Harvest: evaluates the expressions of a bot over the variables of its context. */
package org.webharvest.runtime.scripting;

import org.webharvest.runtime.ScraperContext;

public abstract class ScriptEngine {

    public abstract void init(ScriptEngineConfiguration configuration, ScraperContext context);

    public abstract Object eval(String expression);
}
