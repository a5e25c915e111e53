/*
 * Holds the text shown in one row of Ultra_PopUp's list.
 */
package com.melvarel.fileexplorer.aio.activities.battery;

public class power_item {
    public String text;

}
