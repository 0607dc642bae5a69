/*
 * LabelFormatter subclass whose label for each element is the element string itself; mode, label
 * and index are ignored. The four change hooks have empty bodies, so this class reacts to none of
 * them.
 */
package app.labels;

import java.util.List;

public class StringListLabelFormatter extends LabelFormatter {

    public StringListLabelFormatter(LabelConfig.Mode mode, List<String> element) {
        super(mode, element);
    }

    @Override
    protected String formatLabel(LabelConfig.Mode mode, String label, String element, long index) {
        return element;
    }

    @Override
    protected void onChanged(String label, String element) {
    }

    @Override
    protected void onReset(String label, String element) {
    }

    @Override
    protected void onRemoved(String label, String element) {
    }

    @Override
    protected void onAdded(String label, String element) {
    }

}
