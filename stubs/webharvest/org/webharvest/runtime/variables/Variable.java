/* Stand-in for Web-Harvest: a value produced or kept by a bot. */
package org.webharvest.runtime.variables;

public abstract class Variable {

    public abstract Object getWrappedObject();

    @Override
    public String toString() {
        Object wrapped = getWrappedObject();
        return wrapped == null ? "" : wrapped.toString();
    }
}
