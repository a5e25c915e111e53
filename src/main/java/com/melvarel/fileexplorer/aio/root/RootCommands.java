package com.melvarel.fileexplorer.aio.root;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * What the root (superuser) listing shares: the date format of the "ls -l" lines that RootFile
 * parses.
 */
public class RootCommands {
    public static final SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
}
