/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar), whose native library can't be had
 * here: the scanner settings the app names. The app decodes through ZXing (unnamed.DecodeThread).
 */
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
