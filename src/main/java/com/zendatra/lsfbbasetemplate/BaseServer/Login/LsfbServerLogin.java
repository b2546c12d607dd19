/*
 * Runs phone/password login and third-party login against the server through one shared static
 * instance, so each entry point overwrites the stored context and callbacks before a request
 * starts. The public static entry points validate input and store state. The private request
 * methods register the instance with LsfbEvent and send a form map through BaseInternet, and the
 * two @EventAnnotation LoginCall handlers take the result event and unregister. Third-party login
 * has two steps: a check request, then either a login by appid and type on success, or the
 * OtherLoginReg callback when the server reports the account as unregistered.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.Login;

import android.content.Context;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

public class LsfbServerLogin {
    private Context context;
    private IServerCall<LsfbLoginBean> call;

    /**
     * One instance is shared by every static call, so context, call and otherCall hold whatever
     * was set last when a result arrives.
     */
    private static LsfbServerLogin loginServer=new LsfbServerLogin();
    public void setContext(Context context) {
        this.context = context;
    }

    private void setCall(IServerCall<LsfbLoginBean> call) {
        this.call = call;
    }

    /**
     * 调用登陆服务 一共彻底性隐藏了登陆功能
     * @param context
     * @param username 手机号
     * @param password 密码
     * @param call     回调 在登陆成功处理
     */
    public static void server(Context context,String username,String password,String pushId,IServerCall<LsfbLoginBean> call){
        loginServer.setContext(context);
        // Checks run in order and stop at the first failure with a toast; in that case no request
        // is sent and the callback is neither stored nor invoked.
        if (!Valid.phone(username)){
            T.showShort(context,"手机号错误");
        }else if (!Valid.noNull(password)){
            T.showShort(context,"密码不能为空");
        }else {
            loginServer.setCall(call);
            loginServer.login(username,password,pushId);
        }
    }

    /**
     * 调用登陆服务 一共彻底性隐藏了登陆功能
     * @param context  上下文
     * @param openid   第三方登录Id
     * @param Type     登录方式
     * @param call     回调 在登陆成功处理
     */
    public static void otherLoginServer(Context context,String openid,String pushId,String Type,OtherLoginReg otherCall,IServerCall<LsfbLoginBean> call){
        // An empty openid returns silently, with no toast and no request.
        if (Valid.noNull(openid)){
            loginServer.setContext(context);
            loginServer.setOtherCall(otherCall);
            loginServer.setCall(call);
            // Type must be a decimal integer string, because Integer.valueOf throws
            // NumberFormatException otherwise; for example "2" becomes 2.
            loginServer.otherLogin(openid,pushId,Integer.valueOf(Type));
        }
    }

    /**
     * 调用登陆服务 一共彻底性隐藏了登陆功能
     * @param context
     * @param username 手机号
     * @param password 密码
     * @param call     回调 在登陆成功处理
     */
    public static void server(Context context,TextView username,TextView password,String pushId,IServerCall<LsfbLoginBean> call){
        server(context,username.getText().toString(),password.getText().toString(),pushId,call);
    }



    private void regEvent(){
        LsfbEvent.getInstantiation().register(this);
    }

    /**
     * Registers before sending so the LsfbLoginEvent result can reach LoginCall; the pushId
     * arrives here as telbs, and the password is sent only as the output of MD5.GetMD5Code.
     */
    private void login(String username,String password,String telbs){
        regEvent();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("username",username);
        hashMap.put("password", MD5.GetMD5Code(password));
        hashMap.put("telbs",telbs);
        new BaseInternet().getData(LsfbURLString.Build().LOGIN(),hashMap, LsfbLoginBean.class,new LsfbLoginEvent<LsfbLoginBean>(),false);
    }
    @EventAnnotation
    public void LoginCall(LsfbLoginEvent<LsfbLoginBean> event){

        // The server message is shown whatever the code; call receives the data only when the code
        // equals CODE_SUCCESS, and the instance is unregistered in every case.
        T.showShort(context,event.getMsg());
        if (event.getCode() == LsfbURLString.CODE_SUCCESS){
            call.call(event.getData());
        }
        LsfbEvent.getInstantiation().unregister(this);
    }

    private void otherLogin(String openid,String rid,int Type){
        regEvent();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("appid",openid);
        hashMap.put("type",String.valueOf(Type));
        // A null or empty push id is sent as an empty string; the OtherLoginEvent carries openid
        // and type so the handler can reuse them for the follow-up login.
        hashMap.put("telbs",rid==null||rid.isEmpty()?"":rid);
        new BaseInternet().getData(LsfbURLString.Build().OTHERLOGONCHECK(),hashMap, OtherLoginBean.class,new OtherLoginEvent<>(openid,Type),false);
    }
    private OtherLoginReg otherCall;
    @EventAnnotation
    public void LoginCall(OtherLoginEvent<OtherLoginBean> event){

        // Unregistering before the follow-up login matters: login registers again, and an
        // unregister placed after it would remove that new registration, so LoginCall would miss
        // the result.
        LsfbEvent.getInstantiation().unregister(this);
        if (event.getCode() == LsfbURLString.CODE_SUCCESS){
            // The int second argument selects the appid overload of login, which sends appid and
            // type with an empty telbs instead of a username and hashed password.
            login(event.getOpenid(),event.getType(),"");
        }else if (event.getCode() == LsfbURLString.CODE_OTHERLOGIN_NOREG){
            // Any code other than these two ends the flow with no callback and no message.
            otherCall.call(event.getOpenid());
        }

    }


    /**
     * Sends the same request and is handled by the same LoginCall as the phone login, but
     * identifies the user by appid and type.
     */
    private void login(String appid,int Type,String telbs){
        regEvent();
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("appid",appid);
        hashMap.put("type",String.valueOf(Type));
        hashMap.put("telbs",telbs);
        new BaseInternet().getData(LsfbURLString.Build().LOGIN(),hashMap, LsfbLoginBean.class,new LsfbLoginEvent<LsfbLoginBean>(),false);
    }
    public void setOtherCall(OtherLoginReg otherCall) {
        this.otherCall = otherCall;
    }
}
