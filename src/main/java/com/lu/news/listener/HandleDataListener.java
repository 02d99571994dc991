/*
 * Turns app-local broadcasts into method calls. Once begin is given a DataChangeListener, a
 * receiver registered for five action strings passes each matching Intent to the listener method
 * for that action. The listener is kept in a field that is read when each broadcast arrives. The
 * receiver stays registered until unregisterListener is called, which must come after begin.
 */
package com.lu.news.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class HandleDataListener {
    private Context mContext;
    private HandleDataBroadCast mReceiver;
    private DataChangeListener mOnChangeListener;

    /**
     * The receiver is created here but is not registered until begin runs.
     */
    public HandleDataListener(Context context) {
        mContext = context;
        mReceiver = new HandleDataBroadCast();
    }

    public void begin(DataChangeListener listener) {
        mOnChangeListener = listener;
        registerListener();
    }

    /**
     * Call this only after begin. Unregistering a receiver that was never registered, or
     * unregistering it twice, throws IllegalArgumentException.
     */
    public void unregisterListener() {
        mContext.unregisterReceiver(mReceiver);
    }

    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ADD_DATA");
        filter.addAction("DELETE_DATA");
        filter.addAction("UPDATE_DATA");
        filter.addAction("UPDATE_CITY");
        filter.addAction("ORDER_DATA");
        // From Android 13 on, the receiver is registered as not exported, so broadcasts sent by
        // other apps are not delivered. Older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, filter);
        }
    }


    private class HandleDataBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast is dropped when no listener is set or when its action is not one of the
            // five filtered ones.
            if (mOnChangeListener != null) {
                if (intent.getAction().equals("ADD_DATA")) {
                    // 增加数据
                    mOnChangeListener.onDataAdd(intent);
                } else if (intent.getAction().equals("DELETE_DATA")) {
                    // 删除数据
                    mOnChangeListener.onDataDelete(intent);
                } else if (intent.getAction().equals("UPDATE_DATA")) {
                    // 更新数据
                    mOnChangeListener.onDataUpdate(intent);
                } else if (intent.getAction().equals("UPDATE_CITY")) {

                    mOnChangeListener.onDataUpdateCity(intent);
                } else if (intent.getAction().equals("ORDER_DATA")) {
                    // ORDER_DATA has no callback of its own and goes to onOtherOperate.
                    mOnChangeListener.onOtherOperate(intent);
                }
            }
        }

    }

    public interface DataChangeListener {
        void onDataAdd(Intent intent);

        void onDataDelete(Intent intent);

        void onDataUpdate(Intent intent);

        void onDataUpdateCity(Intent intent);

        void onOtherOperate(Intent intent);
    }

}
