/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.plugins.ipmanager.pluginmanagement;

import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Window;

public abstract class IPUIPlugin {
    protected IP ip;
    protected String mState;
    private Window parent;

    public IP getIP() {
        return ip;
    }

    public void setIP(IP ip) {
        this.ip = ip;
    }

    public Window getParent() {
        return parent;
    }

    public void setParent(Window parent) {
        this.parent = parent;
    }

    public abstract Component getUI();

    public abstract void setConfigurationState();

    // Stands for the host redrawing its diagrams with the plugin's state
    public void updateAllDiagram() {
        setConfigurationState();
        System.out.println(mState);
    }
}
