// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.actions;

import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

public interface InstallAction {
    boolean install(InstallerContext context) throws UserCanceledException;
}
