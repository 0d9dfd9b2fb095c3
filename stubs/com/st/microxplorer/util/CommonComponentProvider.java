/* Stand-in for the host program's interface, which is not available here. */
package com.st.microxplorer.util;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.IP;

import java.awt.Component;

public interface CommonComponentProvider {
    Component getCommonComponent(IP ip);

    Component getCommonComponentPropertyChangeFirer(IP ip);

    ActionDoneListener getActionDoneListener();

    String getCommonComponentState(IP ip);

    boolean isCommonComponentSupported(IP ip);
}
