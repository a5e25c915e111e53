/*
 * Starts and stops an Apache FtpServer for NetworkServerService. launchServer builds a listener on
 * this device's address and FTP port and registers one anonymous user whose home is the root's
 * path; stopServer tears that server down. The server field is the shared state: it is set only
 * after a successful start and cleared on failure or stop.
 */
package com.melvarel.fileexplorer.aio.service;

import android.os.Environment;

import com.melvarel.fileexplorer.aio.misc.ConnectionUtils;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The FTP server: anonymous users get the root's folder (the device's storage when no root is
 * given), on this device's address and the FTP port.
 */
public class ConnectionsService extends NetworkServerService {
    private FtpServer server;

    @Override
    public FtpServer getServer() {
        return server;
    }

    @Override
    public boolean launchServer() {
        // A missing root, or a root without a path, falls back to the shared external storage
        // directory.
        String home = root != null && root.path != null ? root.path
                : Environment.getExternalStorageDirectory().getAbsolutePath();
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress(ConnectionUtils.getIpAccess(this));
        listenerFactory.setPort(ConnectionUtils.getFTPPort(this));
        serverFactory.addListener("default", listenerFactory.createListener());
        ConnectionConfigFactory connectionConfig = new ConnectionConfigFactory();
        connectionConfig.setAnonymousLoginEnabled(true);
        serverFactory.setConnectionConfig(connectionConfig.createConnectionConfig());

        BaseUser user = new BaseUser();
        user.setName("anonymous");
        user.setHomeDirectory(home);
        List<Authority> authorities = new ArrayList<>();
        // WritePermission is the only authority granted, so anonymous clients may also change
        // files under home.
        authorities.add(new WritePermission());
        user.setAuthorities(authorities);
        try {
            serverFactory.getUserManager().save(user);
            FtpServer ftpServer = serverFactory.createServer();
            ftpServer.start();
            // Assigned only after start succeeds, so a non-null getServer means the server is
            // running.
            server = ftpServer;
            return true;
        } catch (FtpException | RuntimeException e) {
            server = null;
            return false;
        }
    }

    @Override
    public void stopServer() {
        // Expects a server from a successful launch; once this runs, getServer reports null.
        server.stop();
        server = null;
    }
}
