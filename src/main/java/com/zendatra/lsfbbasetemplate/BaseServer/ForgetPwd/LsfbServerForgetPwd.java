/*
 * Validates input for two password flows and submits both to the same endpoint. The forget flow
 * needs a phone number, matching passwords and a verification code. The change flow needs a user
 * id, matching passwords and the old password. Each check stops at the first failure with its own
 * message. upforget registers for the reply event and sends the request, and resultForgetpwd shows
 * the server's message and, on success, passes the returned data to the IServerCall stored by the
 * latest call.
 */
package com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.zendatra.lsfbbasetemplate.BaseServer.CheckCode.LsfbServerCheckCode;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.BaseServer.LsfbURLString;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.net.MD5;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.HashMap;

/**
 * 忘记密码相关
 */
public class LsfbServerForgetPwd {
	
	public enum FORGETPWD{
		FORGETPWD,UPPWD
	};
	
	private Context mContext;
	private IServerCall call;
	/**
	 * One shared instance holds the context and callback of the most recent request.
	 */
	private static LsfbServerForgetPwd ForgetPwdServer = new LsfbServerForgetPwd();
	
	public void setCall(IServerCall call) {
		this.call = call;
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}
	
	/**
	 * 获取验证码
	 * @param context
	 * @param button
	 * @param number
	 */
	public static void server_getcode(Context context,TextView button,TextView number){
		// Uses the FORGET variant, so the code is requested from the forget-password code endpoint
		// rather than the register one.
		LsfbServerCheckCode.server(context, button, number,LsfbServerCheckCode.CHECKCODE.FORGET);
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param pwd
	 * @param checkpwd
	 * @param oldPass
	 * @param call
	 */
	public static void server(Context context,String userId,EditText pwd,EditText checkpwd,EditText oldPass, IServerCall call){
		if(Valid.noNull(pwd)){
			if(Valid.isEquals(pwd, checkpwd)){
				if(Valid.noNull(oldPass)){
					ForgetPwdServer.setContext(context);
					ForgetPwdServer.setCall(call);
					// In this flow the user id is sent as the username field and the old password
					// as the code.
					ForgetPwdServer.upforget(userId,pwd.getText().toString(),oldPass.getText().toString(),FORGETPWD.UPPWD);
				}else{
					T.showShort(context, "旧密码不能为空");
				}
			}else{
				T.showShort(context, "两次输入的密码不一致");
			}
		}else{
			T.showShort(context, "密码不能为空");
		}
	}
	
	/**
	 * 忘记密码
	 * 输入手机号，两次密码，验证码
	 * @param context
	 * @param user
	 * @param pwd
	 * @param checkpwd
	 * @param Codeet
	 * @param call
	 */
	public static void server(Context context,EditText user,EditText pwd,EditText checkpwd,EditText Codeet, IServerCall call) {
		if(Valid.phone(user.getText().toString())){
			if(Valid.noNull(pwd)){
				if(Valid.isEquals(pwd, checkpwd)){
					if(Valid.noNull(Codeet)){
						ForgetPwdServer.setContext(context);
						ForgetPwdServer.setCall(call);
						ForgetPwdServer.upforget(user.getText().toString(),pwd.getText().toString(),Codeet.getText().toString(),FORGETPWD.FORGETPWD);
					}else{
						T.showShort(context, "验证码不能为空");
					}
				}else{
					T.showShort(context, "两次输入的密码不一致");
				}
			}else{
				T.showShort(context, "密码不能为空");
			}
		}else{
			T.showShort(context, "手机号不正确");
		}
	}
	
	
	/**
	 * 提交服务器修改密码
	 * @param user
	 * @param pwd
	 * @param codeOrOldPwd
	 */
	private void upforget(String user,String pwd,String codeOrOldPwd,FORGETPWD forgetpwd){
		regEvent();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", user);
		params.put("password",MD5.GetMD5Code(pwd));
		// Both flows hash the new password with MD5. With clas 1 the verification code is sent as
		// typed, and with clas 2 the old password is sent hashed the same way.
		if(forgetpwd==FORGETPWD.FORGETPWD){//忘记密码
			params.put("clas",  "1");
			params.put("code",  codeOrOldPwd);
		}else{//修改密码
			params.put("clas",  "2");
			params.put("code",  MD5.GetMD5Code(codeOrOldPwd));
		}
		new BaseInternet().getData(LsfbURLString.Build().FORGETPWD(), params, LsfbForgetPwdBean.class, new LsfbForgetPwdEvent(),false);
	}
	
	@EventAnnotation
	public void resultForgetpwd(LsfbForgetPwdEvent<LsfbForgetPwdBean> event){
		T.showShort(mContext, event.getMsg());
		// The callback runs only on CODE_SUCCESS, while the message is shown on every reply.
		if(event.getCode() == LsfbURLString.CODE_SUCCESS){
			call.call(event.getData());
		}
	}
	
	private void regEvent(){
		LsfbEvent.getInstantiation().register(this);
	}
}
