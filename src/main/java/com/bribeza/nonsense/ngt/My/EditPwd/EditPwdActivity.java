/*
 * Password-change screen with a text button on the right of the title bar. A tap sends the user id
 * and the three password fields to the forget-password server helper. The screen closes only when
 * that helper calls back. initEvent and initData do nothing, so all behaviour is set up in
 * initView.
 */
package com.bribeza.nonsense.ngt.My.EditPwd;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.BaseServer.ForgetPwd.LsfbServerForgetPwd;
import com.zendatra.lsfbbasetemplate.BaseServer.IServerCall;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;

@ContentView(R.layout.aty_editpwd)
public class EditPwdActivity extends LsfbActivity {

    @ViewInject(R.id.acteditpwd_et_oldpwd)
    private EditText et_oldpwd;

    @ViewInject(R.id.acteditpwd_et_newpwd)
    private EditText et_newpwd;

    @ViewInject(R.id.acteditpwd_et_chkpwd)
    private EditText et_checkpwd;

    @Override
    public void initView() {

        UserParameter.setsimpletitlebar(this, "修改密码");

        TextView tv_update = new TextView(this);

        tv_update.setText("修改");

        tv_update.setTextColor(Color.BLACK);

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Arguments go in the order new password, confirmation, old password. The EditText
                // views themselves are passed, so the helper reads whatever text they hold at tap
                // time.
                LsfbServerForgetPwd.server(EditPwdActivity.this, Config.getUserId(), et_newpwd, et_checkpwd, et_oldpwd, new IServerCall() {
                    @Override
                    public void call(Object result) {
                        // Closes this screen by class through the app manager. A failed call that
                        // never reaches this callback leaves the screen open.
                        LsfbAppManager.getAppManager().finishActivity(EditPwdActivity.class);
                    }
                });

            }
        });

        // The one non-zero spacing argument is 10 dp, converted to pixels for the device density.
        this.getTitleBar().setRightView(tv_update,0,0, DensityUtils.dp2px(this,10),0);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {

    }
}
