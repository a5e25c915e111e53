/*
 * Declares a one-method callback, OnYes, that takes no arguments and returns nothing.
 */
package com.melvarel.fileexplorer.aio.dialogs;

public interface OnClickBackUp {
    void OnYes();
}
