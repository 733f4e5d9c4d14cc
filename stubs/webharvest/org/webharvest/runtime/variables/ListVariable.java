/* Stand-in for Web-Harvest: a list of values; items that are not variables are wrapped as node variables. */
package org.webharvest.runtime.variables;

import java.util.ArrayList;
import java.util.List;

public class ListVariable extends Variable {

    private final List<Variable> list = new ArrayList<>();

    public ListVariable(List<?> items) {
        if (items != null) {
            for (Object item : items) {
                list.add(item instanceof Variable ? (Variable) item : new NodeVariable(item));
            }
        }
    }

    public List toList() {
        return list;
    }

    public Variable get(int index) {
        return list.get(index);
    }

    @Override
    public Object getWrappedObject() {
        return list;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Variable item : list) {
            text.append(text.length() == 0 ? "" : ", ").append(item);
        }
        return text.toString();
    }
}
