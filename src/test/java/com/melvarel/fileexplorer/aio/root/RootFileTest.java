/*
 * Feeds single "ls -l" lines into RootFile with /system as the parent and checks the parsed
 * fields. It covers a plain file, a directory and a symbolic link, plus the summary line that is
 * not an entry.
 */
package com.melvarel.fileexplorer.aio.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Lines of "ls -l" as the root listing reads them. */
public class RootFileTest {

    @Test
    public void fileDirectoryAndLinkLinesParseToTheirNamesSizesAndDates() throws Exception {
        RootFile parent = new RootFile("/system");
        // Parsing the expected date with the same formatter RootCommands uses makes the millis
        // match under any default time zone.
        long date = RootCommands.simpledateformat.parse("2020-03-04 05:06").getTime();

        RootFile file = new RootFile(parent, "-rw-r--r-- 1 root root 1234 2020-03-04 05:06 build.prop");
        assertEquals("build.prop", file.name);
        assertEquals(1234, file.length);
        assertEquals(date, file.lastModified);
        assertFalse(file.isDirectory());
        assertEquals("/system/build.prop", file.path);

        RootFile dir = new RootFile(parent, "drwxr-xr-x 2 root root 4096 2020-03-04 05:06 app");
        assertEquals("app", dir.name);
        assertTrue(dir.isDirectory());
        assertEquals(date, dir.lastModified);

        // For a link, the name ends before " -> ", and the entry counts as a directory.
        RootFile link = new RootFile(parent, "lrwxrwxrwx 1 root root 21 2020-03-04 05:06 sdcard -> /storage/self/primary");
        assertEquals("sdcard", link.name);
        assertTrue(link.isDirectory());
        assertEquals(date, link.lastModified);

        // "total 8" is the summary line ls prints before the entries; it must come out as not
        // valid.
        assertFalse(new RootFile(parent, "total 8").isValid);
    }
}
