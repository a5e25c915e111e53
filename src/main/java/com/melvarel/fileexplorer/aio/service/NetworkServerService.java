package com.melvarel.fileexplorer.aio.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.melvarel.fileexplorer.aio.model.RootInfo;
import com.melvarel.fileexplorer.aio.network.NetworkServiceHandler;

/**
 * A service that runs a network server over a root (or the device's storage when none is given):
 * a start asks its handler thread to launch the server, the service's end asks it to stop it.
 */
public abstract class NetworkServerService extends Service {
    public RootInfo root;
    private HandlerThread mHandlerThread;
    private NetworkServiceHandler mHandler;

    /**
     * The running server, or null.
     */
    public abstract Object getServer();

    public abstract boolean launchServer();

    public abstract void stopServer();

    @Override
    public void onCreate() {
        super.onCreate();
        mHandlerThread = new HandlerThread(NetworkServiceHandler.TAG);
        mHandlerThread.start();
        mHandler = new NetworkServiceHandler(mHandlerThread.getLooper(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            root = intent.getExtras().getParcelable("root");
        }
        Message message = mHandler.obtainMessage();
        message.arg1 = 1;
        mHandler.sendMessage(message);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Message message = mHandler.obtainMessage();
        message.arg1 = 2;
        mHandler.sendMessage(message);
        mHandlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
