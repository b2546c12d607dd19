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
 * isYes1–isYes5 and must match the cases in onRequestPermissionsResult.
 */
public class Permission extends Activity{
    private final Context context;

    public Permission(Context context) {
        this.context = context;
    }

    /**
     * A flag turns true at once only if the permission was already granted. Otherwise it changes
     * when the result arrives.
     */
    public  boolean isYes1=false,isYes2=false,isYes3=false,isYes4=false,isYes5=false;
public void  GetCAMEARPermission(){

    int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(((Activity)context),
                new String[]{Manifest.permission.CAMERA},
                1);
    } else {
        Log.e("nonsense","相机开启");
        isYes1=true;
    }

}
    public void  GetPermission(){

        int hasWriteContactsPermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    2);
        } else {
            Log.e("nonsense","音频录制开启");
            isYes2=true;
        }

    }
    /**
     * The location check runs only after network state is already granted; a result for code 3
     * does not chain into it.
     */
    public void  GetMeshPermission(){

        int sdP = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
        if (sdP != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.ACCESS_NETWORK_STATE},
                    3);
        } else {
            Log.e("nonsense","网络状态开启");
            isYes3=true;
            GetLocationPermission();
        }

    }
    public void  GetLocationPermission(){

        int wj = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (wj != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity)context),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    4);
        } else {
            isYes4=true;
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
            isYes5=true;
            Log.e("nonsense","电话簿开启");

        }

    }
        /**
         * An empty grantResults counts as a denial. Every denial immediately re-runs the matching
         * request.
         */
        @Override
        public void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            switch (requestCode) {
                case 1://相机
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isYes1=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isYes1=false;
                        GetCAMEARPermission();
                    }
                    break;
                case 2://录音
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isYes2=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isYes2=false;
                        GetPermission();
                    }
                    break;
                case 3://网络
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isYes3=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isYes3=false;
                        GetMeshPermission();
                    }
                    break;
                case 4://位置
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isYes4=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isYes4=false;
                        GetLocationPermission();
                    }
                    break;
                case 5://电话簿
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        T.showShort(context, "请求权限成功");
                        isYes5=true;
                    } else {
                        T.showShort(context, "请求权限失败");
                        isYes5=false;
                        GetAddressBookPermission();
                    }
                    break;
                default:
                    break;
            }
        }
    }
