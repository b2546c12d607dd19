/*
 * Builds the query string that authenticates a request. Each variant MD5s its input twice: a
 * configured prefix, the current minute, a configured suffix, the URL's last path segment and, in
 * the userId variant, "-" plus the user id. Config.TOKENTYPE selects whether the times parameter
 * is HH-mm or epoch seconds.
 */
package com.zendatra.lsfbbasetemplate.net;

import com.zendatra.lsfbbasetemplate.config.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Token {

  /**
   * @param url 请求时的接口 地址
   */
  public static String getToken(String url) {

    Date date = new Date();
    // Minute precision means that requests to the same endpoint within one minute get the same
    // token.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

    String temp3;
    if (Config.TOKENTYPE == 1) {
      SimpleDateFormat dateformats = new SimpleDateFormat("HH-mm");
      temp3 = dateformats.format(date);
    } else {
      temp3 = String.valueOf(date.getTime() / 1000);
    }

    String temp1 = Config.Net_Token_Prefix;
    temp1 += dateFormat.format(date);//时间字符串
    temp1 += Config.Net_Token_Suffix;
    temp1 += url.substring(url.lastIndexOf("/") + 1);//拼接时间和接口地址并获取 接口地址最后一个 “／”后面的字符串

    return "?token=" + MD5.GetMD5Code(MD5.GetMD5Code(temp1)) + "&times=" + temp3;

  }
  public static String getTokenHaveId(String url) {

    Date date = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");

    String temp3;
    if (Config.TOKENTYPE == 1) {
      SimpleDateFormat dateformats = new SimpleDateFormat("HH-mm");
      temp3 = dateformats.format(date);
    } else {
      temp3 = String.valueOf(date.getTime() / 1000);
    }

    String temp1 = Config.Net_Token_Prefix;
    temp1 += dateFormat.format(date);//时间字符串
    temp1 += Config.Net_Token_Suffix;
    temp1 += url.substring(url.lastIndexOf("/") + 1);//拼接时间和接口地址并获取 接口地址最后一个 “／”后面的字符串
    // The user id enters both the hashed input and the query string, so it must match at both
    // places.
    temp1 += "-"+ Config.getUserId();

    return "?token=" + MD5.GetMD5Code(MD5.GetMD5Code(temp1)) + "&times=" + temp3+"&userId="+Config.getUserId();

  }
}
