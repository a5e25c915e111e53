/*
 * Runs start and stop requests for a network server service on a looper thread, reaching the
 * service through a weak reference so that queued messages don't keep it alive. A start message
 * launches the server only when none is running. On success it announces this with a broadcast
 * scoped to the app's own package that carries the service's root; on failure it stops the
 * service. A stop message shuts the server down, stops the service and broadcasts that it stopped.
 */
package com.melvarel.fileexplorer.aio.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.melvarel.fileexplorer.aio.R;
import com.melvarel.fileexplorer.aio.misc.ConnectionUtils;
import com.melvarel.fileexplorer.aio.service.NetworkServerService;

import java.lang.ref.WeakReference;

public class NetworkServiceHandler extends Handler {

    public static final String TAG = NetworkServiceHandler.class.getSimpleName();
    /**
     * Weak so that a message still in the queue does not hold the service; handleMessage drops the
     * message once the service has been collected.
     */
    public final WeakReference<NetworkServerService> serviceRef;

    public NetworkServiceHandler(Looper looper,NetworkServerService service) {
        super(looper);
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        NetworkServerService service = serviceRef.get();
        if (service == null) return;

        int arg1 = msg.arg1;
        // 1 starts the server, 2 stops it
        if (arg1 == 1) {
            // A start request while a server already exists does nothing, so repeated start
            // messages send no second broadcast.
            if (service.getServer() == null) {
                boolean launched = service.launchServer();
                if (launched && service.getServer() != null) {
                    Intent started = new Intent("com.melvarel.fileexplorer.aio.action.FTPSERVER_STARTED");
                    // Limits delivery of the broadcast to receivers inside this app's package.
                    started.setPackage(service.getPackageName());
                    Bundle bundle=new Bundle();
                    bundle.putParcelable("root",service.root);
                    started.putExtras(bundle);
                    service.sendBroadcast(started);
                    if (service.root==null){
                        Context ctx = service.getApplicationContext();
                        Toast.makeText(ctx,ctx.getString(R.string.ftp_notif_title) + " \n " + String.format(ctx.getString(R.string.ftp_notif_text), ConnectionUtils.getFTPAddress(ctx)), Toast.LENGTH_LONG).show();
                    }
                } else {
                    service.stopSelf();
                }
            }
        } else if (arg1 == 2) {
            // The stop broadcast below is sent even when no server was running.
            if (service.getServer() != null) service.stopServer();
            service.stopSelf();
            Intent stopped = new Intent("com.melvarel.fileexplorer.aio.action.FTPSERVER_STOPPED");
            stopped.setPackage(service.getPackageName());
            Bundle bundle=new Bundle();
            bundle.putParcelable("root",service.root);
            stopped.putExtras(bundle);
            service.sendBroadcast(stopped);
        }
    }
}
