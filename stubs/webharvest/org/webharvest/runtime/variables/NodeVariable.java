/* Stand-in for Web-Harvest: a single value. */
package org.webharvest.runtime.variables;

public class NodeVariable extends Variable {

    private final Object wrapped;

    public NodeVariable(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public Object getWrappedObject() {
        return wrapped;
    }
}
