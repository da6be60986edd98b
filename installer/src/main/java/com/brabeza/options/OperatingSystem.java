/*
 * Platform categories that OperatingSystemDetector chooses between.
 */
package com.brabeza.options;

enum OperatingSystem
{
    WindowsVista, 
    Windows, 
    Mac, 
    Linux, 
    Unix
}
