/*
 * Inflates the pad's layout and routes every key's click to onClick, which edits a private digit
 * buffer and redraws it as dots. Subclasses supply onEnter and onCancel, and can set the text of
 * passwordInstruction.
 */
package com.melvarel.fileexplorer.aio.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvarel.fileexplorer.aio.R;

/**
 * A numeric PIN pad. Digits build the entry, shown as dots; Del takes back the last digit; OK hands
 * the entry to onEnter and clears it; Cancel calls onCancel.
 */
public abstract class PinViewHelper implements View.OnClickListener {
    /**
     * A key's index in this array is the digit it enters, so the ids must stay in order from pin_0
     * to pin_9.
     */
    private static final int[] DIGIT_IDS = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4,
            R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};

    public final View mView;
    public final TextView passwordInstruction;
    private final TextView pinEntry;
    private final StringBuilder entry = new StringBuilder();

    public PinViewHelper(LayoutInflater inflater, ViewGroup container) {
        mView = inflater.inflate(R.layout.pin_view, container, false);
        passwordInstruction = mView.findViewById(R.id.password_instruction);
        pinEntry = mView.findViewById(R.id.pin_entry);
        for (int id : DIGIT_IDS) {
            mView.findViewById(id).setOnClickListener(this);
        }
        mView.findViewById(R.id.pin_delete).setOnClickListener(this);
        mView.findViewById(R.id.pin_ok).setOnClickListener(this);
        mView.findViewById(R.id.pin_cancel).setOnClickListener(this);
    }

    public abstract void onEnter(String pin);

    public abstract void onCancel();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pin_ok) {
            // The entry is copied and cleared before onEnter runs, so the pad is empty whatever
            // the callback does, for example after a wrong PIN.
            String pin = entry.toString();
            entry.setLength(0);
            showEntry();
            onEnter(pin);
        } else if (id == R.id.pin_cancel) {
            onCancel();
        } else if (id == R.id.pin_delete) {
            // Del on an empty entry does nothing but redraw.
            if (entry.length() > 0) {
                entry.deleteCharAt(entry.length() - 1);
            }
            showEntry();
        } else {
            // Finds the pressed key's index, which is its digit; an id that is not in the array
            // appends nothing.
            for (int digit = 0; digit < DIGIT_IDS.length; digit++) {
                if (DIGIT_IDS[digit] == id) {
                    entry.append(digit);
                }
            }
            showEntry();
        }
    }

    private void showEntry() {
        StringBuilder dots = new StringBuilder();
        // One dot per digit, so "407" shows three dots and the digits themselves are never drawn.
        for (int i = 0; i < entry.length(); i++) {
            dots.append('\u25CF');
        }
        pinEntry.setText(dots);
    }
}
