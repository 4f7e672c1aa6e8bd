/*
 * updateEndIcon passes its flag straight to setActivated; the caller decides when the popup opens
 * or closes.
 */
package dropdown;

import android.widget.AutoCompleteTextView;

/**
 * Shows on a drop-down field whether its popup is showing (the field is activated while it is).
 */
public final class DropdownIconDelegate {
    public final AutoCompleteTextView autoCompleteTextView;
    public boolean popupShowing;

    public DropdownIconDelegate(AutoCompleteTextView autoCompleteTextView) {
        this.autoCompleteTextView = autoCompleteTextView;
    }

    public void updateEndIcon(boolean showing) {
        autoCompleteTextView.setActivated(showing);
    }
}
