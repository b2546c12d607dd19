/*
 * Checks five runtime permissions and keeps each outcome in a public boolean flag. Each Get method
 * checks its permission. If it is already granted, the method sets the flag at once; if not, it
 * asks the Activity to request it with that permission's code. When onRequestPermissionsResult is
 * called, it maps the code back, shows a short toast and sets the flag. On a denial it calls the
 * same Get method again, which issues a new request. Only the network-state check chains into a
 * second request, the one for location.
 */
package com.bribeza.nonsense.ngt.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.zendatra.lsfbbasetemplate.utils.T;

/**
 * The context must be an Activity because each request casts it. Request codes 1–5 map to flags
 * isCamera to isAddressBook, in field order, and must match the cases in onRequestPermissionsResult.
 */
public class Permission extends Activity{
    /**
     * Used both to check permissions and as the context for the result toasts.
     */
    private final Context context;

    public Permission(Context context) {
        this.context = context;
    }

    /**
     * All flags start false. Each one becomes true only after its check or its request result
     * reports a grant.
     */
    public  boolean isCamera=false,isRecordAudio=false,isNetworkState=false,isLocation=false,isAddressBook=false;
public void  GetCameraPermission(){

    // Returns PERMISSION_GRANTED or PERMISSION_DENIED. Any value other than a grant leads to a
    // request.
    int cameraPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
        // The request is asynchronous, so isCamera stays false when this method returns and is set
        // only by the result callback.
        ActivityCompat.requestPermissions(((Activity)context),
                new String[]{Manifest.permission.CAMERA},
                1);
    } else {
        Log.e("nonsense","相机开启");
        isCamera=true;
    }

}
    public void  GetRecordAudioPermission(){

        int recordAudioPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    2);
        } else {
            Log.e("nonsense","音频录制开启");
            isRecordAudio=true;
        }

    }
    public void  GetNetworkStatePermission(){

        int networkStatePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        // ACCESS_NETWORK_STATE is a normal permission granted at install, so this branch usually
        // goes straight to the else path.
        if (networkStatePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    3);
        } else {
            Log.e("nonsense","网络状态开启");
            isNetworkState=true;
            // Location is requested only on this already-granted path. A grant that arrives
            // through case 3 of the result callback does not chain into it.
            GetLocationPermission();
        }

    }
    public void  GetLocationPermission(){

        int locationPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    4);
        } else {
            isLocation=true;
            Log.e("nonsense","定位状态开启");

        }

    }
    public void  GetAddressBookPermission(){

        int addressBook = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        if (addressBook != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.READ_CONTACTS},
                    5);
        } else {
            isAddressBook=true;
            Log.e("nonsense","电话簿开启");

        }

    }
        @Override
        public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults){
            // Passes the result to Activity's handling before this class reads the code.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1://相机
                    // grantResults can be empty if the request was interrupted. The length check
                    // treats that case as a denial, which leads to another request.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isCamera=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isCamera=false;
                        // Calling the Get method again makes a fresh check and a fresh request
                        // with code 1, so each denial leads to one more prompt.
                        GetCameraPermission();
                    }
                    break;
                case 2://录音
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isRecordAudio=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isRecordAudio=false;
                        GetRecordAudioPermission();
                    }
                    break;
                case 3://网络
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isNetworkState=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isNetworkState=false;
                        GetNetworkStatePermission();
                    }
                    break;
                case 4://位置
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isLocation=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isLocation=false;
                        GetLocationPermission();
                    }
                    break;
                case 5://电话簿
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isAddressBook=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isAddressBook=false;
                        GetAddressBookPermission();
                    }
                    break;
                // Codes other than 1 to 5 are ignored and no flag changes.
                default:
                    break;
            }
        }
    }
