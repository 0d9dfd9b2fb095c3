/*
 * Makes one tab of the GIC window from a table of every interrupt in a single context. apply
 * always writes, and the table's status events are re-fired from the panel itself.
 */
package com.st.microxplorer.plugins.ip.gic;

import com.st.microxplorer.mcu.GICService;

import java.awt.Window;

/**
 * One tab of the GIC window: every interrupt of the GIC in one context.
 */
public class MainGicPanel extends IpGicPanel {

    /**
     * The table's status changes are fired again on this panel, which is what GicTabbedPanel
     * listens to.
     */
    public MainGicPanel(Gic plugin, Window parent, GICService gic, String context) {
        // A null instance lists every interrupt of the GIC, and true means apply always writes.
        super(new GicTableInterrupts(gic, null, context, true));
        // Forwards the same name and values. They already differ, so the re-fire is not
        // suppressed.
        gicTableInterrupts.addPropertyChangeListener("EventGuiTabStatusChanged",
                evt -> firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
                        evt.getNewValue()));
    }
}
