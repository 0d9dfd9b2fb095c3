/*
 * Shows the GIC's interrupt enable flags as a Swing table with one row per interrupt and context,
 * and writes edits back into the GIC only when apply runs. The constructor fixes the list of
 * contexts once, then load fills the model in interrupt-major order. Check-box edits stay in the
 * model until apply writes every row into the GIC. load throws pending edits away, and
 * restoreDefault only unticks the model. The package-visible bSaveVectors flag is shared with
 * callers and decides whether apply writes anything at all.
 */
package com.st.microxplorer.plugins.ip.gic;

import com.st.microxplorer.mcu.GICService;
import com.st.microxplorer.mcu.RefParameter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * One row per interrupt and context, with an "Enabled" check box: the only editable cell. A null
 * instance shows every interrupt of the GIC, a null context every context.
 */
public class GicTableInterrupts extends JTable {
    /**
     * The Boolean check-box column. isCellEditable and getColumnClass both key on this index, and
     * apply and restoreDefault read and write it.
     */
    private static final int ENABLED_COLUMN = 2;

    //When false, apply writes nothing into the GIC
    boolean bSaveVectors;
    private GICService gicService;
    private String instanceName;
    /**
     * Set only in the constructor. load multiplies every interrupt by every entry here, so its
     * order is the row order inside each interrupt.
     */
    private List<String> contexts = new ArrayList<>();
    /**
     * Starts with zero rows. Declaring column 2 as Boolean is what makes JTable draw and edit it
     * as a check box. JTable.setValueAt does not consult isCellEditable, so code and tests can
     * still set any cell.
     */
    private DefaultTableModel model = new DefaultTableModel(
            new Object[] {"Interrupt", "Context", "Enabled"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return column == ENABLED_COLUMN;
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == ENABLED_COLUMN ? Boolean.class : String.class;
        }
    };

    /**
     * With a null context, contexts takes the GIC's possible "Context" values in their given
     * order. For example, CA7 and CM4 give two rows per interrupt. The list must be filled before
     * load runs, because load iterates it.
     */
    public GicTableInterrupts(GICService gic, String instanceName, String context,
            boolean bSaveVectors) {
        gicService = gic;
        this.instanceName = instanceName;
        this.bSaveVectors = bSaveVectors;
        if (context != null) {
            contexts.add(context);
        } else {
            for (RefParameter.ParamValue paramValue
                    : gic.getRefParameter("Context").getPossibleValues()) {
                contexts.add(paramValue.getValue());
            }
        }
        setModel(model);
        load();
    }

    // Reads the rows from the GIC's current settings, dropping pending edits
    public void load() {
        // Clearing first keeps repeated loads (cancel, update) from piling up duplicate rows.
        model.setRowCount(0);
        // For example, instance USART1 with only USART1_IRQn and contexts [CA7, CM4] gives row 0
        // (USART1_IRQn, CA7) and row 1 (USART1_IRQn, CM4).
        for (String interrupt : gicService.getInterrupts(instanceName)) {
            for (String context : contexts) {
                model.addRow(new Object[] {interrupt, context,
                    gicService.isInterruptEnabled(interrupt, context)});
            }
        }
    }

    /**
     * Writes every row into the GIC, then tells the listeners when the error state changed.
     */
    public void apply() {
        // Returns before the error state is read, so no status event is fired either.
        if (!bSaveVectors) {
            return;
        }
        // Read before the writes, so the comparison below reflects only what this apply changed.
        boolean wasError = gicService.isGICError(instanceName);
        // Every row is written, not just the edited ones; unchanged rows simply write their
        // current value again.
        for (int row = 0; row < model.getRowCount(); row++) {
            gicService.setInterruptEnabled((String) model.getValueAt(row, 0),
                    (String) model.getValueAt(row, 1),
                    (Boolean) model.getValueAt(row, ENABLED_COLUMN));
        }
        // The boolean overload fires nothing when old and new are equal, so listeners hear only
        // flips. For example, ticking both contexts of USART1_IRQn and applying gives an event
        // with newValue true.
        firePropertyChange("EventGuiTabStatusChanged", wasError,
                gicService.isGICError(instanceName));
    }

    // Unchecks every row; the GIC is changed by the next apply
    public void restoreDefault() {
        // Touches only the model. The GIC keeps its values until apply; load discards this reset.
        for (int row = 0; row < model.getRowCount(); row++) {
            model.setValueAt(false, row, ENABLED_COLUMN);
        }
    }
}
