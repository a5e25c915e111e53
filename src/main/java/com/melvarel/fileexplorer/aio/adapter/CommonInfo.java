/*
 * Plain holder that pairs an int type tag with a RootInfo and has no behavior.
 */
package com.melvarel.fileexplorer.aio.adapter;

import com.melvarel.fileexplorer.aio.model.RootInfo;

public class CommonInfo {
    public int type;
    public RootInfo rootInfo;
}
