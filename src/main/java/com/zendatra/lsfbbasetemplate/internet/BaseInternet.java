/*
 * Sends HTTP requests through HttpClient and reports each outcome asynchronously: the caller's
 * event object is filled in and posted on the LsfbEvent bus from the OkHttp callback. The getData
 * overloads differ only in how a successful body becomes event data: a list under a named key, the
 * whole body as a Type or Class, a code/data/msg envelope on a BaseEvent, or the raw string.
 * Transport errors and non-2xx statuses both end as MSGCODE_NETERROR. Parse failures mostly end as
 * MSGCODE_JSONERROR, carried in a DefEvent for IEvent callers or set on the event itself for
 * BaseEvent callers. loadBitmap is separate: it downloads an image and sets it on an ImageView on
 * the main thread.
 */
package com.zendatra.lsfbbasetemplate.internet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.DefEvent;
import com.zendatra.lsfbbasetemplate.Event.IEvent;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class BaseInternet {
  /**
   * One Gson instance is shared by every BaseInternet and by all callbacks, whichever OkHttp
   * thread they run on.
   */
  private static Gson gson = new Gson();
  public static final int MSGCODE_SUCCESS = 200;//成功
  public static final int MSGCODE_NETERROR = -1;//没有网络
  public static final int MSGCODE_JSONERROR = -2;//JSON 解析错误

  /** The IEvent overloads' error reply: t carries a DefEvent with this code and message. */
  private static void postDef(IEvent t, int code, String msg) {
    DefEvent defEvent = new DefEvent();
    defEvent.setCode(code);
    defEvent.setMsg(msg);
    t.setData(defEvent);
    LsfbEvent.getInstantiation().post(t);
  }

  /**
   * Takes the JSON array stored under listname and deserializes it with typeOfT, which must
   * describe a List type, because the result is assigned to a List.
   */
  public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Type typeOfT, final T t, boolean haveUserId, final String listname) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        postDef(t, MSGCODE_NETERROR, "没有网络");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);
          try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getJSONArray throws when the key is absent or does not hold an array, so such a body
            // falls into the catch below and is reported as a JSON error.
            List list = gson.fromJson(jsonObject.getJSONArray(listname).toString(), typeOfT);
            t.setData(list);
            LsfbEvent.getInstantiation().post(t);
          } catch (Exception e) {
            LsfbLog.e("json 解析错误");
            e.printStackTrace();
            postDef(t, MSGCODE_JSONERROR, "json 解析错误");

          }

        } else {
          // A non-2xx status is routed into onFailure, so callers see the same "no network" event
          // as for a transport failure; the response is closed first because its body is never
          // read.
          response.close();
          onFailure(call, new IOException(response.message()));
        }
      }
    });
  }

  public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Type typeOfT, final T t, boolean haveUserId) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        postDef(t, MSGCODE_NETERROR, "没有网络");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);
          try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Round-trips the body through JSONObject first; a body whose top level is an array
            // makes that constructor throw.
            List list = gson.fromJson(jsonObject.toString(), typeOfT);
            t.setData(list);
            LsfbEvent.getInstantiation().post(t);
          } catch (Exception e) {
            try {
              // Fallback for that case: for example, a body of [{...},{...}] fails at the line
              // above and is parsed directly from the raw string here.
              List list = gson.fromJson(jsonString, typeOfT);
              t.setData(list);
              LsfbEvent.getInstantiation().post(t);
            } catch (Exception e1) {
              LsfbLog.e("json 解析错误");
              e1.printStackTrace();
              postDef(t, MSGCODE_JSONERROR, "json 解析错误");
            }

          }

        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }
      }
    });
  }

  /**
   * Deserializes the whole body into clazz. If that fails, it tries to pass on the server's own
   * code and msg fields before falling back to MSGCODE_JSONERROR.
   */
  public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        postDef(t, MSGCODE_NETERROR, "没有网络");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);

          JSONObject jsonObject = null;

          try {
            jsonObject = new JSONObject(jsonString);
            t.setData(gson.fromJson(jsonObject.toString(), clazz));
            LsfbEvent.getInstantiation().post(t);
          } catch (Exception e) {
            // 返回JSON解析 错误
            LsfbLog.e("json 解析错误");
            e.printStackTrace();
            DefEvent defEvent = new DefEvent();
            try {
              // For example, a body {"code":500,"msg":"x"} that Gson cannot map onto clazz
              // produces a DefEvent with code 500 and msg "x".
              defEvent.setCode(jsonObject.getInt("code"));
              defEvent.setMsg(jsonObject.getString("msg"));
            } catch (Exception e1) {
              // jsonObject is still null when the body was not JSON at all
              LsfbLog.e("json 解析错误2");
              e1.printStackTrace();
              defEvent.setCode(MSGCODE_JSONERROR);
              defEvent.setMsg("json 解析错误");
            }
            t.setData(defEvent);
            LsfbEvent.getInstantiation().post(t);
          }

        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }


      }
    });
  }

  /**
   * Reads a code/data/msg envelope straight into the BaseEvent. Code and msg are required, while
   * data is optional.
   */
  public <T extends BaseEvent> void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        t.setCode(MSGCODE_NETERROR);
        t.setMsg("没有网络");
        // Data is set to an empty string instead of being left untouched, so a reused event does
        // not carry data from an earlier request.
        t.setData("");
        LsfbEvent.getInstantiation().post(t);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);

          JSONObject jsonObject = null;

          try {

            jsonObject = new JSONObject(jsonString);
            t.setCode(jsonObject.getInt("code"));
            try {

              // A missing or non-object "data" is only logged: the event is still posted with the
              // server's code and msg, and its data is not set.
              t.setData(gson.fromJson(jsonObject.getJSONObject("data").toString(), clazz));
            } catch (Exception e) {
              LsfbLog.e("json data 解析错误" + jsonString);
            }
            // A missing "msg" throws into the outer catch, which replaces the code already set
            // above with MSGCODE_JSONERROR.
            t.setMsg(jsonObject.getString("msg"));
            LsfbEvent.getInstantiation().post(t);
          } catch (Exception e) {
            // 返回JSON解析 错误
            e.printStackTrace();
            LsfbLog.e(e);
            LsfbLog.e("json 解析错误2" + jsonString);
            t.setCode(MSGCODE_JSONERROR);
            // On a parse failure the raw body is handed over as data, so receivers can still
            // inspect what the server sent.
            t.setData(jsonString);
            LsfbEvent.getInstantiation().post(t);
          }

        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }


      }
    });
  }
  /**
   * Same as the listname overload above, except the array is deserialized as clazz instead of a
   * Type.
   */
  public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId, final String listname) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        postDef(t, MSGCODE_NETERROR, "没有网络");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);
          try {
            JSONObject jsonObject = new JSONObject(jsonString);

            t.setData(gson.fromJson(jsonObject.getJSONArray(listname).toString(), clazz));
            LsfbEvent.getInstantiation().post(t);
          } catch (Exception e) {
            LsfbLog.e("json 解析错误");
            e.printStackTrace();
            postDef(t, MSGCODE_JSONERROR, "json 解析错误");

          }

        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }
      }
    });
  }


  /**
   * Same envelope handling as the BaseEvent overload, but sent with HttpClient.get, and a bad
   * "data" field is ignored without logging.
   */
  public <T extends BaseEvent> void getData_Get(String URL, HashMap<String, String> param, final Class clazz, final T t, boolean haveUserId) {
    HttpClient httpClient = new HttpClient();
    httpClient.get(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        t.setCode(MSGCODE_NETERROR);
        t.setMsg("没有网络");
        t.setData("");
        LsfbEvent.getInstantiation().post(t);
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);

          try {

            JSONObject jsonObject = new JSONObject(jsonString);

            t.setCode(jsonObject.getInt("code"));
            try {
              t.setData(gson.fromJson(jsonObject.getJSONObject("data").toString(), clazz));
            } catch (Exception e) {

            }
            t.setMsg(jsonObject.getString("msg"));
            LsfbEvent.getInstantiation().post(t);


          } catch (Exception e) {
            // 返回JSON解析 错误
            e.printStackTrace();
            LsfbLog.e("json 解析错误2");
            e.printStackTrace();
            t.setCode(MSGCODE_JSONERROR);
            t.setData(jsonString);
            LsfbEvent.getInstantiation().post(t);

          }


        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }


      }
    });
  }


  /**
   * Makes no JSON parsing attempt; the body string itself becomes the event data.
   */
  public <T extends IEvent> void getData(String URL, HashMap<String, String> param, final T t, boolean haveUserId) {
    HttpClient httpClient = new HttpClient();
    httpClient.post(URL, param, haveUserId, new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        LsfbLog.e("访问失败");
        postDef(t, MSGCODE_NETERROR, "没有网络");
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
          String jsonString = response.body().string();
          LsfbLog.e(jsonString);

          try {

            t.setData(jsonString);
            LsfbEvent.getInstantiation().post(t);

          } catch (Exception e) {
            LsfbLog.e("请求错误");
            e.printStackTrace();
          }

        } else {
          response.close();
          onFailure(call, new IOException(response.message()));
        }
      }
    });
  }

  /**
   * Uses the shared HttpClient.client directly, so no param or token handling applies. res is the
   * drawable shown when the download or the decoding fails.
   */
  public void loadBitmap(final ImageView imageView, String url, final int res) {
    LsfbLog.e(url);
    Request request = new Request.Builder().url(url).get().build();
    HttpClient.client.newCall(request).enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        // OkHttp runs callbacks on a background thread, so every ImageView change is posted to the
        // main-looper handler.
        mDelivery.post(new Runnable() {
          @Override
          public void run() {
            imageView.setImageResource(res);
          }
        });
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        // decodeStream returns null for bytes it cannot decode, for example an error page, and the
        // runnable below then shows res instead.
        final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
        // The stream has been fully consumed by decoding, so the response can be closed before the
        // UI update is posted.
        response.close();
        try {
          mDelivery.post(new Runnable() {
            @Override
            public void run() {

              if (bitmap == null) {
                LsfbLog.e("图片异常");
                imageView.setImageResource(res);
                return;
              }
              imageView.setImageBitmap(bitmap);
            }
          });
        } catch (Exception e) {
          LsfbLog.e("图片异常");
          imageView.setImageResource(res);
        }


      }
    });

  }

  /**
   * Bound to the main looper. The field is initialized when the object is constructed, before any
   * request callback can use it.
   */
  private Handler mDelivery = new Handler(Looper.getMainLooper());
}
