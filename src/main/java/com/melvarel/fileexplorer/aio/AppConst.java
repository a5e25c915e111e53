/*
 * Picks the date display pattern according to MediaSessionCompat.isLocaleVn().
 */
package com.melvarel.fileexplorer.aio;

import android.support.v4.media.session.MediaSessionCompat;

public class AppConst {
  public static final String FORMAT_TIME = MediaSessionCompat.isLocaleVn() ? "dd/MM/yyyy" : "MM/dd/yyy";
}
