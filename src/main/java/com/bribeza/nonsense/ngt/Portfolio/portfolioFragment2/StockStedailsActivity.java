/*
 * Shows a list of report entries for the "type" extra, which portfolioFragment3 sets to 1, 2 or 3.
 * initView asks for CALL_PHONE, adds a 投诉 button that dials the stored phone, and attaches the
 * adapter to a shared list. initData sends two requests: the report list for this type, and the
 * adviser's contact. Their responses arrive as events: onEventData fills the header and replaces
 * the list contents, and getKfData stores phone. StockOnclick opens a clicked item's page in
 * WebActivity.
 */
package com.bribeza.nonsense.ngt.Portfolio.portfolioFragment2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.My.adviser.MyAdviserBean2;
import com.bribeza.nonsense.ngt.My.adviser.MyAdviserEvent2;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.ListViewForScrollView;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.bribeza.nonsense.ngt.Utils.WebActivity;
import com.bribeza.nonsense.ngt.helpdeskdemo.ui.LoginActivity;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.OnClick;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.config.Config;
import com.zendatra.lsfbbasetemplate.internet.BaseInternet;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
*皇冠版里头的计划活动
*
*/
@ContentView(R.layout.aty_stock_details)
public class StockStedailsActivity extends LsfbActivity {
    @ViewInject(R.id.aty_stock_details_shouyi)
    private TextView shouyi;
    @ViewInject(R.id.aty_stock_details_jianjie)
    private TextView jianjie;
    //listview
    @ViewInject(R.id.aty_stock_details_listview)
    private ListViewForScrollView listView;
    /**
     * The adapter holds this same list instance, so updates must change the list in place and then
     * notify the adapter.
     */
    private StockStedailsAdapter adapter;
    private List<StockStedailsBean2.ListBean> list;

    /**
     * getStringExtra returns null when the extra is missing, which replaces this empty default;
     * getData then sends type as null.
     */
    private String type="";

    /**
     * The zixun button opens LoginActivity with message_to set to 1.
     */
    @OnClick({R.id.aty_stock_details_zixun})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.aty_stock_details_zixun:
                startActivity(new Intent(this, LoginActivity.class).putExtra("message_to",1));
                break;
        }
    }

    @Override
    public void initView() {
        // This runs first, so a denial (which finishes the activity) happens before the user can
        // use the call button.
        GetCallPhonePermission();
        // Making shouyi focusable in touch mode and requesting focus gives it the initial focus on
        // this screen.
        shouyi.setFocusable(true);
        shouyi.setFocusableInTouchMode(true);
        shouyi.requestFocus();
        LsfbTitleBar titleBar=UserParameter.setsimpletitlebar(this,"股票详情");
        //右侧投诉按钮，拨打客服电话
        TextView title_right=UserParameter.rightbtn(this,"投诉");
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone stays null until getKfData receives a success code, and also stays null
                // when GetKfData returned early. ACTION_CALL dials directly and needs the
                // CALL_PHONE permission.
                if (phone!=null){
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone)));
                }else {
                    T.showShort(StockStedailsActivity.this,"客服电话获取失败，请稍后再试");
                }

            }
        });
        // The margin is 10 dp turned into pixels for the screen density, for example about 20 px
        // at density 2.0.
        titleBar.setRightView(title_right,0,0,DensityUtils.dp2px(this,10.0f),0);
        // This must be read before getData builds its request, or the request carries the empty
        // default.
        type=getIntent().getStringExtra("type");
        list=new ArrayList<>();
        adapter=new StockStedailsAdapter(this,R.layout.item_stock_details,list);
        listView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The two requests do not depend on each other; each response comes back through its own
        // event method.
        getData();
        GetKfData();
    }
    //初始化界面进行获取数据
    public void getData(){
        String url="http://api.example/index.php/Index/member/act/reportlist";
        HashMap<String ,String> map=new HashMap<>();
        // uid is sent only when a user id exists, while type is always sent.
        if (Config.getUserId()!=null){
            map.put("uid",Config.getUserId());
        }
        map.put("type",type);
        // The StockStedailsEvent2 passed here is the event type that onEventData receives.
        new BaseInternet().getData(url,map,StockStedailsBean2.class,new StockStedailsEvent2(),false);
    }
    //进行处理界面的数据
    @EventAnnotation
    public void onEventData(StockStedailsEvent2<StockStedailsBean2> event){
        LsfbLog.e("解析进来了");
        // Only codes 202 and 2002 show a message; any other code that is not a success is ignored
        // and the screen is left as it was.
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS){
            if (event.getData().getHavemenu()==1){
                // The rate is shown with "%" appended, so "12.5" becomes "12.5%".
                shouyi.setText(event.getData().getMenu().getShouyi()+"%");
                jianjie.setText(event.getData().getMenu().getBewrite());
            }
            // If havelist is not 1, the previous rows stay on screen.
            if (event.getData().getHavelist()==1){
                // Clearing before adding replaces the rows, so a repeated response does not
                // duplicate them.
                list.clear();
                list.addAll(event.getData().getList());
                adapter.notifyDataSetChanged();
            }
        }else if (event.getCode()==202){
            T.showShort(this,"查询失败，请稍后再试");
        }else if (event.getCode()==2002){
            T.showShort(this,"您还没有权限进入这里");
        }
    }
    @EventAnnotation
    public void StockOnclick(StockOnclickEvent<String> event){
        // The clicked wid goes into the path, so wid "42" gives .../incontent/id/42.
        String url="http://api.example/index.php/Index/index/act/incontent/id/"+event.getData();
        startActivity(new Intent(this,WebActivity.class).putExtra("url",url));
    }

    //进行对客服的数据
    public void GetKfData(){
        String url="http://api.example/index.php/Index/member/act/memkfs";
        if (UserParameter.myBean==null) return; // a guest, or the member's info has not arrived: no analyst
        HashMap<String,String> map=new HashMap<>();
        // The member's analyst id is sent as kid.
        map.put("kid",UserParameter.myBean.getAnalyst());
        LsfbLog.e("客服id："+UserParameter.myBean.getAnalyst());
        new BaseInternet().getData(url,map,MyAdviserBean2.class,new MyAdviserEvent2(),false);
    }
    /**
     * Written only by getKfData and read by the 投诉 button's listener.
     */
    private  String phone;
    @EventAnnotation
    public void getKfData(MyAdviserEvent2<MyAdviserBean2> event){
        if (event.getCode() == BaseInternet.MSGCODE_SUCCESS){
            // A failed response leaves phone at its earlier value.
            phone=event.getData().getMenu().getPhone();
        }
    }

    public void GetCallPhonePermission(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the code that onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CALL_PHONE},1);
        }else {
            LsfbLog.e("电话拨打已开启");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code is ignored.
        switch (requestCode){
            case 1:
                // An empty grantResults array, which is what an interrupted request returns,
                // counts as a denial and closes the activity.
                if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    T.showShort(this,"请求权限成功");
                } else {
                    T.showShort(this,"请求权限失败");
                    finish();
                }
                break;

            default:break;
        }
    }
}
