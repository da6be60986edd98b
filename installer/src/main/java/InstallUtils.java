/*
 * Runs as an install action. Its install method copies any license.dat found beside the installer
 * to an all-users location and records that directory in the registry. It then writes the chosen
 * language id to data/Language under the install directory and, on Windows, records the install
 * directory under HKEY_LOCAL_MACHINE. Before that, init(InstallerContext) sets the mppDefined
 * variable that a condition script reads. Rollback is not supported.
 */
import com.install4j.api.Util;
import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.WinAssociations;
import com.install4j.api.windows.WinRegistry;
import com.brabeza.options.AllUsersPathMaker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class InstallUtils extends AbstractInstallAction {
  /**
   * Data files live in this subdirectory of the install directory; every path is joined with the
   * platform file separator.
   */
  private String DATA_DIR      = "data";
  private String LICENSE_FILE_NAME = "license.dat";
  private String USR_FILE_NAME = "usr.dat";
  private String separator     = System.getProperty("file.separator");
  
  private String companyName_ = "Example Vendor";
  private String applicationName_ = "Sample Plan Reader";
  
  /**
   * Looks for license.dat next to the installer file. If it is absent, nothing is copied and no
   * registry value is written.
   */
  private void copyLicenseFile(InstallerContext aContext) throws UserCanceledException{
      String path = aContext.getInstallerFile().getParent() ;
      File licenseFile = new File(path, LICENSE_FILE_NAME) ;
      if (licenseFile.exists()){
          AllUsersPathMaker pathMaker = new AllUsersPathMaker(companyName_, applicationName_) ;
          aContext.installFile(licenseFile, new File( pathMaker.getPath(), LICENSE_FILE_NAME));

        createLicenseDirRegistryEntry(aContext, pathMaker.getPath());
      }
  }
  public int getPercentOfTotalInstallation() {
    return 0;
  }

  /**
   *
   * @param installerContext Context
   */
  public void writeLangFile(InstallerContext installerContext){
 
    String installDir = installerContext.getInstallationDirectory().getAbsolutePath();
    // For example, install directory C:\App gives C:\App\data\Language. If data does not exist,
    // FileWriter fails, the IOException is only printed, and installation continues.
    String langFileName = installDir + separator + DATA_DIR + separator + "Language";
 
    try (FileWriter fw = new FileWriter(langFileName)) {
       String lang = installerContext.getLanguageId();

       fw.write(lang);
    }
    catch (IOException e) {
       e.printStackTrace();
    }
  }
  /**
   *
   * @param aDir String
   * @param aKey String
   */
  public void writeKey(String aDir, String aKey){
    // Writes the key text to aDir/data/license.dat, replacing any existing content; write errors
    // are printed, not thrown.
    String licFileName = aDir + separator + DATA_DIR + separator + LICENSE_FILE_NAME;

    try (FileWriter fw = new FileWriter(licFileName)) {
       fw.write(aKey);
    }
    catch (IOException e) {
       e.printStackTrace();
    }
  }
  /**
   *
   * @param installerContext Context
   */
  public void moveDataFiles(InstallerContext installerContext) throws UserCanceledException{
    // Moves license.dat and usr.dat from the install root into the data subdirectory, each only if
    // it exists. installFile copies the file first and the original is deleted afterwards.
    String installDir = installerContext.getInstallationDirectory().getAbsolutePath();
    String licFileName = installDir + separator+ LICENSE_FILE_NAME;
    File lFile = new File(licFileName);
    if (lFile.exists()) {
      installerContext.installFile(new File(licFileName ),
          new File(installDir + separator + DATA_DIR +
        separator+ LICENSE_FILE_NAME));
      deleteFile(licFileName);
    }
    String usrFileName = installDir + separator+ USR_FILE_NAME;
    lFile = new File(usrFileName);
    if(lFile.exists()){
      installerContext.installFile(new File(usrFileName),
          new File(installDir + separator + DATA_DIR +
              separator+ USR_FILE_NAME));
      deleteFile(usrFileName);
    }
  }
  /**
   *
   * @param inFileName String
   * @param outFileName String
   */
  public void copyFile(String inFileName, String outFileName) throws IOException{
         // Copies one byte at a time through buffered streams so each byte is not a separate
         // system call. Try-with-resources closes both streams even when a read or write fails,
         // and any existing output file is overwritten.
         try (BufferedInputStream is = new BufferedInputStream(new FileInputStream(inFileName));
              BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(outFileName))) {
         int b;
         while((b = is.read()) != -1)
             os.write(b);
         }
  }
  /**
   *
   * @param fileName String
   */
  public void deleteFile(String fileName){
     File f = new File(fileName);
     // The boolean result of delete is ignored, so a failed delete passes silently.
     f.delete();
   }
  
  public void createInstalledDirRegistryEntry(InstallerContext installerContext){
    if (Util.isWindows())
    {
        String key = "SOFTWARE\\Example Vendor\\Sample Plan Reader";
        String valueName = "InstalledDir";
        String value = installerContext.getInstallationDirectory().getAbsolutePath();
        // The value is written only when createKey reports success, so a failure to create or open
        // the key leaves the value unset.
        if (WinRegistry.createKey(RegistryRoot.HKEY_LOCAL_MACHINE, key))
        {
            WinRegistry.setValue(RegistryRoot.HKEY_LOCAL_MACHINE, key, valueName, value);
        }
    }
  }
  public void createLicenseDirRegistryEntry(InstallerContext installerContext, String aPath){
    if (Util.isWindows())
    {
        String key = "SOFTWARE\\Example Vendor\\Sample Plan Reader";
        String valueName = "LicenseDir";
        String value = aPath;
        // Uses the same key as InstalledDir, so both values sit side by side under one registry
        // key.
        if (WinRegistry.createKey(RegistryRoot.HKEY_LOCAL_MACHINE, key))
        {
            WinRegistry.setValue(RegistryRoot.HKEY_LOCAL_MACHINE, key, valueName, value);
        }
    }
  }
  public static void main(String [] args){

  }

  /**
   * Runs the steps in fixed order and returns true. A UserCanceledException from installFile
   * during the license copy propagates and stops the later steps.
   */
  public boolean install(InstallerContext installerContext) throws UserCanceledException {
      copyLicenseFile(installerContext);
      writeLangFile(installerContext);
      createInstalledDirRegistryEntry(installerContext);

    return true;
  }

  public void rollback(InstallerContext installerContext) {
  }

  public boolean isRollbackSupported() {
    // Returning false means the empty rollback is not relied on to undo the copied file or the
    // registry values.
    return false;
  }

  public void init(Context context) {
  }

  public void init(InstallerContext installerContext) {
    // Defaults to false so the variable is always defined, even on non-Windows systems or when no
    // .mpp association exists.
    Boolean mppDefined = false;
    if (Util.isWindows() && WinAssociations.exists(".mpp")) {
      String exe = WinAssociations.getExecutable(".mpp");
      // Case-insensitive substring test on the associated executable; for example, a path ending
      // in WINPROJ.EXE sets the flag, and an empty or null path does not.
      if (exe != null && exe.length() > 0 && exe.toLowerCase().indexOf("winproj") != -1) {
        mppDefined = true;
      }
    }
    installerContext.setVariable("mppDefined", mppDefined);
  }


}
