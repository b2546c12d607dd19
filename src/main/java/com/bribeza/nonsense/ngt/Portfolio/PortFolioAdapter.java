/*
 * Binds each article row, showing its image, description, time and a rank badge for its level, and
 * gates taps by that level. A level-0 row, or one whose level is at or below the signed-in user's
 * level, posts PortFolioClickEvent with the row id on LsfbEvent. Otherwise a dialog explains the
 * required VIP level, and its button posts PhoneEvent with UserParameter.getPhone(). The adapter
 * starts no activity itself; the hosting activity or fragment handles the posted events.
 */
package com.bribeza.nonsense.ngt.Portfolio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bribeza.nonsense.ngt.R;
import com.bribeza.nonsense.ngt.Utils.UserParameter;
import com.zendatra.lsfbbasetemplate.Event.LsfbEvent;
import com.zendatra.lsfbbasetemplate.adapter.CommonAdapter;
import com.zendatra.lsfbbasetemplate.adapter.ViewHolder;
import com.zendatra.lsfbbasetemplate.utils.valid.Valid;

import java.util.List;

public class PortFolioAdapter extends CommonAdapter<PortFolioBean.ListBean> {
    /**
     * Kept so a click listener can build the upgrade dialog, which needs a context.
     */
    private Context context;

    public PortFolioAdapter(Context context, int layoutId, List<PortFolioBean.ListBean> list) {
        super(context, layoutId, list);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, PortFolioBean.ListBean model) {
        // Image, description and time come straight from the row model; the image address is the
        // server's image folder path plus getPic().
        holder.setImg(R.id.img_information, "http://api.example/Public/images/" + model.getPic(), R.drawable.img_style);
        holder.setText(R.id.aty_information_title, model.getBewrite());
        holder.setText(R.id.aty_information_time, model.getTimes());
        // Level 0 hides the badge, and levels 1 to 5 show it with the matching rank drawable. Any
        // other value matches no case and leaves the badge's visibility and image as they were.
        switch (model.getLevel()) {
            case 0:
                holder.setViewVisible(R.id.item_information_img_rank, false);
                break;
            case 1:
                holder.setViewVisible(R.id.item_information_img_rank, true);
                holder.setImg(R.id.item_information_img_rank, R.drawable.information_rank1);
                break;
            case 2:
                holder.setViewVisible(R.id.item_information_img_rank, true);
                holder.setImg(R.id.item_information_img_rank, R.drawable.information_rank2);
                break;
            case 3:
                holder.setViewVisible(R.id.item_information_img_rank, true);
                holder.setImg(R.id.item_information_img_rank, R.drawable.information_rank3);
                break;
            case 4:
                holder.setViewVisible(R.id.item_information_img_rank, true);
                holder.setImg(R.id.item_information_img_rank, R.drawable.information_rank4);
                break;
            case 5:
                holder.setViewVisible(R.id.item_information_img_rank, true);
                holder.setImg(R.id.item_information_img_rank, R.drawable.information_rank5);
                break;

        }

        // The listener captures model, so each tap checks the level of the row it was bound to.
        holder.setOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getLevel() != 0) {
                    if (UserParameter.myBean != null) {
                        // Worked case: a level-3 item opens for a user at level 3 or 4 and shows
                        // the dialog for a user at level 2.
                        if (model.getLevel() <= UserParameter.myBean.getLv()) {
                            LsfbEvent.getInstantiation().post(new PortFolioClickEvent<Integer>(model.getId()));
                        } else {
                            // Built only when the user's level is below the item's level.
                            Dialog dialog = new AlertDialog.Builder(context).create();
                            // show() comes before setContentView because an AlertDialog installs
                            // its own layout when it is first shown, which would replace content
                            // set earlier.
                            dialog.show();
                            Window window = dialog.getWindow();
                            window.setContentView(R.layout.mydialog);
                            String s = "";
                            // Signed-in users see their own level name in the message; others are
                            // described as a guest.
                            if (Valid.isLogin()) {
                                s = "您当前的等级是：" + UserParameter.getLevelName(UserParameter.myBean.getLv()) + " ，该内容是" + UserParameter.getLevelName(model.getLevel()) + "VIP会员等级资讯，查看该资讯需开通" + UserParameter.getLevelName(model.getLevel()) + "VIP会员。点击立即开通";
                            } else {
                                s = "您当前的等级是：游客" + ",该内容是" + UserParameter.getLevelName(model.getLevel()) + "VIP会员等级资讯，查看该资讯需开通" + UserParameter.getLevelName(model.getLevel()) + "VIP会员。点击立即开通";
                            }

                            ((TextView) window.findViewById(R.id.mydialog_content)).setText(s);
                            window.findViewById(R.id.mydialog_btm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posting the number lets the host's callphone handler start
                                    // the call.
                                    LsfbEvent.getInstantiation().post(new PhoneEvent<String>(UserParameter.getPhone()));
                                }
                            });
                        }
                    } else {
                        // Same dialog as above, for the case where no user record is loaded.
                        Dialog dialog = new AlertDialog.Builder(context).create();
                        dialog.show();
                        Window window = dialog.getWindow();
                        window.setContentView(R.layout.mydialog);
                        String s = "";
                        if (Valid.isLogin()) {
                            s = "您当前的等级是：" + UserParameter.getLevelName(UserParameter.myBean.getLv()) + " ，该内容是" + UserParameter.getLevelName(model.getLevel()) + "VIP会员等级资讯，查看该资讯需开通" + UserParameter.getLevelName(model.getLevel()) + "VIP会员。点击立即开通";
                        } else {
                            s = "您当前的等级是：游客" + ",该内容是" + UserParameter.getLevelName(model.getLevel()) + "VIP会员等级资讯，查看该资讯需开通" + UserParameter.getLevelName(model.getLevel()) + "VIP会员。点击立即开通";
                        }

                        ((TextView) window.findViewById(R.id.mydialog_content)).setText(s);
                        window.findViewById(R.id.mydialog_btm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LsfbEvent.getInstantiation().post(new PhoneEvent<String>(UserParameter.getPhone()));
                            }
                        });
                    }
                } else {
                    // Free content opens without consulting the user record.
                    LsfbEvent.getInstantiation().post(new PortFolioClickEvent<Integer>(model.getId()));
                }

            }

        });
    }
}
