/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.mcu;

import java.util.HashMap;
import java.util.Map;

public class IP {
    private final String name;
    private final String instanceName;
    private final GICService gicService;
    protected final Map<String, RefParameter> parameters = new HashMap<>();

    public IP(String name, String instanceName, GICService gic) {
        this.name = name;
        this.instanceName = instanceName;
        this.gicService = gic;
    }

    public String getName() {
        return name;
    }

    public String getInstanceName() {
        return instanceName;
    }

    // The GIC this IP's interrupts go to
    public GICService getGICService() {
        return gicService;
    }

    public RefParameter getRefParameter(String parameterName) {
        return parameters.get(parameterName);
    }
}
