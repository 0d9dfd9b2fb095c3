/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.customgui;

public class STGuiConst {
    // The host scales sizes to the screen; here they stay as given
    public static int resizeInt(int size) {
        return size;
    }
}
