/*
 * Integer identifier of a single layout resource, used from code by this constant name.
 */
package com.alrebex.open;

public final class R$layout {

    public static final int activity_layout_rbrowseract = 2131558433;
}
