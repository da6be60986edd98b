// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api;

import java.lang.management.ManagementFactory;

public class SystemInfo {
    /** This machine's physical memory in bytes. */
    public static long getPhysicalMemory() {
        return ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
            .getTotalMemorySize();
    }
}
