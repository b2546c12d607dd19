/*
 * Holds endpoint addresses: app-server routes built by appending path segments to BASE, an image
 * folder, two fixed finance list URLs, a link to a web page, and a stock query service with two
 * URL builders.
 */
package com.bribeza.nonsense.ngt.Utils;

public class URLString {



    //****************连接*****************************************
    public static final  String BASE="http://appsrv.stockapp.example/index.php";

    public static final  String BASEIMAGE="http://appsrv.stockapp.example/Public/images/";//头像设置




    public static final  String CHECKTEL=BASE+"/Template/register/act/checktel";//检测手机号




    public static final  String INDEX =BASE+"/Index/index/act/index";//首页

    public static final  String PORTFOLIO  =BASE+"/Index/member/act/report";//找大赛
    public static final  String OTHERLIST  =BASE+"/Index/index/act/otherlist";//首页 其他类型（项目）
    public static final  String INLIST  =BASE+"/Index/index/act/inlist";//首页 投资评级信息
    /**
     * Ends in "/id/", so callers append an id. SAN_NEWS, GONGGAO_NEWS and PORTFOLIOWED follow the
     * same pattern.
     */
    public static final  String INCONTENT  =BASE+"/Index/index/act/incontent/id/";//首页 投资评级信息
    public static final  String MESSAGE  =BASE+"/Index/member/act/memsys";//首页 消息列表
    public static final  String SAN_NEWS  =BASE+"/Test/nlist/id/";//资讯头条
    public static final  String GONGGAO_NEWS  =BASE+"/Test/clist/id/";//公告头条

    /**
     * Ends in "/url/", so the caller appends the article's url segment.
     */
    public static final  String SAN_NEWSSHOW  =BASE+"/Test/index/url/";//三天头条
    public static final  String GONGGAO_NEWSSHOW  =BASE+"/Test/cindex/url/";//公告头条


    public static final  String RANKING  =BASE+"/Index/index/act/stocklist";//会员等级排行
    public static final  String INFO   =BASE+"/Index/member/act/info";//个人资料
    public static final  String SYSCON   =BASE+"/Index/member/act/syscon";//系统公告
    public static final  String INFOUPDATA   =BASE+"/Index/member/act/infoedit";//修改资料
    public static final  String PORTFOLIOTYPE   =BASE+"/Index/member/act/reportlist";//投资参赛(获取资料下拉分类)
    public static final  String PORTFOLIOWED   =BASE+"/Index/index/act/incon/id/";//投资首页跳转
    public static final  String MEMKFS   =BASE+"/Index/member/act/memkfs";//投资首页 大赛规则
    //股票和百度获取股票资料连接
    public static final  String DIEFUBANG  ="http://platform.sina.com.cn/finance_client/getList?app_key=YOUR_APP_KEY&type=hs_drop&num=800&page=1&version=3.9.1&node=&chwm=3045_0100&uid=&from=YOUR_CLIENT_ID&zxtype=&wm=b122&imei=YOUR_DEVICE_ID";

    /**
     * Differs from DIEFUBANG only in type=hs_rise instead of hs_drop. Both ask for one page of up
     * to 800 rows.
     */
    public static final  String ZHANGFUBANG  ="http://platform.sina.com.cn/finance_client/getList?app_key=YOUR_APP_KEY&type=hs_rise&num=800&page=1&version=3.9.1&node=&chwm=3045_0100&uid=&from=YOUR_CLIENT_ID&zxtype=&wm=b122&imei=YOUR_DEVICE_ID";
    public static final  String BAIDU_FIND ="http://apis.baidu.com/apistore/stockservice/stock";
    // codes starting with 6 are Shanghai ("sh"), others Shenzhen ("sz")
    public   static String GETBAIDU_FIND(String stockid,String list ){
        // Example: ("600000", "1") gives "...stock?stockid=sh600000&list=1", and ("000001", "1")
        // gives "...stockid=sz000001&list=1".
        return "http://apis.baidu.com/apistore/stockservice/stock?stockid="+ (stockid.startsWith("6",0)?"sh":"sz")+stockid+"&list="+list;
    }

    public   static String GETBAIDU_FIND(String stockids){
        // stockids is inserted unchanged, so it must already carry its sh/sz prefix. list is fixed
        // at 1.
        return "http://apis.baidu.com/apistore/stockservice/stock?stockid="+ stockids +"&list=1";
    }
    /**
     * A standalone address, not built from BASE.
     */
    public static final  String DOWAN  ="http://wap.broker.example/wap/guide/guide.html";//网页链接
    /**
     * The list, add and delete routes for selected stocks all share the member/act path under
     * BASE.
     */
    public static final  String GEGULIEBIAO  =BASE+"/Index/member/act/bhlist";//个股自选
    public static final  String GEGULIEBIAOADD =BASE+"/Index/member/act/bhadd";//个股自选添加
    public static final  String GEGULIEBIAODEL =BASE+"/Index/member/act/bhdel";//个股自选删除

}
