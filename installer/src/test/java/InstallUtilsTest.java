/*
 * Tests InstallUtils and AllUsersPathMaker inside a temporary directory by faking the os.name and
 * user.home system properties. setUp saves the real values, points home, the installer media
 * folder and the install folder into that directory, and builds a context with language "de".
 * tearDown puts the real values back. Tests that change os.name partway through expect different
 * results afterwards, so the code under test must read the property at each call.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.brabeza.options.AllUsersPathMaker;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinAssociations;
import com.install4j.api.windows.WinRegistry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallUtilsTest {
    /**
     * JUnit gives each test a fresh temporary directory, so files written by one test never reach
     * the next.
     */
    @TempDir Path tmp;
    String os, home;
    Path installer, install;
    InstallerContext context;
    InstallUtils action = new InstallUtils();

    @BeforeEach
    void setUp() throws Exception {
        // The real values are saved before being overridden; without them tearDown could not
        // restore the JVM-wide properties for later tests.
        os = System.getProperty("os.name");
        home = System.getProperty("user.home");
        // Linux is the baseline system, and tests that need Windows switch to it themselves.
        System.setProperty("os.name", "Linux");
        // A fake home under tmp makes the licence copy land in tmp/home/.spv.
        System.setProperty("user.home", tmp.resolve("home").toString());
        installer = Files.createDirectories(tmp.resolve("media"));
        // Creating app/data and taking its parent makes install the app folder with its data
        // subfolder already present.
        install = Files.createDirectories(tmp.resolve("app/data")).getParent();
        context = new InstallerContext(installer.resolve("setup").toFile(), install.toFile(), "de");
    }

    @AfterEach
    void tearDown() {
        System.setProperty("os.name", os);
        System.setProperty("user.home", home);
    }

    @Test
    void installCopiesLicenceAndWritesLanguage() throws Exception {
        // A licence file beside the setup file is expected to be copied into the home's .spv
        // folder.
        Files.writeString(installer.resolve("license.dat"), "key");
        assertTrue(action.install(context));
        assertEquals("key", Files.readString(tmp.resolve("home/.spv/license.dat")));
        assertEquals("de", Files.readString(install.resolve("data/Language")));
    }

    @Test
    void installWithoutLicenceCopiesNothing() throws Exception {
        action.install(context);
        // Without a licence the .spv folder must not even be created, yet the language is still
        // written.
        assertFalse(Files.exists(tmp.resolve("home/.spv")));
        assertEquals("de", Files.readString(install.resolve("data/Language")));
    }

    @Test
    void windowsInstallRecordsInstalledDir() throws Exception {
        System.setProperty("os.name", "Windows 10");
        action.install(context);
        String key = "SOFTWARE\\Example Vendor\\Sample Plan Reader";
        // The key is built from the same vendor and product names that AppPreferences returns.
        assertEquals(install.toFile().getAbsolutePath(), WinRegistry.getValue(RegistryRoot.HKEY_LOCAL_MACHINE, key, "InstalledDir"));
    }

    @Test
    void initSetsMppDefinedOnlyForWinprojOnWindows() throws Exception {
        WinAssociations.setExecutable(".mpp", "C:\\Office\\WINPROJ.EXE");
        action.init(context);
        assertFalse(context.getBooleanVariable("mppDefined"));
        // On Linux script 2 yields true; on Windows with WINPROJ registered for .mpp it yields
        // false.
        assertEquals(true, new I4jScript_Internal_2().run(context, action));
        System.setProperty("os.name", "Windows 10");
        action.init(context);
        assertTrue(context.getBooleanVariable("mppDefined"));
        assertEquals(false, new I4jScript_Internal_2().run(context, action));
        // Any other .mpp executable clears mppDefined again.
        WinAssociations.setExecutable(".mpp", "C:\\viewer.exe");
        action.init(context);
        assertFalse(context.getBooleanVariable("mppDefined"));
    }

    @Test
    void scripts() throws Exception {
        FormComponent component = new FormComponent();
        new I4jScript_Internal_1().run(context, component, new FormEnvironment(), new JCheckBox());
        assertFalse(component.isVisible());
        System.setProperty("os.name", "Windows 7");
        new I4jScript_Internal_1().run(context, component, new FormEnvironment(), new JCheckBox());
        assertTrue(component.isVisible());

        context.setVariable("createDesktopLinkAction", true);
        assertEquals(true, new I4jScript_Internal_3().run(context, action));
        assertEquals(false, new I4jScript_Internal_4().run(context, action));

        String xms = (String) new I4jScript_Internal_5().run(context, action);
        // For "-Xms256m", substring(4, length - 1) drops "-Xms" and the unit letter, leaving 256.
        long mib = Long.parseLong(xms.substring(4, xms.length() - 1));
        assertTrue(xms.startsWith("-Xms") && mib >= 64, xms);
    }

    @Test
    void fileHelpers() throws Exception {
        action.writeKey(install.toString(), "secret");
        assertEquals("secret", Files.readString(install.resolve("data/license.dat")));

        Files.writeString(install.resolve("license.dat"), "lic");
        Files.writeString(install.resolve("usr.dat"), "usr");
        // Both files must move into data, and the originals must be gone afterwards.
        action.moveDataFiles(context);
        assertEquals("lic", Files.readString(install.resolve("data/license.dat")));
        assertEquals("usr", Files.readString(install.resolve("data/usr.dat")));
        assertFalse(Files.exists(install.resolve("license.dat")) || Files.exists(install.resolve("usr.dat")));

        action.copyFile(install.resolve("data/usr.dat").toString(), tmp.resolve("copy").toString());
        assertEquals("usr", Files.readString(tmp.resolve("copy")));
    }

    @Test
    void allUsersFolderPerSystem() {
        String sep = File.separator, h = System.getProperty("user.home");
        // Linux expects home/.spv, Mac expects home/V/P, XP expects the All Users Application Data
        // folder, and Vista expects ProgramData.
        assertEquals(h + sep + ".spv", new AllUsersPathMaker("V", "P").getPath());
        System.setProperty("os.name", "Mac OS X");
        assertEquals(h + sep + "V" + sep + "P", new AllUsersPathMaker("V", "P").getPath());
        System.setProperty("user.home", "C:" + sep + "Users" + sep + "me");
        System.setProperty("os.name", "Windows XP");
        assertEquals("C:" + sep + "Documents and Settings" + sep + "All Users" + sep + "Application Data" + sep + "V" + sep + "P",
            new AllUsersPathMaker("V", "P").getPath());
        System.setProperty("os.name", "Windows Vista");
        assertEquals("C:" + sep + "ProgramData" + sep + "V" + sep + "P", new AllUsersPathMaker("V", "P").getPath());
    }
}
