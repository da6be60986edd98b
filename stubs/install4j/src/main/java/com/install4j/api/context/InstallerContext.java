// Stand-in for the install4j installer runtime, which no registry serves here: only what installer/ calls.
package com.install4j.api.context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class InstallerContext extends Context {
    private final File installerFile;
    private final String languageId;

    public InstallerContext(File installerFile, File installationDirectory, String languageId) {
        super(installationDirectory);
        this.installerFile = installerFile;
        this.languageId = languageId;
    }

    public File getInstallerFile() {
        return installerFile;
    }

    public String getLanguageId() {
        return languageId;
    }

    /** Copies the file, making its folders. */
    public boolean installFile(File source, File destination) throws UserCanceledException {
        // This stub only copies the file, unlike install4j, whose installFile also registers the
        // installed file for uninstallation.
        try {
            destination.getAbsoluteFile().getParentFile().mkdirs();
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
