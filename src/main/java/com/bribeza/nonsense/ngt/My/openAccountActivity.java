/*
 * Account-opening screen that sets its title and opens one external guide page in WebActivity,
 * reached from either the image or the button.
 */
package com.bribeza.nonsense.ngt.My;

import android.content.Intent;
import android.view.View;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;

@ContentView(R.layout.aty_open_account)
public class openAccountActivity extends LsfbActivity
{
    @Override
    public void initView()
    {
        UserParameter.setsimpletitlebar(this,"股票开户");
    }

    @Override
    public void initEvent()
    {

    }

    @Override
    public void initData()
    {

    }
    @OnClick({R.id.atyopen_account_img__clik,R.id.atyopen_account_button})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.atyopen_account_img__clik:
            // Falls through on purpose, so the image and the button share one action.
            case R.id.atyopen_account_button:
                // Unlike the settings screen's WebActivity launches, this one passes only a url
                // extra and no title extra.
                startActivity(new Intent(this,WebActivity.class).putExtra("url","http://wap.broker.example/wap/guide/guide.html"));
                break;

        }
    }
}
