/*
 * Keeps its own position in mPosition, ranging from -1 to getCount(), where getCount is capped at
 * mLimit. Every move method is routed through moveToPosition. Only in-range moves reach the
 * wrapped cursor, so that cursor is never moved to a row past the limit.
 */
package com.melvarel.fileexplorer.aio.cursor;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * Shows at most the first limit rows of a cursor, without copying it.
 */
public class LimitCursorWrapper extends CursorWrapper {
    private final int mLimit;
    private int mPosition = -1;

    public LimitCursorWrapper(Cursor cursor, int limit) {
        super(cursor);
        mLimit = limit;
    }

    @Override
    public int getCount() {
        return Math.min(super.getCount(), mLimit);
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public boolean moveToPosition(int position) {
        int count = getCount();
        // Past the end, the position rests at count, the after-last spot. With 50 rows and a limit
        // of 10, moveToPosition(12) leaves mPosition at 10 and returns false.
        if (position >= count) {
            mPosition = count;
            return false;
        }
        if (position < 0) {
            mPosition = -1;
            return false;
        }
        mPosition = position;
        // The position is stored even if the wrapped cursor then fails to move.
        return super.moveToPosition(position);
    }

    @Override
    public boolean moveToFirst() {
        return moveToPosition(0);
    }

    @Override
    public boolean moveToLast() {
        return moveToPosition(getCount() - 1);
    }

    @Override
    public boolean moveToNext() {
        // Relative moves start from the tracked position. From after-last at count, moveToNext
        // asks for count + 1 and stays at count.
        return moveToPosition(mPosition + 1);
    }

    @Override
    public boolean moveToPrevious() {
        return moveToPosition(mPosition - 1);
    }

    @Override
    public boolean move(int offset) {
        return moveToPosition(mPosition + offset);
    }

    @Override
    public boolean isFirst() {
        return mPosition == 0 && getCount() > 0;
    }

    @Override
    public boolean isLast() {
        return getCount() > 0 && mPosition == getCount() - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        // An empty cursor counts as both before the first row and after the last.
        return getCount() == 0 || mPosition == -1;
    }

    @Override
    public boolean isAfterLast() {
        return getCount() == 0 || mPosition == getCount();
    }
}
