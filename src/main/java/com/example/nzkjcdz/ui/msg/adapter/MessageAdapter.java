/*
 * Binds each MessageInfo.MessageReports to one row of the message list. The row shows the title, a
 * shortened time, and an order number and text split from the content. It also shows a marker
 * whose visibility follows isRead, and an icon chosen by detailType.
 */
package com.example.nzkjcdz.ui.msg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.msg.bean.MessageInfo;

//消息列表适配器
public class MessageAdapter extends BGARecyclerViewAdapter<MessageInfo.MessageReports> {

    public MessageAdapter(RecyclerView recyclerView, int itemViewXmlId) {
        super(recyclerView, itemViewXmlId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MessageInfo.MessageReports messageReports) {

        helper.setText(R.id.tv_title, messageReports.name);
        // A null createTime is shown as empty. Only the first 11 characters are kept, so a
        // 19-character timestamp is cut to 11 and a shorter one is shown whole.
        String tiemTwo = messageReports.createTime == null ? "" : messageReports.createTime;
        helper.setText(R.id.tv_time, tiemTwo.length() >= 11 ? tiemTwo.substring(0, 11) : tiemTwo);

        // 内容格式: 订单号&内容
        String[] split = messageReports.content.split("\\&");
        // "A12&Paid" shows order "A12" and text "Paid", and anything after a second '&' is
        // dropped; with no text after an '&' the content is shown empty.
        helper.setText(R.id.tv_content, "" + (split.length > 1 ? split[1] : ""));
        // split[0] always exists, so content with no '&' is shown whole as the order number and
        // the text line stays empty.
        helper.setText(R.id.tv_orderNumber, "" + split[0]);
        TextView viewById = (TextView) helper.getView(R.id.view_read);

        // MessageFragment sets isRead to true for messages whose id was not yet stored, so this
        // marker appears on rows seen for the first time.
        if (messageReports.isRead) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
        String detailType = messageReports.detailType;

        ImageView viewById1 = (ImageView) helper.getView(R.id.iv_item_msg);

        // Any detailType other than "1", "2" or "3" leaves the ImageView's current image in place.
        if (detailType.equals("1")) {
            viewById1.setImageResource(R.mipmap.new_uupdate);
        } else if (detailType.equals("2")) {
            viewById1.setImageResource(R.mipmap.new_rebate);
        } else if (detailType.equals("3")) {
            viewById1.setImageResource(R.mipmap.yuyue_two);
        }
    }
}
