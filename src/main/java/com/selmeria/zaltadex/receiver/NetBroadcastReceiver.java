/*
 * Reloads draft data through ThreadDraftDataManager when connectivity changes to a network state
 * other than 0, or when the upload-draft action arrives. Broadcasts within 5 seconds of the
 * previous one are skipped.
 */
package com.selmeria.zaltadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.selmeria.zaltadex.manager.ThreadDraftDataManager;
import com.selmeria.zaltadex.utils.tools.HttpTools;

/**
 * 网络恢复或收到上传草稿广播时加载草稿数据
 */
public class NetBroadcastReceiver extends BroadcastReceiver
{
    private long lastReceivedTime = 0;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the first broadcast, or one arriving more than 5000 ms after the last, is handled.
        if (lastReceivedTime==0||System.currentTimeMillis()-lastReceivedTime>5000)
        {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                if (HttpTools.getNetWorkState(context)!= 0)
                {
                    ThreadDraftDataManager.getInstance().loadData();
                }
            }
            else if (intent.getAction().equals("com.selmeria.zaltadex.upload_draft"))
            {
                ThreadDraftDataManager.getInstance().loadData();
            }
        }
        // This is updated even for skipped broadcasts, so broadcasts every 3 seconds keep being
        // dropped after the first.
        lastReceivedTime = System.currentTimeMillis();
    }
}
