/*
 * Uploads a list of files to the upload address and hands the server's comma-separated image paths
 * to the caller. The static server method stores context and callback on a shared instance, then
 * passes an empty form map and an anonymous OkHttp Callback to upload, which delegates to
 * HttpClient.postFile. Results reach the caller through the captured serverCall parameter, not the
 * stored mCall.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LsfbServerUpload {
    private Context context;

    private IServerCall<String[]> mCall;
    public void setContext(Context context) {
        this.context = context;
    }

    public void setmCall(IServerCall<String[]> mCall) {
        this.mCall = mCall;
    }

    private static LsfbServerUpload lsfbServerUpload=new LsfbServerUpload();

    public static void server(final Context context, List<File> files,final IServerCall<String[]> serverCall){
        lsfbServerUpload.setContext(context);
        lsfbServerUpload.setmCall(serverCall);
        lsfbServerUpload.upload(new HashMap<>(),files, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls onFailure on a background thread, so the toast is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(context, "上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body once; serverCall is then invoked on this same background
                // thread, not the main one.
                String responseText = response.body().string();
                LsfbLog.e(responseText);
                try {
                    JSONObject object=new JSONObject(responseText);

                    // Expects data.img to hold a comma-separated string; for example "a.jpg,b.jpg"
                    // yields ["a.jpg","b.jpg"], and a single path yields a one-element array.
                    serverCall.call(object.getJSONObject("data").getString("img").split(","));
                } catch (JSONException e) {
                    e.printStackTrace();
                    LsfbLog.e("error");
                    // A missing key or a malformed body is routed into onFailure, so the user
                    // still sees the failure toast and serverCall is not called.
                    onFailure(call, new IOException(e));
                }
            }
        });
    }

    /**
     * The raw HashMap carries extra form fields; server always passes an empty one.
     */
    private void upload(HashMap hashMap,List<File> files,Callback callback){
        LsfbLog.e(LsfbURLString.Build().UPLOADS());
        new HttpClient().postFile(LsfbURLString.Build().UPLOADS(),hashMap,files,callback);
    }
}
