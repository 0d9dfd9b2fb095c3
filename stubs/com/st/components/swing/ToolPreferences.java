/* Stand-in for the host program's class, which is not available here. */
package com.st.components.swing;

import java.util.prefs.Preferences;

/**
 * The tool's preferences, kept through java.util.prefs so that they outlive the program.
 */
public class ToolPreferences {
    private static final ToolPreferences accessor = new ToolPreferences();
    private final Preferences preferences = Preferences.userNodeForPackage(ToolPreferences.class);

    public static ToolPreferences getPreferencesAccessor() {
        return accessor;
    }

    public String readString(String key, String defaultValue) {
        return preferences.get(key, defaultValue);
    }

    public void writeString(String key, String value) {
        preferences.put(key, value);
    }
}
