/*
 * Lists filename extensions for images and audio, with each image case variant spelled out
 * separately.
 */
package com.melvarel.fileexplorer.aio.utils;

public class Constants {
    public static String[] FORMAT_IMG = new String[]{".PNG", ".JPEG", ".jpg", ".png", ".jpeg", ".JPG", ".GIF", ".gif"};
    public static String[] FORMAT_AUDIO = new String[]{".mp3", ".m4a", ".caf", ".aac", "flac", ".wav", ".wave", ".ogg", ".oga", ".mogg", ".wma", ".wmv"};
}
