/*
 * Portfolio page with a title bar, a header image and three rows (基金, 稳定, 保守). getData requests
 * the report for the signed-in user, and setData copies the response into the rows and stores its
 * id. A click on the header opens WebActivity with that id in the URL. A click on a row opens
 * StockStedailsActivity with type "1", "2" or "3". id is the only state shared between the
 * response handler and the click handler.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbFragment;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.annotation.ViewInjectUtils;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.HashMap;

/*
* 投资组合的fragment
*
*
*/
public class portfolioFragment3 extends LsfbFragment {
    private View view;
    //基金
    @ViewInject(R.id.aty_crown_stock_text_jijin_intro)
    private TextView jijin_intro;
    @ViewInject(R.id.aty_crown_stock_text_jijin_earnings)
    private TextView jijin_earnings;
    //稳定
    @ViewInject(R.id.aty_crown_stock_text_wending_intro)
    private TextView wending_intro;
    @ViewInject(R.id.aty_crown_stock_text_wending_earnings)
    private TextView wending_earnings;
    //保守
    @ViewInject(R.id.aty_crown_stock_text_baoshou_intro)
    private TextView baoshou_intro;
    @ViewInject(R.id.aty_crown_stock_text_baoshou_earnings)
    private TextView baoshou_earnings;

    @ViewInject(R.id.aty_Portfolio_img_titlebar)
    private SimpleDraweeView img_titlebar;
    /**
     * id is 0 until a successful response with havemenu 1 arrives, so an earlier header click
     * opens .../incon/id/0.
     */
    private int id;

    @ViewInject(R.id.titlebar)
    private LsfbTitleBar lsfbTitleBar;

    //点击事件
    @OnClick({R.id.aty_Portfolio_img_titlebar,R.id.aty_crown_stock_baoshou,R.id.aty_crown_stock_jijin,R.id.aty_crown_stock_wending})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.aty_Portfolio_img_titlebar:
                // The URL uses the id currently stored, so id 7 gives .../incon/id/7.
                startActivity(new Intent(getContext(),WebActivity.class)
                        .putExtra("url","http://api.example/index.php/Index/index/act/incon/id/"+id)
                        .putExtra("title","投资组合"));
                break;
            case R.id.aty_crown_stock_baoshou:
                startActivity(new Intent(getContext(),StockStedailsActivity.class)
                        .putExtra("type","3"));
                break;
            case R.id.aty_crown_stock_jijin:
                startActivity(new Intent(getContext(),StockStedailsActivity.class)
                        .putExtra("type","1"));
                break;
            case R.id.aty_crown_stock_wending:
                startActivity(new Intent(getContext(),StockStedailsActivity.class)
                        .putExtra("type","2"));
                break;
        }
    }
    private int page=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so injection and the title setup run only once per
        // instance.
        if (view==null){
            view=inflater.inflate(R.layout.aty_portfolio2,null);
            ViewInjectUtils.inject(this,view);
            initView();
        }
        return view;
    }

    public void initView() {
        // lsfbTitleBar is usable here only because injection has already run.
        lsfbTitleBar.setTitleText("投资组合",Color.BLACK);
    }

    @Override
    protected void Resume() {
        // Both Resume and initData send a fresh request, and each success overwrites the same
        // views rather than adding to them.
        getData();
    }

    @Override
    public void initData() {
        getData();
    }
    //初始化获取数据
    public void getData(){
        String url="http://api.example/index.php/Index/member/act/report";
        HashMap<String,String> map=new HashMap<>();
        // Without a user id no request is sent, so the views and id keep their current values.
        if (Config.getUserId()!=null){
            map.put("uid",Config.getUserId());
            new BaseInternet().getData(url,map,portfolioBean3.class,new portfolioEvent3(),false);
        }
    }
    @EventAnnotation
    public void setData(portfolioEvent3<portfolioBean3> data){
        LsfbLog.e(data.getData()+"*****");
        // Only codes 202 and 2002 show a message; any other code that is not a success changes
        // nothing.
        if (data.getCode() == BaseInternet.MSGCODE_SUCCESS){
            // When havemenu is not 1, the header, rows and id all keep their previous values.
            if (data.getData().getHavemenu()==1){
                img_titlebar.setImageURI(Uri.parse("http://api.example/Public/images/"+data.getData().getMenu().getImg()));
                jijin_earnings.setText(data.getData().getMenu().getJshouyi()+"%");
                jijin_intro.setText(data.getData().getMenu().getJname());
                wending_earnings.setText(data.getData().getMenu().getWshouyi()+"%");
                wending_intro.setText(data.getData().getMenu().getWname());
                baoshou_earnings.setText(data.getData().getMenu().getBshouyi()+"%");
                baoshou_intro.setText(data.getData().getMenu().getBname());
                // Stored last, after the views are set; the header image click reads it.
                id=data.getData().getMenu().getId();
            }
        }else if (data.getCode()==202){
            com.zendatra.lsfbbasetemplate.utils.T.showShort(getActivity(),"查询失败，请稍后再试");
        }else if (data.getCode()==2002){
            com.zendatra.lsfbbasetemplate.utils.T.showShort(getActivity(),"对不起，您还没有权限进入这里");
        }
    }
}
