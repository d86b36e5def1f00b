/*
 * Stand-in for the ZBar sample's capture handler (main.hanju.com.zbar), which no registry serves;
 * the app uses its name only, for log tags.
 */
package main.hanju.com.zbar.decode;

public class CaptureActivityHandler {
}
