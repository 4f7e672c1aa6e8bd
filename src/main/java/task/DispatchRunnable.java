/*
 * Runs one of two deferred actions chosen by classId. One advances a SystemAlarmDispatcher's
 * command queue; the other brings a dropdown delegate's end icon and popup flag in line with its
 * popup's current visibility.
 */
package task;

import androidx.work.impl.background.systemalarm.SystemAlarmDispatcher;
import androidx.work.impl.background.systemalarm.SystemAlarmDispatcherAccess;

import dropdown.DropdownIconDelegate;

public final class DispatchRunnable implements Runnable {
    public final int classId;
    public final Object target;

    public DispatchRunnable(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void run() {
        // classId 0 has the SystemAlarmDispatcher target dequeue its next command. Every other
        // value treats target as a DropdownIconDelegate.
        switch (this.classId) {
            case 0:
                SystemAlarmDispatcherAccess.dequeueAndCheckForCompletion((SystemAlarmDispatcher) this.target);
                return;
            default:
                DropdownIconDelegate delegate = (DropdownIconDelegate) this.target;
                // The popup state is read once, so the icon update and the stored flag see the
                // same value even if the popup changes between them.
                boolean isPopupShowing = delegate.autoCompleteTextView.isPopupShowing();
                delegate.updateEndIcon(isPopupShowing);
                delegate.popupShowing = isPopupShowing;
                return;
        }
    }
}
