/*
 * Tests the plugin as the "GIC" common-component provider that other IPs' dialogs embed. It covers
 * the state strings, the per-instance panel, each done action and the saveData switch. Before each
 * test, a GIC with contexts CA7 and CM4 and interrupts for USART1 and SPI2 is set as the plugin's
 * IP. The tests cast the property-change firer to JTable, so the firer must be the panel's table.
 */
package com.st.microxplorer.plugins.ip.gic;

import static org.junit.Assert.*;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GICService;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.util.CommonComponent;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class GicTest {
    private GICService gic = new GICService("GIC", "CA7", "CM4");
    /**
     * Shares gic, so its interrupts are the USART1 entries added in setUp.
     */
    private IP usart = new IP("USART", "USART1", gic);
    private Gic plugin = new Gic();

    @Before
    public void setUp() {
        gic.addInterrupt("USART1", "USART1_IRQn");
        gic.addInterrupt("SPI2", "SPI2_IRQn");
        plugin.setIP(gic);
    }

    private JTable table(IP ip) {
        // Builds the panel first; the firer fetched next belongs to the panel just built for this
        // IP.
        plugin.getCommonComponent(ip);
        return (JTable) plugin.getCommonComponentPropertyChangeFirer(ip);
    }

    private void apply(IP ip) {
        // Uses the two-argument done with no component.
        plugin.done(ActionDoneListener.APPLY, ip);
    }

    private boolean usartEnabled() {
        return gic.isInterruptEnabled("USART1_IRQn", "CA7");
    }

    @Test
    public void registersItselfAsTheGicProvider() {
        assertSame(plugin, CommonComponent.getProvider("GIC"));
    }

    @Test
    public void stateFollowsTheGicSettings() {
        // While the plugin's IP is not the GIC, the state is NOT_USED.
        plugin.setIP(usart);
        assertEquals("NOT_USED", plugin.getCommonComponentState(null));
        plugin.setIP(gic);
        assertEquals("NOT_CONFIGURED", plugin.getCommonComponentState(null));
        // One enabled interrupt anywhere makes the state CONFIGURED. It is the same for usart,
        // whose own interrupt is still off.
        gic.setInterruptEnabled("SPI2_IRQn", "CA7", true);
        assertEquals("CONFIGURED", plugin.getCommonComponentState(null));
        assertEquals("CONFIGURED", plugin.getCommonComponentState(usart));
        gic.setInterruptEnabled("USART1_IRQn", "CA7", true);
        gic.setInterruptEnabled("USART1_IRQn", "CM4", true);
        // USART1_IRQn is now enabled in both contexts, which the tests expect to read as Error.
        assertEquals("Error", plugin.getCommonComponentState(null));
        assertEquals("Error", plugin.getCommonComponentState(usart));
    }

    @Test
    public void panelShowsTheInstanceInterruptsAndNoneWithout() {
        gic.setInterruptEnabled("USART1_IRQn", "CM4", true);
        JTable table = table(usart);
        // One interrupt in two contexts gives two rows. Row 1 is CM4, and it shows the flag set
        // above.
        assertEquals(2, table.getRowCount());
        assertEquals("CM4", table.getValueAt(1, 1));
        assertEquals(true, table.getValueAt(1, 2));
        assertFalse(table.isCellEditable(0, 0));
        // RTC has no interrupts in the GIC, so it is unsupported and gets no component.
        IP rtc = new IP("RTC", "RTC", gic);
        assertFalse(plugin.isCommonComponentSupported(rtc));
        assertNull(plugin.getCommonComponent(rtc));
    }

    @Test
    public void applyWritesTheTicks() {
        // Only ticks the table; the GIC changes at the APPLY below.
        table(usart).setValueAt(true, 0, 2);
        apply(usart);
        assertTrue(usartEnabled());
    }

    @Test
    public void cancelDropsAPendingTick() {
        JTable table = table(usart);
        table.setValueAt(true, 0, 2);
        // CANCEL reloads the table, so the tick is lost.
        plugin.done(ActionDoneListener.CANCEL, usart);
        assertEquals(false, table.getValueAt(0, 2));
    }

    @Test
    public void updateShowsAChangeMadeInTheGic() {
        JTable table = table(usart);
        gic.setInterruptEnabled("USART1_IRQn", "CM4", true);
        // UPDATE reloads the table, so a change made directly in the GIC shows up.
        plugin.done(ActionDoneListener.UPDATE, usart);
        assertEquals(true, table.getValueAt(1, 2));
    }

    @Test
    public void restoreThenOkUnticksInTheGic() {
        gic.setInterruptEnabled("USART1_IRQn", "CA7", true);
        table(usart);
        // RESTORE only unticks the table, so the GIC keeps its flag until OK writes the rows.
        plugin.done(ActionDoneListener.RESTORE, usart);
        assertTrue(usartEnabled());
        plugin.done(ActionDoneListener.OK, usart);
        assertFalse(usartEnabled());
    }

    @Test
    public void firerFiresWhenApplyChangesTheErrorState() {
        JTable table = table(usart);
        List<PropertyChangeEvent> events = new ArrayList<>();
        table.addPropertyChangeListener("EventGuiTabStatusChanged", events::add);
        // Nothing is ticked, so the error state does not change and no event fires.
        apply(usart);
        assertTrue(events.isEmpty());
        table.setValueAt(true, 0, 2);
        table.setValueAt(true, 1, 2);
        apply(usart);
        // Both contexts are ticked, so the error state flips and the event carries true.
        assertEquals(true, events.get(0).getNewValue());
    }

    @Test
    public void saveDataOffKeepsTheGicAsItWas() {
        IP gpio = new GPIOService("GPIO", "GPIOA", gic);
        // Added after setUp, so this interrupt exists only in this test.
        gic.addInterrupt("GPIOA", "EXTI0_IRQn");
        JTable table = table(usart);
        // Turns saving off for the panel just built for usart.
        plugin.setSaveData(false, usart);
        table.setValueAt(true, 0, 2);
        apply(usart);
        assertFalse(usartEnabled());
        // Built after it: a GPIO panel starts with false, any other with true
        table(gpio).setValueAt(true, 0, 2);
        apply(gpio);
        assertFalse(gic.isInterruptEnabled("EXTI0_IRQn", "CA7"));
        // table(usart) builds a new panel, which starts with saving on, so this apply writes.
        table(usart).setValueAt(true, 0, 2);
        apply(usart);
        assertTrue(usartEnabled());
        // The tick from before is still pending in gpio's table, so once saving is turned on the
        // next apply writes it.
        plugin.setSaveData(true, gpio);
        apply(gpio);
        assertTrue(gic.isInterruptEnabled("EXTI0_IRQn", "CA7"));
    }
}
