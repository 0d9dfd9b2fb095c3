/*
 * Builds the GIC configuration UI and relays dialog actions to it. getUI creates a tabbed panel
 * holding one MainGicPanel per possible value of the IP's "Context" parameter. getCommonComponent
 * builds an IpGicPanel for any IP whose instance supports interrupts and keeps it in panelMap,
 * keyed by IP. done, setSaveData and getCommonComponentPropertyChangeFirer look panels up there,
 * so they only act after getCommonComponent has built a panel for that IP. getCommonComponentState
 * maps the GIC error and configured checks to state strings.
 */
package com.st.microxplorer.plugins.ip.gic;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GICService;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.RefParameter;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plugin for GIC services
 */
public class Gic extends IPUIPlugin
        implements CommonComponentProvider, ActionDoneListener {
    /**
     * Holds one panel per IP. A later getCommonComponent call for the same IP replaces it, and
     * lookups for an IP with no panel give null, so callers do nothing.
     */
    private HashMap<IP, IpGicPanel> panelMap = new HashMap<>();
    /**
     * Each getUI call appends its new context panels here.
     */
    private List<MainGicPanel> panelList = new ArrayList<>();
    /**
     * Used as the save flag only for panels of GPIO IPs; panels for other IPs are always built
     * with true.
     */
    protected boolean saveData = true;

    public Gic() {
        // Registering under the "GIC" key at construction is how common component lookups reach
        // this instance.
        CommonComponent.addProvider("GIC", this);
    }

    @Override
    public Component getUI() {
        // ip is the inherited current IP; any IP that is not a GICService gets no UI (null).
        if (ip instanceof GICService) {
            GICService mGic = (GICService) ip;
            GicTabbedPanel mPanel = new GicTabbedPanel(this,
                    super.getParent(), mGic);
            
            final RefParameter context = mGic.getRefParameter("Context");
            final List<RefParameter.ParamValue> possibleVals =
                    context.getPossibleValues();
            // Each possible context value becomes one tab, titled with that value; for example,
            // two values give two tabs in value order.
            for (RefParameter.ParamValue paramValue : possibleVals)
            {
                String ctx = paramValue.getValue();
                final MainGicPanel panel = new MainGicPanel(this,
                        super.getParent(), mGic, ctx);
                mPanel.addTab(ctx, panel);
                panelList.add(panel);
            }
            // This runs after every tab is added, so a saved index can point at any of them.
            mPanel.restoreSelectedTab();
            return mPanel;
        }
        return null;
    }

    @Override
    public Component getCommonComponent(final IP ip) {
        try {
            final GICService gic = ip.getGICService();
            // Instances without interrupt support get no panel, and any exception thrown while
            // looking up the service also yields null.
            if (!gic.isInterruptSupported(ip.getInstanceName())) {
                return null;
            } else {
                IpGicPanel panel = new IpGicPanel(ip.getInstanceName(), 
                        gic, ip instanceof GPIOService ? saveData:true);
                panelMap.put(ip, panel);
                return panel;
            }

        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Component getCommonComponentPropertyChangeFirer(final IP ip) {
        IpGicPanel panel = panelMap.get(ip);
        if (panel != null) {

            // The interrupt table is handed out as the component whose property changes the caller
            // listens to.
            return panel.gicTableInterrupts;
        } else {
            return null;
        }
    }

    @Override
    public ActionDoneListener getActionDoneListener() {
        return this;
    }

    @Override
    public void done(Object obj, Object ip) {
        final IpGicPanel panel = panelMap.get((IP) ip);
        if (panel != null) {
            // Actions other than the five constants are ignored.
            if (obj.equals(ActionDoneListener.CANCEL)) {
                panel.cancel();
            } else if (obj.equals(ActionDoneListener.APPLY)) {
                panel.apply();
            } else if (obj.equals(ActionDoneListener.OK)) {
                panel.ok();
            } else if (obj.equals(ActionDoneListener.UPDATE)) {
                panel.update();
            } else if (obj.equals(ActionDoneListener.RESTORE)) {
                panel.restoreDefault();
            }
        }
    }

    @Override
    public void done(Object o, Object ip, Object component) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void setSaveData(
            boolean saveData, IP ip) {
        // The flag is stored even when no panel exists yet, so a GPIO panel built later by
        // getCommonComponent picks it up.
        this.saveData = saveData;
        final IpGicPanel panel = panelMap.get(ip);
        if (panel != null) {
            panel.gicTableInterrupts.bSaveVectors = this.saveData;
        }
    }

    @Override
    public void setConfigurationState() {
        // A null IP selects the plugin-wide state of the current IP.
        mState = getCommonComponentState(null);
    }

    @Override
    public String getCommonComponentState(
            IP curip) {
        // A non-null IP can only be "Error" or "CONFIGURED", never "NOT_CONFIGURED"; only the null
        // path checks whether the GIC is configured.
        if (curip == null) {
            if (ip instanceof GICService) {
                GICService mGic = (GICService) ip;
                if (mGic.isGICError(null)) {
                    return "Error";
                } else if (!mGic.isGICConfigured(null)) {
                    return "NOT_CONFIGURED";
                }
                else {
                    return "CONFIGURED";
                }
            } else {
                return "NOT_USED";
            }
        } else {
            GICService ngic = curip.getGICService();
            if (ngic.isGICError(curip.getInstanceName())) {
                return "Error";
            } else {
                return "CONFIGURED";
            }
        }

    }

    @Override
    public boolean isCommonComponentSupported(
            IP curip) {
        // This is the same interrupt check getCommonComponent uses to decide whether to build a
        // panel.
        if (!curip.getGICService().isInterruptSupported(curip.getInstanceName())) {
            return false;
        } else {
            return true;
        }
    }


}
