/*
 * Shows one stock's quote. initData sends an asynchronous OkHttp GET whose URL is built from the
 * intent's code extra. The response body is logged, parsed with Gson into StockBean and posted on
 * LsfbEvent, which runs showStock on the main thread for registered subscribers. A network failure
 * only shows a toast and leaves the views empty.
 */
package com.bribeza.nonsense.ngt.Market.MarketInfo;

import android.widget.TextView;

import com.google.gson.Gson;
import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.URLString;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.EventAnnotation;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.annotation.ContentView;
import com.zendatra.lsfbbasetemplate.annotation.ViewInject;
import com.zendatra.lsfbbasetemplate.net.HttpClient;
import com.zendatra.lsfbbasetemplate.utils.LsfbLog;
import com.zendatra.lsfbbasetemplate.utils.T;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 个股行情：extra code 为带交易所前缀的股票代码
 */
@ContentView(R.layout.aty_market_info)
public class MarketInfoActivity extends LsfbActivity {
    @ViewInject(R.id.atymarketinfo_text_name)
    private TextView tv_name;
    @ViewInject(R.id.atymarketinfo_text_price)
    private TextView tv_price;
    @ViewInject(R.id.atymarketinfo_text_increase)
    private TextView tv_increase;
    @ViewInject(R.id.atymarketinfo_text_detail)
    private TextView tv_detail;

    @Override
    public void initView() {
        UserParameter.setsimpletitlebar(this, "股票行情");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        // The code extra goes straight into the URL builder. A missing extra passes null.
        Request request = new Request.Builder().url(URLString.GETBAIDU_FIND(getIntent().getStringExtra("code"))).get().build();
        HttpClient.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the toast is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        T.showShort(MarketInfoActivity.this, "网络访问失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in data for both the log and the
                // parse.
                String data = response.body().string();
                LsfbLog.e(data);
                // The parse happens on the network thread. Posting through the bus moves delivery
                // of the bean to the main thread, where showStock may touch the views.
                LsfbEvent.getInstantiation().post(new Gson().fromJson(data, StockBean.class));
            }
        });
    }

    @EventAnnotation
    public void showStock(StockBean bean) {
        // A nonzero errNum, or an absent or empty stock list, shows errMsg in the name field and
        // leaves the other views unchanged.
        if (bean.errNum != 0 || bean.retData.stockinfo == null || bean.retData.stockinfo.isEmpty()) {
            tv_name.setText(bean.errMsg);
            return;
        }
        // Only the first entry is shown, even if the response lists more.
        StockBean.StockInfo info = bean.retData.stockinfo.get(0);
        DecimalFormat format = new DecimalFormat("0.00");
        // A plus sign is added only for zero or positive values, because a negative number already
        // carries its minus. For example, increase 1.234 and increPer 2.5 give "+1.23 (+2.50%)",
        // while -0.5 and -1 give "-0.50 (-1.00%)".
        String sign = info.increase >= 0 ? "+" : "";
        tv_name.setText(info.name + "(" + info.code + ")");
        tv_price.setText(format.format(info.currentPrice));
        tv_increase.setText(sign + format.format(info.increase) + " (" + sign + format.format(info.increPer) + "%)");
        tv_detail.setText("今开 " + format.format(info.openningPrice) + "  昨收 " + format.format(info.closingPrice)
                + "  最高 " + format.format(info.hPrice) + "  最低 " + format.format(info.lPrice));
    }

    /**
     * 行情接口返回
     */
    public static class StockBean {
        /**
         * Gson fills these private fields by name, so the field names must stay equal to the JSON
         * keys.
         */
        private int errNum;
        private String errMsg;
        private RetData retData;

        static class RetData {
            private List<StockInfo> stockinfo;
        }

        static class StockInfo {
            private String name;
            private String code;
            private double currentPrice;
            private double increase;
            private double increPer;
            private double openningPrice;
            private double closingPrice;
            private double hPrice;
            private double lPrice;
        }
    }
}
