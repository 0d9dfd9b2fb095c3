/*
 * Stand-in for the host program, which is not available here: shows the GIC plugin's window, then
 * the dialog of each IP that has interrupts.
 */
package com.st.microxplorer;

import com.st.components.swing.ActionDoneListener;
import com.st.microxplorer.mcu.GICService;
import com.st.microxplorer.mcu.GPIOService;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.gic.Gic;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GicExample {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(GicExample::start);
    }

    private static void start() {
        GICService gic = new GICService("GIC", "CortexA7", "CortexM4");
        gic.addInterrupt("USART1", "USART1_IRQn");
        gic.addInterrupt("SPI2", "SPI2_IRQn");
        gic.addInterrupt("GPIOA", "EXTI0_IRQn");
        gic.addInterrupt("GPIOA", "EXTI1_IRQn");
        IP[] ips = {new IP("USART", "USART1", gic), new IP("SPI", "SPI2", gic),
            new GPIOService("GPIO", "GPIOA", gic), new IP("RTC", "RTC", gic)};

        Gic plugin = new Gic();
        JFrame frame = new JFrame("GIC");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        plugin.setIP(gic);
        plugin.setParent(frame);
        frame.add(plugin.getUI());
        frame.pack();
        frame.setVisible(true);

        CommonComponentProvider provider = CommonComponent.getProvider("GIC");
        int offset = 0;
        for (IP ip : ips) {
            if (provider.isCommonComponentSupported(ip)) {
                showDialog(provider, ip, offset += 60);
            }
        }
    }

    private static void showDialog(CommonComponentProvider provider, IP ip, int offset) {
        JDialog dialog = new JDialog((Window) null);
        Runnable title = () -> dialog.setTitle(ip.getInstanceName() + " - GIC: "
                + provider.getCommonComponentState(ip));
        title.run();
        dialog.add(provider.getCommonComponent(ip));
        provider.getCommonComponentPropertyChangeFirer(ip)
                .addPropertyChangeListener("EventGuiTabStatusChanged", evt -> title.run());
        JPanel buttons = new JPanel();
        String[] names = {"Restore Default", "Apply", "Ok", "Cancel"};
        String[] actions = {ActionDoneListener.RESTORE, ActionDoneListener.APPLY,
            ActionDoneListener.OK, ActionDoneListener.CANCEL};
        for (int i = 0; i < names.length; i++) {
            String action = actions[i];
            JButton button = new JButton(names[i]);
            button.addActionListener(evt -> {
                provider.getActionDoneListener().done(action, ip);
                if (action == ActionDoneListener.OK || action == ActionDoneListener.CANCEL) {
                    dialog.dispose();
                }
            });
            buttons.add(button);
        }
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.pack();
        dialog.setLocation(400 + offset, offset);
        dialog.setVisible(true);
    }
}
