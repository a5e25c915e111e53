/*
 * Runs work on background threads through AsyncTask, and posts work to a Looper through Handler,
 * from a lazily created shared instance. runBackground calls doingBackground on a pool thread,
 * then onCompleted or onCancel on the main thread. The run and runOnUi methods call
 * IHandler.onWork once, either right away on the next loop pass or after a delay. Each returned
 * Handler can be used to drop pending work with removeCallbacksAndMessages.
 */
package lansatix.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

public class ThreadUtils {
    public static ThreadUtils mSelf;
    public List<AsyncTask> listTasks = new ArrayList<>();


    public static ThreadUtils getInstance() {
        // The instance is created lazily on the first call, without synchronization.
        if (mSelf == null) {
            mSelf = new ThreadUtils();
        }
        return mSelf;
    }

    public DoJobBackground runBackground(IBackground iBackground) {
        DoJobBackground background = new DoJobBackground();
        // THREAD_POOL_EXECUTOR lets tasks run in parallel instead of one at a time on the default
        // serial executor.
        background.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, iBackground);
        listTasks.add(background);
        return background;
    }

    public Handler runOnUI(IHandler mIHandler) {
        // A no-argument Handler binds to the calling thread's Looper, so onWork runs on the
        // caller's thread, which is the UI thread only when called from it; a thread without a
        // Looper throws.
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIHandler != null) {
                    mIHandler.onWork();
                }
            }
        });
        return mHandler;
    }

    public Handler runUIDelay(IHandler mIHandler, int delay) {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIHandler != null) {
                    mIHandler.onWork();
                }
            }
        }, delay);

        return mHandler;
    }


    public interface IHandler {
        void onWork();
    }

    public interface IBackground {
        void onCancel();

        void doingBackground();

        void onCompleted();
    }

    public static class DoJobBackground extends AsyncTask<IBackground, Void, Void> {
        public IBackground mListener;

        @Override
        public Void doInBackground(IBackground... iBackgrounds) {
            // Only the first argument is read; runBackground always passes exactly one.
            mListener = iBackgrounds[0];
            if (mListener != null) {
                mListener.doingBackground();
            }

            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mListener != null) {
                mListener.onCancel();
            }
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (mListener != null) {
                mListener.onCompleted();
            }
        }
    }

    public Handler runOnUiMessage(IHandler mIHandler) {
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mIHandler != null) {
                    mIHandler.onWork();
                }
                // Returning true marks the message as handled, so the Handler's own handleMessage
                // is skipped.
                return true;
            }
        });

        // Message code 0 is only a trigger; the callback ignores it and runs onWork on the next
        // loop pass.
        mHandler.sendEmptyMessage(0);
        return mHandler;
    }

    public Handler runOnUiMessageDelay(IHandler mIHandler, long delayTime) {
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mIHandler != null) {
                    mIHandler.onWork();
                }
                return true;
            }
        });

        // delayTime is in milliseconds, counted from this call.
        mHandler.sendEmptyMessageDelayed(0, delayTime);
        return mHandler;
    }
}
