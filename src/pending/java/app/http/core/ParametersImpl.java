/*
 * Parameters backed by a map handed to StringValuesImpl; toString puts "Parameters " before the
 * entry set.
 */
package app.http.core;

import java.util.Map;

import values.StringValuesImpl;

public final class ParametersImpl extends StringValuesImpl implements Parameters {
    @Override
    public final String toString() {
        return "Parameters " + entries();
    }

    public ParametersImpl(Map map) {
        super(map);
    }
}
