/*
 * A Swing container that shows one tab per GIC context panel under shared Apply, Ok and Cancel
 * buttons. Each button forwards its action to every MainGicPanel tab. Ok and Cancel also save the
 * selected tab index to tool preferences, detach this listener from the tabs, refresh diagrams
 * through the plugin and dispose the parent window; Apply leaves the window open. Each added tab
 * is watched for "EventGuiTabStatusChanged", so the tab icons follow the GIC error state. Expected
 * order: construct, call addTab for each context, then call restoreSelectedTab.
 */
package com.st.microxplorer.plugins.ip.gic;

import com.st.components.swing.ToolPreferences;
import com.st.microxplorer.customgui.IconsList;
import com.st.microxplorer.customgui.STGuiConst;
import com.st.microxplorer.mcu.GICService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Panel container to access to the differents GIC contexts
 */
public class GicTabbedPanel extends JPanel
        implements ActionListener, PropertyChangeListener {

    /**
     * Only used to record a failed tab restore.
     */
    static final org.apache.log4j.Logger log =
            org.apache.log4j.Logger.getLogger(GicTabbedPanel.class.getName());

    private JButton jButtonApply;
    private JButton jButtonCancel;
    private JButton jButtonOk;
    private JPanel jButtonPanel;
    private JTabbedPane jTabbedPaneGic;
    private Window parentComponent;
    //Plugin managing that tab
    private Gic gicPlugin;
    //IP associated to that tab
    private GICService gicService;


    /**
     * The buttons are created in initComponents, so it must run before the listeners are attached.
     */
    public GicTabbedPanel(Gic plugin, Window parent, GICService ip) {
        parentComponent = parent;
        gicPlugin = plugin;
        gicService = ip;
        initComponents();
       
        jButtonOk.addActionListener(this);
        jButtonCancel.addActionListener(this);
        jButtonApply.addActionListener(this);
    }
    
    public void addTab(String aContext, JPanel aPanel)
    {
        // Grows this container's minimum size so it fits the largest tab added so far.
        updateMinimumSize(aPanel);
        jTabbedPaneGic.add(aContext, aPanel);
        // This listener is removed again when Ok or Cancel closes the window.
        aPanel.addPropertyChangeListener(this);
        
        // Refreshes every tab's icon, so the new tab gets one right away.
        updateTabIcons();
    }
    
    private void updateTabIcons() {
        // Tabs get no icons unless the plugin's IP is a GICService.
        if(!(gicPlugin.getIP() instanceof GICService))
            return;
        
        GICService mGic = (GICService) gicPlugin.getIP();

        for(int i = 0; i < jTabbedPaneGic.getTabCount(); i++) {
            Component c = this.jTabbedPaneGic.getComponentAt(i);

            if (c instanceof MainGicPanel) {
                // The error check uses the whole GIC (null instance), so every context tab shows
                // the same icon; tabs that are not MainGicPanel keep theirs.
                if (mGic.isGICError(null)) 
                    jTabbedPaneGic.setIconAt(i,
                            IconsList.ConfigIssue.getIcon(STGuiConst.resizeInt(16)));
                else 
                    jTabbedPaneGic.setIconAt(i, 
                            IconsList.ConfigOK.getIcon(STGuiConst.resizeInt(16)));
            } 
        }
    }
    
    private void initComponents() {
        // Each cell gets half of each gap as insets: 10 px top and bottom, 3 px left and right.
        final int H_GAP = 6;  
        final int V_GAP = 20;

        jTabbedPaneGic = new JTabbedPane();
        jButtonPanel = new JPanel();
        jButtonOk = new JButton();
        jButtonCancel = new JButton();
        jButtonApply = new JButton();

        setLayout(new BorderLayout());


        add(jTabbedPaneGic, BorderLayout.CENTER);
        add(jButtonPanel, BorderLayout.SOUTH);

        jButtonOk.setText("Ok");
        jButtonCancel.setText("Cancel");
        jButtonApply.setText("Apply");

        // Ok and Apply copy Cancel's preferred size so all three buttons match.
        jButtonOk.setPreferredSize(jButtonCancel.getPreferredSize());
        jButtonApply.setPreferredSize(jButtonCancel.getPreferredSize());

        jButtonPanel.setLayout(new GridBagLayout());

        // This filler takes all the extra width (weightx 1), pushing the buttons to the right.
        Component filler 
                = Box.createRigidArea(new Dimension(1, 1));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.insets 
                = new Insets(V_GAP / 2, H_GAP / 2, V_GAP / 2, H_GAP / 2);
        jButtonPanel.add(filler, gridBagConstraints);

        gridBagConstraints.gridx = 1;
        // The same constraints object is reused; only gridx changes, and weightx 0 keeps the
        // buttons at their size.
        gridBagConstraints.weightx = 0;
        jButtonPanel.add(jButtonApply, gridBagConstraints);

        gridBagConstraints.gridx = 2;
        jButtonPanel.add(jButtonOk, gridBagConstraints);

        gridBagConstraints.gridx = 3;
        jButtonPanel.add(jButtonCancel, gridBagConstraints);
        
        gridBagConstraints.gridx = 4;
        // A 5 px strut keeps Cancel off the right edge.
        jButtonPanel.add(Box.createHorizontalStrut(5), gridBagConstraints);
    }
    
    public void setParent(Window p) {
        this.parentComponent = p;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Every MainGicPanel tab gets the same action, in tab order.
        for (int i = 0; i < jTabbedPaneGic.getTabCount(); i++) {
            Component c = this.jTabbedPaneGic.getComponentAt(i);

            if (c instanceof MainGicPanel) {
                if (e.getSource().equals(jButtonOk)) {
                    ((MainGicPanel) c).ok();
                } else if (e.getSource().equals(jButtonApply)) {
                    ((MainGicPanel) c).apply();
                } else if (e.getSource().equals(jButtonCancel)) {
                    ((MainGicPanel) c).cancel();
                }
            } 
        }

        // Apply keeps the window open; Ok and Cancel close it after the per-tab actions.
        if (!e.getSource().equals(jButtonApply)) {
            saveSelectedTab();
            for (int i = 0; i < jTabbedPaneGic.getTabCount(); i++) {
            Component c = jTabbedPaneGic.getComponentAt(i);
            // Detached so panels in the closed window no longer trigger icon updates.
            c.removePropertyChangeListener(this);
            }
            gicPlugin.updateAllDiagram();
            // parentComponent must be set by the constructor or setParent before Ok or Cancel is
            // pressed.
            parentComponent.dispose();
        }
    }
    
    private void updateMinimumSize(JPanel panel) {

        // Takes the larger width and the larger height separately; for example, current 300x200
        // and panel 250x400 give 300x400.
        Dimension curDim = getMinimumSize();
        Dimension panelDim = panel.getMinimumSize();
        setMinimumSize(new Dimension(
                Math.max(curDim.width, panelDim.width),
                Math.max(curDim.height, panelDim.height)));
    }

    /// Save/restore tab
    private void saveSelectedTab() {
        ToolPreferences p = ToolPreferences.getPreferencesAccessor();
        // The key is the service name followed by " TabSelectedIndex"; the value is the index as
        // text, -1 when no tab was selected.
        p.writeString("stm_microxplorer." + gicService.getName() 
                + " TabSelectedIndex", ""+jTabbedPaneGic.getSelectedIndex());
    }

    // Called once the tabs are in. Any failure is logged and leaves the selection as it is.
    void restoreSelectedTab() {

        ToolPreferences p = ToolPreferences.getPreferencesAccessor();
        try {
            // A null or non-numeric stored value makes parseInt throw, and an out-of-range index
            // makes setSelectedIndex throw; both are caught and logged below.
            int tabIndex = Integer.parseInt(p.readString("stm_microxplorer."
                    + gicService.getName() + " TabSelectedIndex", null));
            // A saved -1 means no selection and maps to the first tab.
            if (tabIndex == -1) {
                jTabbedPaneGic.setSelectedIndex(0);
            } else {
                jTabbedPaneGic.setSelectedIndex(tabIndex);
            }
        } catch (Exception e) {
            log.info("Cannot restore the selected Tab for "
                    + gicService.getName());
        }
    }

    // Refreshes the tab icons when a tab status changes
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Other property names are ignored.
        if (evt.getPropertyName().equals("EventGuiTabStatusChanged")) {
            updateTabIcons();
        }
    }
}
