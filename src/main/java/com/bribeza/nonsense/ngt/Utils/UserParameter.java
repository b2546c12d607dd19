/*
 * Keeps user state in static fields shared across the whole process, and offers view helpers.
 * These load an image through Fresco at a 50x50 decode size, set up a white title bar with a back
 * arrow, build a plain text button, and map a member level to its name.
 */
package com.bribeza.nonsense.ngt.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.bribeza.nonsense.ngt.My.MyBean;
import com.bribeza.nonsense.ngt.R;
import com.zendatra.lsfbbasetemplate.LsfbActivity;
import com.zendatra.lsfbbasetemplate.LsfbAppManager;
import com.zendatra.lsfbbasetemplate.utils.DensityUtils;
import com.zendatra.lsfbbasetemplate.view.titlebar.LsfbTitleBar;

public class UserParameter {
	/**
	 * A static field, so whatever value was last set is seen by every screen until it is set
	 * again.
	 */
	public static String phone;

	public static String ucheck;
	public static String getPhone() {
		// Turns both null and empty into "", so callers always get a non-null string.
		if(null ==phone || phone.isEmpty()){
			return "";
		}
		else{
			return phone;
		}
	}

	public static void setPhone(String phone) {
		UserParameter.phone = phone;
	}

	public static void  set50img(SimpleDraweeView view,String url){
		Uri uri=Uri.parse(url);

		int width=50;
		int height=50;

		// ResizeOptions takes pixels, not dp. The image is downsampled while decoding to about
		// 50x50 pixels, whatever the view's size.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
				.setResizeOptions(new ResizeOptions(width, height))
				.build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setOldController(view.getController())
				.setAutoPlayAnimations(true)
				.setImageRequest(request)
				.build();
		view.setController(controller);
	}


	/**
	 * Shared static state, in the same way as phone.
	 */
	public static MyBean myBean;


	/**
	 * Sets black title text on white, a title bar height of 44dp, and the back arrow on the left
	 * with a 5dp left margin. It returns the bar so callers can add views to the right.
	 */
	public static LsfbTitleBar setsimpletitlebar(LsfbActivity context, String title){

		LsfbTitleBar titleBar=context.getTitleBar();

		ImageView back=backbtn(context);
		titleBar.setTitleText(title,Color.BLACK);


		titleBar.setTitleBarColor(Color.WHITE);
		context.settitleBarHeight(DensityUtils.dp2px(context,44));

		titleBar.setLeftView(back, DensityUtils.dp2px(context,5), 0, 0, 0);

		return titleBar;

	}
	public static TextView rightbtn(Context context,String text){
		TextView right=new TextView(context);
		right.setText(text);
		right.setTextColor(context.getResources().getColor(R.color.black_deep));
		// setTextSize with no unit argument is in sp. The view is returned without being attached
		// to anything.
		right.setTextSize(15);
		return  right;
	}
	public static ImageView backbtn(final Activity context){
		ImageView backbtn=new ImageView(context);
		backbtn.setImageResource(R.drawable.img_ngt_back);
		// The back arrow is sized at 40x22 dp and converted to pixels for this device.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.dp2px(context,40), DensityUtils.dp2px(context,22));
		backbtn.setLayoutParams(layoutParams);
		backbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the activity through LsfbAppManager by its class, not by calling
				// finish() on this instance.
				LsfbAppManager.getAppManager().finishActivity(context.getClass());

			}
		});
		return  backbtn;

	}
	/**
	 * Levels 0 to 5 map to names. Any other value returns "".
	 */
	public static String getLevelName(int level){
		String temp="";
		switch (level){
			case 0:{temp="注册会员";}break;
			case 1:{temp="白金会员";}break;
			case 2:{temp="铂金会员";}break;
			case 3:{temp="翡翠会员";}break;
			case 4:{temp="钻石会员";}break;
			case 5:{temp="皇冠会员";}break;
		}
		return temp;
	}

}
