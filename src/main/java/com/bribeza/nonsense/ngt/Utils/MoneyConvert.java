/*
 * Turns a string amount into a short label with a Chinese unit, chosen by string length, and pulls
 * a bare class name out of a Context's default toString text.
 */
package com.bribeza.nonsense.ngt.Utils;

import android.content.Context;

import java.text.DecimalFormat;

public class MoneyConvert {

	public static String MoneyConvert(String Money) {
		if (Money.length() == 1 || Money.length() == 2 || Money.length() == 3 || Money.length() == 4) {
			Money = Money + "元";
		} else if (Money.length() == 5 || Money.length() == 6 || Money.length() == 7 || Money.length() == 8) {
			// Length counts characters, not digits. Example: "123456" has six, so 123456 / 10000 =
			// 12.3456 is formatted as "12.35万".
			Double amount = Double.valueOf(Money) / 10000;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			Money = decimalFormat.format(amount) + "万";
		} else if (Money.length() == 9 || Money.length() == 10 || Money.length() == 11 || Money.length() == 12) {
			Double amount = Double.valueOf(Money) / 100000000;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			Money = decimalFormat.format(amount) + "亿";
		} else {
			Money = "";
		}
		return Money;
	}

	public static String getActivityName(Context context) {
		String contextString = context.toString();
		// Takes the text between the last dot and the '@' of the "package.Class@hash" form, so
		// "com.x.MainActivity@1a2b" gives "MainActivity".
		return contextString.substring(
				contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
	}
}
