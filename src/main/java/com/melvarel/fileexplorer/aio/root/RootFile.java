/*
 * Models one file entry for root-level file access, either parsed from a whitespace-separated long
 * listing line or built from a plain path. Every stored path passes through fixSlashes, and
 * getParent derives the parent directory from that normalized path.
 */
package com.melvarel.fileexplorer.aio.root;

import com.melvarel.fileexplorer.aio.misc.FileUtils;

import java.io.File;

public class RootFile {
    public String name = "";
    public long length = 0l;
    public boolean isValid = true;
    /**
     * 0 marks directories and symlinks and 1 marks regular files; the constructors other than the
     * listing one leave it at 0, so isDirectory reports true for them.
     */
    public int type;
    public String path;
    public String permission = "";
    public long lastModified = 0l;
    /**
     * Holds the whitespace-split tokens of the listing line, kept after parsing.
     */
    public String[] array;

    /**
     * Collapses each run of '/' into one separator and drops a trailing one unless it is the whole
     * path: "//a///b/" becomes "/a/b", while "/" stays "/". When nothing was removed, the original
     * string is returned unchanged.
     */
    public static String fixSlashes(String path) {
        final char EVIL = '/';
        char[] chars = path.toCharArray();
        int last = 0;
        boolean lastWasSlash = false;
        for (int i = 0, length = chars.length; i < length; i++) {
            char c = chars[i];
            if (c != EVIL) {
                lastWasSlash = false;
                chars[last++] = c;
            } else if (!lastWasSlash) {
                chars[last++] = File.separatorChar;
                lastWasSlash = true;
            }
        }
        // The last > 1 check keeps a lone root slash.
        if (lastWasSlash && last > 1) {
            last--;
        }
        return last != chars.length ? new String(chars, 0, last) : path;
    }

    /**
     * Returns the text before the last separator, keeping the slash when it is the only, leading
     * one: "/a/b" gives "/a" and "/a" gives "/". Returns null when there is no separator or the
     * path ends with one, as "/" does.
     */
    public String getParent() {
        int length = path.length(), firstInPath = 0;
        // Skip a drive prefix such as "C:" on Windows-style paths
        if (File.separatorChar == '\\' && length > 2 && path.charAt(1) == ':') {
            firstInPath = 2;
        }
        int index = path.lastIndexOf(File.separatorChar);
        if (firstInPath > 0 && index == -1) {
            index = 2;
        }
        if ((index != -1) && (path.charAt(length - 1) != File.separatorChar)) {
            if (path.indexOf(File.separatorChar) == index
                    && path.charAt(firstInPath) == File.separatorChar) {
                return path.substring(0, index + 1);
            }
            return path.substring(0, index);
        }
        return null;
    }

    public boolean isDirectory() {
        return type == 0;
    }

    public RootFile(RootFile parent, String name) {
        // Splits the listing line on whitespace; fewer than four tokens marks the entry invalid
        // and leaves path null.
        array = name.split("\\s+");
        int length = array.length;
        if (array.length > 3) {
            permission = array[0];
            boolean isDir = permission.startsWith("d");
            boolean isLink = permission.startsWith("l");
            if (isDir) {
                this.name = array[length - 1];
                this.type = 0;
                try {
                    lastModified = RootCommands.simpledateformat.parse(array[length - 3] + " " + array[length - 2]).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (isLink) {
                // A link line ends with "name -> target", so the name and the date and time tokens
                // sit two places further from the end.
                this.name = array[length - 3];
                this.type = 0;
                try {
                    lastModified = RootCommands.simpledateformat.parse(array[length - 5] + " " + array[length - 4]).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                this.name = array[length - 1];
                this.type = 1;
                // The size is the fourth token from the end. A non-numeric token throws
                // NumberFormatException out of the constructor, while a date that fails to parse
                // is only logged and leaves lastModified at 0.
                this.length = Long.valueOf(array[length - 4]);
                try {
                    lastModified = RootCommands.simpledateformat.parse(array[length - 3] + " " + array[length - 2]).getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Requires parent.path to be set, since it is joined with this entry's name.
            path = RootFile.fixSlashes(parent.path + File.separator + this.name);
        } else {
            isValid = false;
        }
    }

    public RootFile(String parent, String name) {
        this.name = name;
        path = RootFile.fixSlashes(parent + File.separator + this.name);
    }

    public RootFile(String name) {
        this.path = fixSlashes(name);
        // The name comes from the raw argument, not from the normalized path.
        this.name = FileUtils.getName(name);
    }
}
