package com.example.nzkjcdz.ui.site.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.ui.site.bean.CommentInfo;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 站点评论：头像、内容、最多三张图、点赞数和回复
 */
public class CommentAdpter extends BGARecyclerViewAdapter<CommentInfo.Comments> {
    /**
     * These are fixed photo slots, so photos beyond the third are never shown.
     */
    private static final int[] PHOTOS = {R.id.iv_comment_pto1, R.id.iv_comment_pto2, R.id.iv_comment_pto3};

    public CommentAdpter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        helper.setItemChildClickListener(R.id.ll_likeSum);
        helper.setItemChildClickListener(R.id.tv_comment);
        helper.setItemChildClickListener(R.id.iv_comment);
        helper.setItemChildClickListener(R.id.iv_head);
        for (int id : PHOTOS) {
            helper.setItemChildClickListener(id);
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CommentInfo.Comments model) {
        helper.setText(R.id.tv_name, model.memberName);
        helper.setText(R.id.tv_content, model.content);
        // For example, ispraise true with praisenum 5 shows 已赞 5, and otherwise the label is 赞 5.
        helper.setText(R.id.tv_likeSum, model.ispraise ? "已赞 " + model.praisenum : "赞 " + model.praisenum);
        ImageLoader.getInstance().displayImage("http://" + RequestURL.URL + model.iconUrl, helper.getImageView(R.id.iv_head), ImageLoadUtils.getRoundnessOptions());
        for (int i = 0; i < PHOTOS.length; i++) {
            ImageView imageView = helper.getImageView(PHOTOS[i]);
            // Recycled rows keep their old visibility, so every slot is set each time. Slots past
            // the list size are hidden, and all three are hidden when photos is null.
            if (model.photos != null && i < model.photos.size()) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://" + RequestURL.URL + model.photos.get(i), imageView, ImageLoadUtils.getNormalOptions());
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        StringBuilder replies = new StringBuilder();
        if (model.replyList != null) {
            for (CommentInfo.Comments.ReplyList reply : model.replyList) {
                // A newline goes only between replies, so two replies give "A: hi\nB: ok" with no
                // leading or trailing break.
                replies.append(replies.length() == 0 ? "" : "\n").append(reply.memberName).append(": ").append(reply.content);
            }
        }
        helper.setText(R.id.tv_reply, replies.toString());
        // An empty or null reply list hides the reply view instead of leaving a blank gap.
        helper.setVisibility(R.id.tv_reply, replies.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
