package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import app.phone.CallLogEntry;

/**
 * The calls that the recent-calls screen lists; kept across configuration changes.
 */
public class CallLogViewModel extends ViewModel {
    /**
     * The list starts empty and the screen fills it. The list reference itself never changes.
     */
    public final ArrayList<CallLogEntry> entries = new ArrayList<>();
}
