/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.mcu;

public class GPIOService extends IP {
    public GPIOService(String name, String instanceName, GICService gic) {
        super(name, instanceName, gic);
    }
}
