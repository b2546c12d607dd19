/*
 * Runs phone registration and third-party account binding against the server through one shared
 * static instance, whose context and callbacks each entry point overwrites. Static methods
 * validate form fields, show a toast on the first failure, then register the instance with
 * LsfbEvent and post a form map through BaseInternet. A plain registration answers with a
 * LsfbRegisterEvent that revRegister handles, calling callBack with null on success. The
 * third-party binding answers with a LsfbLoginEvent that LoginCall handles, passing the login data
 * to call. Each handler unregisters the instance.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Register;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginBean;
import com.zendatra.lsfbbasetemplate.BaseServer.Login.LsfbLoginEvent;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.BaseEvent;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerRegister {
    /**
     * Receives login data from the third-party binding flow; callBack is the separate callback
     * used by plain registration.
     */
    private IServerCall<LsfbLoginBean> call;
    private Context context;
    private static LsfbServerRegister regServer=new LsfbServerRegister();

    public void setCall(IServerCall<LsfbLoginBean> call) {
        this.call = call;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    private IServerCall callBack;

    private void setCallBack(IServerCall call){this.callBack=call;}

    public static void server(Context context,TextView username,TextView password,TextView checkpwd,TextView checkCode,TextView rcode,IServerCall callBack){
        // A null rcode view is passed on as a null string, and register then leaves the rcode
        // field out.
        server( context, username.getText().toString(), password.getText().toString(), checkpwd.getText().toString(), checkCode.getText().toString(),rcode==null?null:rcode.getText().toString(),callBack);
    }

    /**
     * 调用注册服务 使用注册结果回调
     * @param context        上下文
     * @param username       手机号
     * @param password       密码
     * @param checkpwd       重复密码
     * @param checkCode      验证码
     * @param callBack       回调
     */
    public static void server(Context context,String username,String password,String checkpwd,String checkCode,String rcode,IServerCall callBack){
       regServer.setContext(context);
        // Validation order is phone, non-empty password, matching repeat password, then non-empty
        // code; only the first failure is reported, and nothing is sent.
        if (!Valid.phone(username)){
            T.showShort(context,"手机号不正确");
        }else if (!Valid.noNull(password)){
            T.showShort(context,"密码不能为空");
        }else if (!password.equals(checkpwd)){
            T.showShort(context,"两次的密码不一致");
        }else if (!Valid.noNull(checkCode)){
            T.showShort(context,"验证码不能为空");
        }else {
            regServer.setCallBack(callBack);
            // Registration must happen before the request so revRegister can receive its result.
            regServer.regEvent();
            regServer.register(username,password,checkCode,rcode);
        }
    }

    /**
     * 调用注册服务 直接进入主页
     * @param context   上下文
     * @param password  密码
     * @param username  手机号
     * @param code      验证码
     * @param appid     第三方登录id
     * @param telbs     推送id
     * @param Type      登录类型
     * @param call      成功返回
     */
    public static  void serverRegOtherLogin(Context context,TextView password,TextView username,TextView code,String appid,String telbs,String Type,IServerCall call){
        regServer.setContext(context);
        // These checks run on the TextViews themselves, in a different order from server: code,
        // then phone, then password, with no repeat-password check.
        if (!Valid.noNull(code)){
            T.showLong(context,"验证码不能为空");
        }else  if (!Valid.phone(username)){
            T.showLong(context,"手机号不正确");
        }
        else  if (!Valid.noNull(password)){
            T.showLong(context,"密码不能为空");
        }else {
            regServer.setCall(call);
            // appid, telbs and Type are passed through without checks.
            regServer.revOtherLogin(appid,username.getText().toString(),code.getText().toString(),telbs,password.getText().toString(),Type);
        }
    }





    private void regEvent(){
        LsfbEvent.getInstantiation().register(this);
    }
    private void register(String username, String password, String checkCode,String rcode){
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("username",username);
        hashMap.put("password", MD5.GetMD5Code(password));
        hashMap.put("code",checkCode);
        // The referral code is optional; with rcode "" or null the map holds only username,
        // password and code.
        if (Valid.noNull(rcode)){
            hashMap.put("rcode",rcode);
        }
        new BaseInternet().getData(LsfbURLString.Build().REGISTER(),hashMap,String.class,new LsfbRegisterEvent<String>(),false);
    }

    @EventAnnotation
    public void revRegister(LsfbRegisterEvent<String> event) {
        T.showShort(context,event.getMsg());
        // Unregisters whatever the code, before the callback runs; on success callBack receives
        // null, never the response data.
        LsfbEvent.getInstantiation().unregister(this);
        if (event.getCode() == LsfbURLString.CODE_SUCCESS){
            callBack.call(null);//注册成功 返回
        }
    }



    /**
     * An empty subclass that gives the register result its own event type, separate from
     * LsfbLoginEvent.
     */
    static class LsfbRegisterEvent<T> extends BaseEvent<T>{

    }


    @EventAnnotation
    public void LoginCall(LsfbLoginEvent<LsfbLoginBean> event){
        T.showShort(context,event.getMsg());
        if (event.getCode() == LsfbURLString.CODE_SUCCESS){
            call.call(event.getData());
        }
        LsfbEvent.getInstantiation().unregister(this);
    }

    public void revOtherLogin(String appid,String username,String code,String telbs,String password,String type){
        // Registers the shared regServer rather than this, so the result reaches regServer's
        // handler even when this public method is called on another instance.
        regServer.regEvent();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("appid",appid);
        hashMap.put("username",username);
        hashMap.put("telbs",telbs);
        hashMap.put("code",code);
        // The hashed password is sent under the key "name", not "password".
        hashMap.put("name", MD5.GetMD5Code(password));
        hashMap.put("type",type);
        new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONRG(),hashMap, LsfbLoginBean.class,new LsfbLoginEvent<LsfbLoginBean>(),false);
    }
}
