// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Context {
    private final Map<String, Object> variables = new HashMap<>();
    private final File installationDirectory;

    public Context(File installationDirectory) {
        this.installationDirectory = installationDirectory;
    }

    public boolean getBooleanVariable(String name) {
        return Boolean.TRUE.equals(variables.get(name));
    }

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public File getInstallationDirectory() {
        return installationDirectory;
    }
}
