/* Stand-in for the host program's interface, which is not available here. */
package com.st.components.swing;

public interface ActionDoneListener {
    String OK = "OK";
    String CANCEL = "CANCEL";
    String APPLY = "APPLY";
    String UPDATE = "UPDATE";
    String RESTORE = "RESTORE";

    void done(Object action, Object source);

    void done(Object action, Object source, Object component);
}
