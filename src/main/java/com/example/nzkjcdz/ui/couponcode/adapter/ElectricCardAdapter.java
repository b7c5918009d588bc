/*
 * Lists a user's electric cards with their name, balance and a radio icon. The icon's image
 * follows each card's isChecked flag. Tapping the icon calls back with the row position and the
 * whole list. The adapter never changes the flags itself, so the listener decides which cards are
 * checked and must refresh the adapter for the icon to change. Balances come in hundredths and are
 * shown in yuan with two decimals.
 */
package com.example.nzkjcdz.ui.couponcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.ui.couponcode.json.JsonElecticCard;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 电卡列表：点选中图标回调 OnCheckImageListener
 */
public class ElectricCardAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy; the same object is handed back in every callback.
     */
    private List<JsonElecticCard.MapDataBean.VirtualCardEffectiveBean> _list;
    private LayoutInflater layoutInflater;
    /**
     * Called on each icon tap; it must not be null, because getView calls it without a check.
     */
    private OnCheckImageListener onCheckImageListener;

    public ElectricCardAdapter(Context context, List<JsonElecticCard.MapDataBean.VirtualCardEffectiveBean> list,
                               OnCheckImageListener onCheckImageListener) {
        this._list = list;
        this.onCheckImageListener = onCheckImageListener;
        layoutInflater = LayoutInflater.from(context);
    }

    public interface OnCheckImageListener {
        /**
         * Receives the tapped row and the list, so the handler can set isChecked on one card and
         * clear the others.
         */
        void onCheckListener(int position, List<JsonElecticCard.MapDataBean.VirtualCardEffectiveBean> list);
    }

    @Override
    public int getCount() {
        return _list.size();
    }

    @Override
    public Object getItem(int position) {
        return _list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_electric_card, parent, false);
        }
        JsonElecticCard.MapDataBean.VirtualCardEffectiveBean card = _list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cardname)).setText(card.getVirtualCardConfigDto().getName());
        ((TextView) convertView.findViewById(R.id.tv_card_money)).setText(new DecimalFormat("0.00").format(card.getBalance() / 100.0));
        ImageView iv_radio = (ImageView) convertView.findViewById(R.id.iv_radio);
        // Both images are chosen on every call, so a recycled row always matches its current card.
        iv_radio.setImageResource(card.isChecked ? R.mipmap.jd_stite_radio_press : R.mipmap.jd_stite_radio_normal);
        // A new listener is set on every bind, holding the final position, so a reused icon
        // reports its current row and not an old one.
        iv_radio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCheckImageListener.onCheckListener(position, _list);
            }
        });
        return convertView;
    }
}
