// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.windows;

public enum RegistryRoot {
    HKEY_LOCAL_MACHINE
}
