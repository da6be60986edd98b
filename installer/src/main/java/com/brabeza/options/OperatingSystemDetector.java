/*
 * Classifies the running platform once per instance by matching substrings of the os.name system
 * property, and getOperatingSystem returns that stored result.
 */
package com.brabeza.options;

class OperatingSystemDetector
{
    public OperatingSystemDetector() {
    }

    private OperatingSystem detect() {
        String osName = System.getProperty("os.name") ;

        boolean isWindowsVista = osName.contains("Windows Vista") ;
        boolean isWindows = osName.contains("Windows");
        boolean isMac = osName.contains("Mac");
        boolean isLinux = osName.contains("Linux");

        OperatingSystem result;

        // Vista is tested before the broader Windows match because its name also contains
        // "Windows". A name matching none of the tests, such as SunOS, falls to Unix.
        if (isWindowsVista)
            result =OperatingSystem.WindowsVista;
        else if (isWindows)
            result =OperatingSystem.Windows;
        else if(isMac)
            result =OperatingSystem.Mac ;
        else if(isLinux)
            result =OperatingSystem.Linux ;
        else
            result =OperatingSystem.Unix ;
        return result;
    }

    public OperatingSystem getOperatingSystem(){
        return operatingSystem_ ;
    }

    /**
     * The field initializer runs during construction, so detect is called once for each new
     * detector.
     */
    private OperatingSystem operatingSystem_ = detect();
}
