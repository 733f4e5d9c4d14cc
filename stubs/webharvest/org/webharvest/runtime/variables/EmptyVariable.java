/* Stand-in for Web-Harvest: the empty value, whose wrapped object is the empty text. */
package org.webharvest.runtime.variables;

public class EmptyVariable extends Variable {

    public static final EmptyVariable INSTANCE = new EmptyVariable();

    @Override
    public Object getWrappedObject() {
        return "";
    }
}
