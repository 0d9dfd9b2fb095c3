/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The GIC: the interrupts of each instance and the contexts each one is enabled in. A null
 * instance name stands for the whole GIC.
 */
public class GICService extends IP {
    private final Map<String, List<String>> interrupts = new LinkedHashMap<>();
    private final Map<String, Set<String>> enabledContexts = new HashMap<>();

    public GICService(String name, String... contexts) {
        super(name, name, null);
        parameters.put("Context", new RefParameter(contexts));
    }

    public void addInterrupt(String instanceName, String interrupt) {
        interrupts.computeIfAbsent(instanceName, k -> new ArrayList<>()).add(interrupt);
        enabledContexts.put(interrupt, new HashSet<>());
    }

    public List<String> getInterrupts(String instanceName) {
        if (instanceName != null) {
            return interrupts.getOrDefault(instanceName, new ArrayList<>());
        }
        List<String> all = new ArrayList<>();
        interrupts.values().forEach(all::addAll);
        return all;
    }

    public boolean isInterruptEnabled(String interrupt, String context) {
        return enabledContexts.get(interrupt).contains(context);
    }

    public void setInterruptEnabled(String interrupt, String context, boolean enable) {
        if (enable) {
            enabledContexts.get(interrupt).add(context);
        } else {
            enabledContexts.get(interrupt).remove(context);
        }
    }

    public boolean isInterruptSupported(String instanceName) {
        return !getInterrupts(instanceName).isEmpty();
    }

    public boolean isGICConfigured(String instanceName) {
        return maxEnabledContexts(instanceName) > 0;
    }

    // An interrupt enabled in more than one context is an error
    public boolean isGICError(String instanceName) {
        return maxEnabledContexts(instanceName) > 1;
    }

    private int maxEnabledContexts(String instanceName) {
        return getInterrupts(instanceName).stream()
                .mapToInt(interrupt -> enabledContexts.get(interrupt).size()).max().orElse(0);
    }
}
