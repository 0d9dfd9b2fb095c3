/* Stand-in for the host program's class, which is not available here. */
package com.st.microxplorer.mcu;

import java.util.ArrayList;
import java.util.List;

public class RefParameter {
    private final List<ParamValue> possibleValues = new ArrayList<>();

    public RefParameter(String... values) {
        for (String value : values) {
            possibleValues.add(new ParamValue(value));
        }
    }

    public List<ParamValue> getPossibleValues() {
        return possibleValues;
    }

    public static class ParamValue {
        private final String value;

        public ParamValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
