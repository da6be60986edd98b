package com.brabeza.options;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.ErrorType;

public class LicenseCheck implements Configurable
{
    
    public final static Color lightGray = Color.lightGray;
    public final static Color blue = Color.blue;
    
    private static Font font = null;
    private static float scale = 1.0f;
    
    private static final String[] strings = {
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars(""))
    };
    
    private static final String configFolder = decryptString(decryptChars("")) + StringDecoder.separator;
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean flagged = false;
    private static boolean verbose = false;
    private static boolean licensed = false;

    /**
     * Get the global scale factor for HDPI fixes.
     * @return float zoom factor.
     */
    public static float getScale()
    {
        return scale;
    }

    /**
     * Set the global scale factor to use for HDPI
     * @param s Ratio.
     */
    protected static void setScale(float s)
    {
        scale = s;
    }

    /**
     * Do multiplication with the scale factor.
     * @param v A vertical or horizontal value.
     * @return The specified value multiplied by the scale factor
     */
    public static float scaleBy(float v)
    {
        return v * scale;
    }

    /**
     * Get the absolute path of the directory containing the specified file or
     * directory.
     * @param want_sep true to include the trailing separator in the string
     * @return String containing path to parent of path.
     */
    public static String parentPath(String path, boolean want_sep)
    {
        String result;

        try
        {
            int li = path.lastIndexOf(StringDecoder.separator);
            result = path.substring(0, li);
            if (want_sep)
            {
                result += StringDecoder.separator;
            }
        }
        catch (Exception e)
        {
            result = "";
        }

        return result;
    }

    /**
     * Return the last component of a path string, that is, the chars
     * after the last separator.
     * @param path An absolute or relative path.
     * @return The last component of the path.
     */
    public static String fileName(String path)
    {
        String result = "";
        int li = path.lastIndexOf(StringDecoder.separator);

        if (li > -1)
        {
            path = path.substring(li + 1, path.length());
            //strip the trailing suffix
            while (path.endsWith(""))
            {
                path = path.substring(0, path.length() - 1);
            }
            result = path;
        }
        return result;
    }

    /**
     * Create a button with a given name and action, using my
     * preferred defaults.
     * @param name Name of the button.
     * @param handler Normally an inner class.
     * @return New button object.
     */
    public static JButton createButton(String name, ActionListener handler)
    {
        JButton item = new JButton(name);
        item.setActionCommand(name);
        item.addActionListener(handler);
        return item;
    }

    /**
     * Return a spacer of the default width between components like buttons.
     * @return A rigid spacer component.
     */
    public static Component defaultHorizontalSpacer()
    {
        return horizontalSpacer(5);
    }

    /**
     * Return a spacer of the given width between components like buttons.
     * @return A rigid spacer component.
     * @param width
     */
    public static Component horizontalSpacer(int width)
    {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Return a spacer of the default height between components like buttons.
     * @return A rigid spacer component.
     */
    public static Component defaultVerticalSpacer()
    {
        return verticalSpacer((int) scaleBy(10));
    }

    /**
     * Return a spacer of the given height between components like buttons.
     * @return A rigid spacer component.
     * @param height
     */
    public static Component verticalSpacer(int height)
    {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Return the path to the resource directory.
     * @return
     */
    public static String getResourceDir()
    {
        return SPVFrame.getBaseDir() + strings[91];
    }

    /**
     * Return the path to a folder inside the resource directory.
     * @return
     */
    public static String getResourceSubDir()
    {
        return getResourceDir() + strings[11];
    }

    /**
     * Return the path to the user configuration directory.
     * @return
     */
    public static String getConfigRoot()
    {
        return SPVFrame.getBaseDir() + strings[15];
    }

    /**
     * Get the path to a directory that contains files
     * for another natural language.
     * @return A path to a directory of localized files or to the
     *  prefix of a file for a localized file.
     */
    public static String getLocalizedPath()
    {
        String root_dir = System.getProperty(strings[4]);
        String lang_dir = strings[1];  //default path offset
        Locale l = Locale.getDefault();

        if (l.equals(LocaleConstants.FIRST_LANGUAGE_MAIN) || l.equals(LocaleConstants.FIRST_LANGUAGE)
            || l.equals(LocaleConstants.FIRST_LANGUAGE_ALT))
        {
            lang_dir = strings[6];
        }
        else if (l.equals(LocaleConstants.SECOND_LANGUAGE_MAIN) || l.equals(LocaleConstants.SECOND_LANGUAGE_ALT))
        {
            lang_dir = strings[5];
        }
        else if (l.equals(LocaleConstants.THIRD_LANGUAGE))
        {
            lang_dir = strings[0];
        }

        String slashes = "";
        if (!root_dir.endsWith(StringDecoder.separator))
        {
            slashes = StringDecoder.separator;
        }

        String nl_home = slashes + configFolder;
        return strings[2] + root_dir + nl_home
            + lang_dir + StringDecoder.separator
            + strings[3] + StringDecoder.separator;
    }

    /**
     * Find the path of the settings file, preferring the one in the
     * resolved user directory.
     * @return Path and filename string.
     */
    public static String getFilePath()
    {
        String path = "";

        AllUsersPathMaker pr = new AllUsersPathMaker(AppPreferences.getVendor(),
            AppPreferences.getProduct());
        String key = pr.getPath() + File.separator + strings[20];

        File file = new File(key);
        if (file.exists())
        {
            Logger.info(strings[22]);
            path = file.getPath();
        }
        else
        {
            path = System.getProperty(strings[23])
                + File.separator + strings[18]
                + File.separator + strings[20];
            if (!(new File(path).exists()))
            {
                Logger.warn(strings[19] + path);
            }
            else
            {
                Logger.info(strings[21]);
            }
        }

        return path;
    }

    /**
     * Get the path of the first file in the configuration folder.
     * @return A path and name in the configuration folder.
     */
    public static String getPrimaryConfigFile()
    {
        return getConfigRoot() + strings[10];
    }

    /**
     * Get the path of the second file in the configuration folder.
     * @return A path and name in the configuration folder.
     */
    public static String getSecondaryConfigFile()
    {
        return getConfigRoot() + strings[17];
    }

    /**
     * Get the path of the third file in the configuration folder.
     * @return A path and name in the configuration folder.
     */
    public static String getTertiaryConfigFile()
    {
        return getConfigRoot() + strings[14];
    }

    /**
     * Does the first configuration file exist?
     * @return whether the file can be opened.
     */
    public static boolean hasPrimaryConfigFile()
    {
        boolean result = true;
        try
        {
            FileReader fis = new FileReader(LicenseCheck.getPrimaryConfigFile());
            fis.close();
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Does the second configuration file exist?
     * @return whether the file can be opened.
     */
    public static boolean hasSecondaryConfigFile()
    {
        boolean result = true;
        try
        {
            FileReader fis = new FileReader(LicenseCheck.getSecondaryConfigFile());
            fis.close();
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Does the third configuration file exist?
     * @return whether the file can be opened.
     */
    public static boolean hasTertiaryConfigFile()
    {
        boolean result = true;
        try
        {
            FileReader fis = new FileReader(LicenseCheck.getTertiaryConfigFile());
            fis.close();
        }
        catch (Exception e)
        {
            result = false;
        }
        return result;
    }

    /**
     * Is the given id absent from the excluded ids?
     */
    public static boolean isNotExcluded(int index)
    {
        return !excludedIds.contains(index);
    }

    /**
     * Return the flag loaded from the settings.
     */
    public static boolean isFlagged()
    {
        return flagged;
    }

    @Override
    public void loadSettings(AppSettings settings)
    {
        excludedIds.clear();
        flagged = false;
        if (settings != null)
        {
            excludedIds = settings.getExcludedIds();
            flagged = settings.isFlagged();
        }
    }

    /**
     * Implement a save file picker.
     */
    public static void chooseSaveFile()
    {
        JFileChooser fileChooser = new JFileChooser();
        FileFilterBase filter = new SpvFileFilter();
        String path = AppPreferences.getRecentFiles().getLastDirectory();

        if (path != null)
        {
            if (path.length() > 0)
            {
                fileChooser.setCurrentDirectory(new File(path));
            }
        }

        fileChooser.setFileFilter(filter);

        int returnVal = fileChooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String sel_file = fileChooser.getSelectedFile().getAbsolutePath();

            AppPreferences.getRecentFiles().add(fileChooser.getSelectedFile().getPath());

            if (!filter.hasExtension(sel_file))
            {
                sel_file = sel_file + filter.getExtension();
            }

            if (SPVFrame.getDocument() != null)
            {
                SPVFrame.stopEditing();
                try
                {
                    SPVFrame.stopEditing();
                    SPVFrame.getDocument().saveAs(sel_file);
                    Logger.status(StringDecoder.decode(strings[26]) + sel_file);
                    SPVFrame.setSaved(true);
                }
                catch (ErrorType ue)
                {
                    Logger.alert(30, StringDecoder.decode(strings[27]));
                }
            }
        }
    }

    /**
     * Replace each space with the escape string.
     * @param text Raw string.
     * @return Escaped string.
     */
    public static String escapeSpaces(String text)
    {
        StringBuffer buf = new StringBuffer();

        int len = text.length();

        for (int i = 0; i < len; i++)
        {
            char ch = text.charAt(i);

            if (ch == ' ')
            {
                buf.append(strings[7]);
            }
            else
            {
                buf.append(ch);
            }
        }

        return buf.toString();
    }

    public static boolean runCheck(String path, String refnum)
    {
        String file = path;
        boolean result = false;
        OperatingSystemDetector md = new OperatingSystemDetector();

        switch (md.getOperatingSystem())
        {
            case WindowsVista:
            case Windows:
                StringChecker sc = new StringChecker();
                result = sc.verify(file, refnum);
                break;

            case Unix:
                FileChecker lc = new FileChecker();
                result = lc.process(file);
                break;

            case Mac:
            case Linux:
                FileChecker rc = new FileChecker();
                result = rc.process(file);
                break;
        }
        return result;
    }

    /**
     * Run the check without a reference number.
     * @param path
     * @return 
     */
    public static boolean verifyFile(String path)
    {
        return verifyWithFallback(path, "");
    }

    /**
     * Run the check, retrying once with a prefixed path.
     * @param path and a refnum if needed.
     * @return 
     */
    public static boolean verifyWithFallback(String path, String refnum)
    {
        boolean result = runCheck(path, refnum);
        if (!result)
        {
            result = runCheck(strings[24] + path, refnum);
        }
        if (!result)
        {
            Logger.report(20, strings[25]);
        }
        return result;
    }

    /**
     * Check the stored license, optionally reporting the failure code.
     * @return Whether the license passed, or what the notice returned.
     */
    static boolean checkLicense(boolean blocked, int id, boolean notify)
    {
        int code;
        if (blocked)
        {
            code = 4;
        }
        else if (!LicenseReader.exists(getFilePath()))
        {
            code = 1;
        }
        else
        {
            String text;
            try
            {
                text = LicenseReader.read(getFilePath());
            }
            catch (Exception e)
            {
                text = "";
            }

            if (LicenseReader.matches(text, id))
            {
                if (LicenseReader.isExpired(text))
                {
                    code = 3;
                }
                else if (!LicenseReader.isRestricted(text))
                {
                    return true;
                }
                else
                {
                    code = 7;
                }
            }
            else
            {
                code = 2;
            }
        }
        return notify && LicenseNotice.show(code);
    }

    /**
     * Whether no licence has passed the check in this run.
     */
    public static boolean isUnlicensed()
    {
        return !licensed;
    }

    /**
     * Open a location in the desktop's viewer, where the desktop has one.
     */
    public static void display(String location)
    {
        try
        {
            java.awt.Desktop.getDesktop().open(new File(location));
        }
        catch (Exception e)
        {
            Logger.warn(location + " " + e);
        }
    }

    /**
     * Common interface for state check methods.
     * @return An integer system state.
     */
    public static int getLafState()
    {
        if (System.getProperty(strings[16]).equals(""))
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Does the platform property start with the expected prefix?
     * @return Whether we run on the native platform.
     */
    public static boolean isNativePlatform()
    {
        return System.getProperty(strings[12]).toLowerCase()
            .startsWith(strings[13]);
    }

    /**
     * Are we running in the operating system default look and feel?
     * @return Whether we are running in the system look and feel.
     */
    public static boolean isSystemLookAndFeel()
    {
        return LicenseCheck.isNativePlatform()
            && UIManager.getSystemLookAndFeelClassName().equals(UIManager.
            getLookAndFeel().getClass().getName());
    }

    /**
     * Read the stored locale choice.
     * 
     * @return The stored choice, or an empty string.
     */
    static String readLocaleFile()
    {
        String result = "";
        char[] arr = new char[80];

        int check = -1;
        try (FileReader fis = new FileReader(strings[8]))
        {
            check = fis.read(arr);
        }
        catch (Exception e)
        {
            return "";
        }
        result = (new String(arr, 0, Math.max(check, 0))).trim();
        return result;
    }

    /**
     * Set up the window pane and all the fonts, etc.
     */
    static void initLookAndFeel()
    {
        System.setProperty(strings[36], strings[32]);

        if (LicenseCheck.getLafState() == 0)
        {
            try
            {
                UIManager.setLookAndFeel(SPVFrame.getPreferredLookAndFeel());
                String stored = readLocaleFile();

                if (stored.compareTo(strings[37]) == 0)
                {
                    Locale.setDefault(LocaleConstants.EXTRA_LANGUAGE);
                }
                else if (stored.compareTo(strings[30]) == 0)
                {
                    Locale.setDefault(LocaleConstants.FIRST_LANGUAGE_MAIN);
                }
                else if (stored.compareTo(strings[33]) == 0)
                {
                    Locale.setDefault(LocaleConstants.SECOND_LANGUAGE_MAIN);
                }
                else if (stored.compareTo(strings[31]) == 0)
                {
                    Locale.setDefault(LocaleConstants.THIRD_LANGUAGE);
                }
                else
                {
                    Locale.setDefault(Locale.getDefault());
                }

            }
            catch (Exception e)
            {
                Logger.warn(e.getMessage());
            }
        }
        else
        {
            LicenseCheck.setScale(1.2f);
        }

        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE);
        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE_MAIN);
        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE_ALT);
        supportedLocales.add(LocaleConstants.SECOND_LANGUAGE_MAIN);
        supportedLocales.add(LocaleConstants.SECOND_LANGUAGE_ALT);
        supportedLocales.add(LocaleConstants.THIRD_LANGUAGE);

        if (LicenseCheck.isNativePlatform())
        {
            System.setProperty(strings[35], strings[34]);
        }
    }

    /**
     * Is the default locale one of the supported locales?
     */
    public static boolean isSupportedLocale()
    {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Establish fonts across the entire GUI.
     * @param frame 
     */
    static void applyFonts(SPVFrame frame)
    {
        Locale l = Locale.getDefault();
        Font dbfont = (Font) (UIManager.get(strings[58]));

        try
        {
            LicenseCheck.font = new Font(strings[88], Font.PLAIN, dbfont.getSize());
        }
        catch (Exception e)
        {
            LicenseCheck.font = new Font(strings[73], Font.PLAIN, dbfont.getSize());
        }
        String[] fnames = GraphicsEnvironment.
            getLocalGraphicsEnvironment().
            getAvailableFontFamilyNames(Locale.US);
        String[] names = new String[]{strings[88], strings[73]};
        if (l.equals(LocaleConstants.FIRST_SCRIPT_MAIN)
            || l.equals(LocaleConstants.FIRST_SCRIPT_ALT))
        {
            names = new String[]{strings[88], strings[75], strings[63], strings[74]};
        }
        else if (l.equals(LocaleConstants.SECOND_SCRIPT_MAIN) || l.equals(LocaleConstants.SECOND_SCRIPT_ALT)
            || l.equals(LocaleConstants.SECOND_SCRIPT_OTHER))
        {
            names = new String[]{strings[88], strings[65], strings[45], strings[89]};
        }
        else if (l.equals(LocaleConstants.THIRD_SCRIPT_MAIN) || l.equals(LocaleConstants.THIRD_SCRIPT_ALT))
        {
            names = new String[]{strings[88], strings[81], strings[53], strings[43]};
        }
        else if (l.equals(LocaleConstants.FOURTH_SCRIPT_MAIN) || l.equals(LocaleConstants.FOURTH_SCRIPT_ALT))
        {
            names = new String[]{strings[88], strings[76], strings[60], strings[69]};
        }

        for (String fname : names)
        {
            if (StringDecoder.indexOf(fnames, fname) > -1)
            {
                LicenseCheck.font = new Font(fname, Font.PLAIN, dbfont.getSize());
                break;
            }
        }

        UIManager.put(strings[44], LicenseCheck.font);
        UIManager.put(strings[67], LicenseCheck.font);
        UIManager.put(strings[79], LicenseCheck.font);
        UIManager.put(strings[58], LicenseCheck.font);
        UIManager.put(strings[77], LicenseCheck.font);
        UIManager.put(strings[85], LicenseCheck.font);
        UIManager.put(strings[47], LicenseCheck.font);
        UIManager.put(strings[49], LicenseCheck.font);
        UIManager.put(strings[46], LicenseCheck.font);
        UIManager.put(strings[86], LicenseCheck.font);
        UIManager.put(strings[40], LicenseCheck.font);
        UIManager.put(strings[38], LicenseCheck.font);
        UIManager.put(strings[82], LicenseCheck.font);
        UIManager.put(strings[83], LicenseCheck.font);
        UIManager.put(strings[78], LicenseCheck.font);
        UIManager.put(strings[64], LicenseCheck.font);
        UIManager.put(strings[48], LicenseCheck.font);
        UIManager.put(strings[70], LicenseCheck.font);
        UIManager.put(strings[52], LicenseCheck.font);
        UIManager.put(strings[51], LicenseCheck.font);
        UIManager.put(strings[39], LicenseCheck.font);
        UIManager.put(strings[54], LicenseCheck.font);
        UIManager.put(strings[84], LicenseCheck.font);
        UIManager.put(strings[42], LicenseCheck.font);
        UIManager.put(strings[72], LicenseCheck.font);
        UIManager.put(strings[80], LicenseCheck.font);
        UIManager.put(strings[59], LicenseCheck.font);
        UIManager.put(strings[68], LicenseCheck.font);
        UIManager.put(strings[66], LicenseCheck.font);
        UIManager.put(strings[50], LicenseCheck.font);
        UIManager.put(strings[56], LicenseCheck.font);
        UIManager.put(strings[62], LicenseCheck.font);
        UIManager.put(strings[55], LicenseCheck.font);
        UIManager.put(strings[87], LicenseCheck.font);
        UIManager.put(strings[61], LicenseCheck.font);
        UIManager.put(strings[71], LicenseCheck.font);
        UIManager.put(strings[90], LicenseCheck.font);
        UIManager.put(strings[41], LicenseCheck.font);
        UIManager.put(strings[57], LicenseCheck.font);
        //apply font config
        frame.setFont(LicenseCheck.font);

        //save the preference
        AppSettings.setFontName(LicenseCheck.font.getName());
    }

    /**
     * Return the font applied across the GUI.
     * @return 
     */
    public static Font getFont()
    {
        return font;
    }

    /**
     * Return the verbose flag.
     */
    public static boolean isVerbose()
    {
        return verbose;
    }

    /**
     * Set the verbose flag and log the change.
     */
    public static void setVerbose(boolean val)
    {
        verbose = val;
        Logger.alert(10, val ? strings[28] : strings[29]);
    }

    /**
     * Display a standard Yes / No dialog box.
     */
    public static boolean confirm(String body, String title)
    {
        boolean result = false;

        int answer = JOptionPane.
            showOptionDialog(SPVFrame.mainFrame, body, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null, null);

        if (answer == JOptionPane.YES_OPTION)
        {
            result = true;
        }

        return result;
    }

    /**
     * Get the preferred application icon.
     * @return An icon or generic icon.
     */
    public static Image getAppIcon()
    {
        return new ImageIcon(getResourceDir() + strings[9]).getImage();
    }

    //short strings get their single char unmasked
    private static char[] decryptChars(String s)
    {
        char[] c = s.toCharArray();
        if (c.length == 1)
        {
            c[0] ^= 45;
        }
        return c;
    }

    //unmask with the rotating five-value XOR key
    private static String decryptString(char ar[])
    {
        for (int i = 0, j = ar.length; i < j; i++)
        {
            switch (i % 5)
            {
                case 0:
                    ar[i] ^= 125;
                    continue;
                case 1:
                    ar[i] ^= 34;
                    continue;
                case 2:
                case 3:
                    ar[i] ^= 67;
                    continue;
                default:
                    ar[i] ^= 45;
                    continue;
            }
        }

        return (new String(ar)).intern();
    }
}
