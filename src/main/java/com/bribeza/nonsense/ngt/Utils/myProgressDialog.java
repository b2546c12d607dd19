/*
 * Wraps a non-cancelable ProgressDialog with an auto-hide timeout. showdialog shows the dialog
 * and, unless forever is set, posts message 1 delayed by time seconds. hidedialog removes that
 * message and dismisses the dialog. If the message fires while the dialog is still showing, the
 * handler hides it, shows a timeout toast, logs, and posts a ChaoShiEvent so listeners can react.
 */
package com.bribeza.nonsense.ngt.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bribeza.nonsense.ngt.Market.Searcch.ChaoShiEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

public class myProgressDialog {
    private ProgressDialog mydialog;
    private Context mcontext;
    private String mtips;
    private int time=10;//自动隐藏时间，默认十秒,单位是秒
    private Boolean forever=false;//默认不是永远
    /**
     * A Handler built with no Looper is bound to the constructing thread's Looper, so this object
     * must be built on a thread that has one, such as the UI thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                case 1:
                    //延时到时间要做的事情
                    if(mydialog.isShowing()&&mydialog!=null)
                    {
                        hidedialog();
                        T.showShort(mcontext,"网络请求超时");
                        LsfbLog.e("等待匡超时"+mtips);
                        LsfbEvent.getInstantiation().post(new ChaoShiEvent<String>("chaoshi"));
                    }

                    break;

            }

        }
    };
    //默认10秒后消失
    public  myProgressDialog(Context context,String tips){
        mydialog=new ProgressDialog(context);
        mcontext=context;
        forever=false;
        time=10;
        mydialog.setMessage(tips);
        mtips=tips;
        mydialog.setCancelable(false);
    }
    //时间到了自动消失  time为秒
    public  myProgressDialog(Context context,String tips,int time){
        mydialog=new ProgressDialog(context);
        mcontext=context;
        mydialog.setMessage(tips);
        forever=false;
        mydialog.setCancelable(false);
        this.time=time;
    }

    /**
     * When forever is false, this constructor keeps the field default of 10 seconds.
     */
    public  myProgressDialog(Context context,String tips,Boolean forever){
        mydialog=new ProgressDialog(context);
        mcontext=context;
        mydialog.setMessage(tips);
        mydialog.setCancelable(false);
        this.forever=forever;
    }
    public  void  showdialog(){
        // The guard stops a second show from also queuing a second timeout message.
        if(mydialog!=null&&!mydialog.isShowing())
        {
            mydialog.show();
            // Relies on mcontext's default toString form to log the activity name.
            LsfbLog.e(MoneyConvert.getActivityName(mcontext)+"**********************----------------------");
            if(!forever){
                // The value is in seconds and is converted to milliseconds. The default 10 becomes
                // a delay of 10000 ms.
                handler.sendEmptyMessageDelayed(1,time*1000);
            }
        }
    }

    public void hidedialog(){
        // Removing the message first means a manual hide cancels a pending timeout, so no late
        // toast or event follows.
        handler.removeMessages(1);
        if(mydialog!=null&& mydialog.isShowing())
        {
            mydialog.dismiss();
        }
    }
}
