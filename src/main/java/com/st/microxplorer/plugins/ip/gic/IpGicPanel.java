/*
 * Puts a GicTableInterrupts in a scroll pane and maps dialog actions onto it. Ok and apply write
 * the table into the GIC, cancel and update reload it from the GIC, and restoreDefault unticks it.
 * The public constructor shows one instance in every context; the package constructor lets a
 * subclass supply its own table.
 */
package com.st.microxplorer.plugins.ip.gic;

import com.st.microxplorer.mcu.GICService;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The GIC settings shown in another IP's configuration dialog: the interrupts of that instance in
 * every context.
 */
public class IpGicPanel extends JPanel {
    /**
     * Package-visible so MainGicPanel can listen to the table's events.
     */
    GicTableInterrupts gicTableInterrupts;

    public IpGicPanel(String instanceName, GICService gic, boolean saveData) {
        this(new GicTableInterrupts(gic, instanceName, null, saveData));
    }

    IpGicPanel(GicTableInterrupts table) {
        super(new BorderLayout());
        gicTableInterrupts = table;
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Only writes; closing the window is left to the caller.
     */
    public void ok() {
        apply();
    }

    public void apply() {
        gicTableInterrupts.apply();
    }

    /**
     * Reloading throws away pending ticks, so the table again matches the GIC.
     */
    public void cancel() {
        gicTableInterrupts.load();
    }

    public void update() {
        gicTableInterrupts.load();
    }

    public void restoreDefault() {
        gicTableInterrupts.restoreDefault();
    }
}
