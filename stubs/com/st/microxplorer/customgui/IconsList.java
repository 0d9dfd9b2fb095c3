/* Stand-in for the host program's enum, which is not available here. */
package com.st.microxplorer.customgui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The host's icons. Their art is not here: each is a blank placeholder described by its name.
 */
public enum IconsList {
    ConfigOK,
    ConfigIssue;

    public Icon getIcon(int size) {
        return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB), name());
    }
}
