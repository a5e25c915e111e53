/*
 * Builds the binding by looking up each view by id in the inflated root and passing them to the
 * base constructor in its parameter order.
 */
package com.melvarel.fileexplorer.aio.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.melvarel.fileexplorer.aio.R;

/**
 * The layout has no variables or expressions, so binding only looks its views up.
 */
public class DialogCheckUpdateBindingImpl extends DialogCheckUpdateBinding {
    public DialogCheckUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The later view's id is txt_later, unlike the camel-case ids of the others. A view
        // missing from the layout comes back null, and its field is then null.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.clBackground),
                root.findViewById(R.id.flIon),
                root.findViewById(R.id.imgBooster),
                root.findViewById(R.id.lnUpdate),
                root.findViewById(R.id.txtContent),
                root.findViewById(R.id.txt_later),
                root.findViewById(R.id.txtTitle));
    }
}
