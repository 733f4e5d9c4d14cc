/* Stand-in for Web-Harvest: the variables of one bot run, by name. */
package org.webharvest.runtime;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.webharvest.runtime.variables.NodeVariable;
import org.webharvest.runtime.variables.Variable;

public class ScraperContext {

    private final Map<String, Variable> variables = new LinkedHashMap<>();

    public Variable getVar(String name) {
        return variables.get(name);
    }

    public void setVar(String name, Object value) {
        variables.put(name, value instanceof Variable ? (Variable) value : new NodeVariable(value));
    }

    public Set<String> getVarNames() {
        return variables.keySet();
    }
}
