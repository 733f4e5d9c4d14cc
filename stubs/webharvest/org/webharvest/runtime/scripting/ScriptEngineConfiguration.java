/* Stand-in for Web-Harvest: what a script engine imports and where it loads classes from. */
package org.webharvest.runtime.scripting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ScriptEngineConfiguration {

    private final List<String> classes;
    private final List<String> additionalClasspaths;

    private ScriptEngineConfiguration(Builder builder) {
        this.classes = new ArrayList<>(builder.classes);
        this.additionalClasspaths = new ArrayList<>(builder.additionalClasspaths);
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<String> getClasses() {
        return classes;
    }

    public List<String> getAdditionalClasspaths() {
        return additionalClasspaths;
    }

    public static final class Builder {

        private final List<String> classes = new ArrayList<>();
        private final List<String> additionalClasspaths = new ArrayList<>();

        private Builder() {
        }

        public Builder withClasses(String... classNames) {
            classes.addAll(Arrays.asList(classNames));
            return this;
        }

        public Builder withAdditionalClasspaths(List<String> classpaths) {
            additionalClasspaths.clear();
            if (classpaths != null) {
                additionalClasspaths.addAll(classpaths);
            }
            return this;
        }

        public ScriptEngineConfiguration build() {
            return new ScriptEngineConfiguration(this);
        }
    }
}
