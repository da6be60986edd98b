// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.runtime.installer.helper;

public abstract class Script {
    protected abstract Object evaluate(Object[] params) throws Exception;

    /** How the installer runs a script. */
    public Object run(Object... params) throws Exception {
        return evaluate(params);
    }
}
