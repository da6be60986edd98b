/*
 * Builds a per-system folder path from a company and application name. The constructor sets it
 * once from the detected operating system, and getPath only reads it. Both Windows branches root
 * the path at the drive letter taken from the home directory.
 */
package com.brabeza.options;

import java.io.File;

public class AllUsersPathMaker {
  private String path_ ;

  public AllUsersPathMaker(String aCompanyName, String aApplicationName){
    String userHome = System.getProperty("user.home");
    int index = userHome.indexOf(':');
    // For a home of "C:\Users\x", the colon is at index 1, giving "C:". Without a colon the index
    // is -1, so the prefix is empty and the path starts with the separator.
    String driveLetter = userHome.substring(0, index+1);
    String separator = File.separator;

    OperatingSystemDetector detector = new OperatingSystemDetector();
    OperatingSystem operatingSystem = detector.getOperatingSystem();

    // Only Windows and Mac use the company and application names. Every other system gets a fixed
    // ".spv" folder under the home directory.
    if(operatingSystem == OperatingSystem.WindowsVista){
      path_ = driveLetter + separator + "ProgramData" + separator + aCompanyName +
        separator + aApplicationName;
    }
    else if (operatingSystem == OperatingSystem.Windows){
      path_ = driveLetter + separator + "Documents and Settings" + separator + "All Users" +
        separator + "Application Data" + separator + aCompanyName + separator
        + aApplicationName;
    }
    else if (operatingSystem == OperatingSystem.Mac){
      path_ = userHome + separator + aCompanyName + separator +
        aApplicationName;
    }
    else
      path_ = userHome + separator + ".spv";
  }

  public String getPath(){
    return path_ ;
  }
}
