/*
 * Holds the views of the update dialog layout in final fields, filled once by the subclass through
 * the constructor. localFieldCount goes to ViewDataBinding unchanged, and the Impl passes 0.
 */
package com.melvarel.fileexplorer.aio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout dialog_check_update: one field per view with an id.
 */
public abstract class DialogCheckUpdateBinding extends ViewDataBinding {
    public final ConstraintLayout clBackground;
    public final FrameLayout flIon;
    public final ImageView imgBooster;
    public final LinearLayout lnUpdate;
    public final TextView txtContent;
    public final TextView txtLater;
    public final TextView txtTitle;

    /**
     * Fields take the parameters in order. A caller passing two same-typed views out of order,
     * such as txtContent and txtLater, gets swapped fields with no error.
     */
    protected DialogCheckUpdateBinding(Object bindingComponent, View root, int localFieldCount,
                                       ConstraintLayout clBackground, FrameLayout flIon, ImageView imgBooster,
                                       LinearLayout lnUpdate, TextView txtContent, TextView txtLater, TextView txtTitle) {
        super(bindingComponent, root, localFieldCount);
        this.clBackground = clBackground;
        this.flIon = flIon;
        this.imgBooster = imgBooster;
        this.lnUpdate = lnUpdate;
        this.txtContent = txtContent;
        this.txtLater = txtLater;
        this.txtTitle = txtTitle;
    }
}
