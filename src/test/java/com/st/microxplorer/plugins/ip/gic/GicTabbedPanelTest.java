/*
 * Drives the plugin's own GIC window in a real JFrame, so it needs a display. It shows getUI,
 * finds the tab pane, ticks a tab's first row, and presses buttons by their text. It then checks
 * the GIC's flags and whether the frame was disposed. With contexts CA7 and CM4 and a single
 * interrupt, there are two tabs, each with a one-row table.
 */
package com.st.microxplorer.plugins.ip.gic;

import static org.junit.Assert.*;

import com.st.microxplorer.mcu.GICService;
import com.st.microxplorer.mcu.IP;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GicTabbedPanelTest {
    /**
     * Tab 0 is CA7 and tab 1 is CM4, following this order.
     */
    private GICService gic = new GICService("GIC", "CA7", "CM4");
    private Gic plugin = new Gic();
    private JFrame frame = new JFrame();

    @Before
    public void setUp() {
        gic.addInterrupt("USART1", "USART1_IRQn");
        plugin.setIP(gic);
        // The Ok and Cancel tests expect this frame to be disposed, so it must be the plugin's
        // parent.
        plugin.setParent(frame);
    }

    @After
    public void tearDown() {
        // Frees the native window between tests, since each test shows the frame.
        frame.dispose();
    }

    /**
     * Walks the whole tree depth-first, so components nested at any depth are found. get(0) takes
     * the first one in that order.
     */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            found.addAll(find((Container) c, type));
        }
        return found;
    }

    /**
     * Removing old content first means a second call finds the newly built tab pane, not the
     * previous one.
     */
    private JTabbedPane show() {
        frame.getContentPane().removeAll();
        frame.add(plugin.getUI());
        frame.pack();
        frame.setVisible(true);
        return find(frame.getContentPane(), JTabbedPane.class).get(0);
    }

    /**
     * The isShowing check skips any button with the same text that is not on screen.
     */
    private void click(String text) {
        for (JButton button : find(frame.getContentPane(), JButton.class)) {
            if (button.getText().equals(text) && button.isShowing()) {
                button.doClick();
            }
        }
    }

    /**
     * Ticks row 0 of the tab's table in the model only. It reaches the GIC at Apply or Ok.
     */
    private JTable tick(JTabbedPane tabs, int tab) {
        JTable table = find((Container) tabs.getComponentAt(tab), JTable.class).get(0);
        table.setValueAt(true, 0, 2);
        return table;
    }

    /**
     * Relies on each icon's description being its name, such as ConfigOK or ConfigIssue.
     */
    private String icon(JTabbedPane tabs, int tab) {
        return ((ImageIcon) tabs.getIconAt(tab)).getDescription();
    }

    @Test
    public void oneTabPerContext() {
        JTabbedPane tabs = show();
        assertEquals(2, tabs.getTabCount());
        assertEquals("CM4", tabs.getTitleAt(1));
        // An IP that is not the GIC gets no window.
        plugin.setIP(new IP("USART", "USART1", gic));
        assertNull(plugin.getUI());
    }

    @Test
    public void applyWritesAndKeepsTheWindowOpen() {
        tick(show(), 1);
        click("Apply");
        // Tab 1 was ticked, so the flag must appear in CM4.
        assertTrue(gic.isInterruptEnabled("USART1_IRQn", "CM4"));
        assertTrue(frame.isDisplayable());
    }

    @Test
    public void cancelDropsTheTickAndCloses() {
        JTable table = tick(show(), 0);
        click("Cancel");
        // Cancel reloads the table from the GIC, so the tick is gone and the GIC was never
        // written.
        assertEquals(false, table.getValueAt(0, 2));
        assertFalse(gic.isInterruptEnabled("USART1_IRQn", "CA7"));
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void okWritesAndCloses() {
        tick(show(), 0);
        click("Ok");
        assertTrue(gic.isInterruptEnabled("USART1_IRQn", "CA7"));
        assertFalse(frame.isDisplayable());
    }

    @Test
    public void selectedTabIsRestored() {
        show().setSelectedIndex(1);
        click("Ok");
        // show rebuilds the UI, so this checks that the selected tab outlives closing with Ok.
        assertEquals(1, show().getSelectedIndex());
    }

    @Test
    public void tabsShowTheErrorAfterApply() {
        JTabbedPane tabs = show();
        assertEquals("ConfigOK", icon(tabs, 0));
        tick(tabs, 0);
        tick(tabs, 1);
        click("Apply");
        // Enabling the interrupt in both contexts is an error, and every tab's icon shows it, not
        // only the tab that was edited.
        assertEquals("ConfigIssue", icon(tabs, 0));
        assertEquals("ConfigIssue", icon(tabs, 1));
    }
}
