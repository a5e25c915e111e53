package com.melvarel.fileexplorer.aio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;

import com.melvarel.fileexplorer.aio.activities.flash.MyCamera;

public class PhoneState extends BroadcastReceiver {
    public PhoneState() {
    }

    /**
     * With the flashlight's call setting (CHECK_CALL) on, a ringing phone blinks the torch every
     * 500 ms; an answered (off-hook) or ended (idle) call turns it off.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MediaSessionCompat.getBoolean("CHECK_CALL", false)) {
            return;
        }
        if (MyCamera.myCamera == null) {
            MyCamera.myCamera = new MyCamera();
            MyCamera.flashActivity = context.getApplicationContext();
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            MyCamera.myCamera.startSOS(500);
        } else {
            MyCamera.myCamera.destroyOffCamera();
        }
    }
}
