package com.melvarel.fileexplorer.aio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneState extends BroadcastReceiver {
    public PhoneState() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
