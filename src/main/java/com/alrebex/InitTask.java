/*
 * Pool-thread body started by RSDK.init. It sends the init request with the common parameters,
 * which InitCallback handles, then submits AdInitTask to run on another pool thread.
 */
package com.alrebex;

import com.alrebex.rcommonlib.HttpHelper;
import com.alrebex.tools.CacheStore;
import com.alrebex.tools.ThreadPoolHelper;

import java.util.Objects;

public class InitTask implements Runnable {
    public final RSDK sdk;

    public InitTask(RSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        Objects.requireNonNull(sdk);
        HttpHelper.get("https://setting.adserver.example/sdk", CacheStore.getCommonParams(), new InitCallback(sdk));//返回初始化对NetworkCallPeriods 的缓存

        //另开一个线程来执行广告的inittask

        ThreadPoolHelper.execute(new AdInitTask(sdk));
    }
}
