/*
 * Holds mutable, process-wide static settings (file names, font asset paths, flags) that any code
 * can read or reassign.
 */
package pl.aprilapps.easyphotopicker;

public class Util {

    public static String defaultFolderName = "SelriLio";
    public static String cropImageFileName = "CropImage.jpg";
    public static String fontA2Path = "fonts/a2.ttf";
    public static String robotoLightFontPath = "fonts/Roboto-Light.ttf";
    /**
     * Unlike the flag below, this has no initializer, so it starts false.
     */
    public static boolean isOptionEnabled;
    public static boolean isDefaultOptionOn = true;
    public static int selectionMode = 1;
    /**
     * Starts with the same text as defaultFolderName but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    public static String folderName = "SelriLio";
}
