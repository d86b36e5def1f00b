/*
 * Stand-in for ZBar's Java binding (see Config): keeps the settings the app gives the scanner.
 */
package net.sourceforge.zbar;

import java.util.HashMap;
import java.util.Map;

public class ImageScanner {
    private final Map<Integer, Integer> config = new HashMap<>();

    /**
     * Drops the symbology, while ZBar applies each setting per symbology.
     */
    public void setConfig(int symbology, int config, int value) {
        this.config.put(config, value);
    }
}
