/*
 * Stores one scan's text and time, and treats the time as its identity. equals matches another
 * ScanModel, or a Long, by timeScan, and compareTo sorts the newest scans first.
 */
package com.melvarel.fileexplorer.aio.activities.qr_code.model;

import java.io.Serializable;

public class ScanModel implements Serializable, Comparable {

    public String resultScan;
    public long timeScan;

    @Override
    public boolean equals(Object obj) {

        if (obj instanceof ScanModel) {

            ScanModel o = (ScanModel) obj;
            return timeScan == o.timeScan;
        } else if (obj instanceof Long) {

            Long o = (Long) obj;
            return timeScan == o;
        }

        return super.equals(obj);
    }

    @Override
    public int compareTo(Object obj) {
        if (obj instanceof ScanModel) {
            ScanModel o = (ScanModel) obj;
            // The arguments are swapped so larger times come first: if this is 3 and the other is
            // 5, Long.compare(5, 3) returns 1, which puts this one after the other.
            return Long.compare(o.timeScan, timeScan);
        }

        return 0;
    }
}
