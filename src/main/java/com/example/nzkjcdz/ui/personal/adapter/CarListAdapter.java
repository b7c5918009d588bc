/*
 * Binds a list of vehicles into a RecyclerView where every row also shows the signed-in user's
 * profile header, read from the PersonInfoTwo cached in App rather than from the row's own item.
 * The vehicle list is swapped in by addCar and emptied by updateData, and neither notifies the
 * RecyclerView, so the caller must trigger the refresh. onBindViewHolder fills the name,
 * membership, avatar, vehicle text, car photo and two progress circles. It also wires click
 * handlers that share one debounce timestamp across all rows. Taps on the car photo and the
 * add-card area go to the OnAddCar listener registered through OnAddCar(...).
 */
package com.example.nzkjcdz.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;
import com.example.nzkjcdz.constant.RequestURL;
import com.example.nzkjcdz.constant.RequestURLTwo;
import com.example.nzkjcdz.ui.home.activity.LoginActivity;
import com.example.nzkjcdz.ui.home.bean.PersonInfoTwo;
import com.example.nzkjcdz.utils.ImageLoadUtils;
import com.example.nzkjcdz.utils.Utils;
import com.example.nzkjcdz.view.CustomCircleProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.MyViewHolder> {

    /**
     * Avatar URL built during the last bind that had a profile; each such bind overwrites it.
     */
    private String icon;
    private Context mContext;
    /**
     * May stay null; every click handler checks it before calling, so taps are dropped until a
     * listener is registered.
     */
    private OnAddCar CarListListener;

    public interface OnAddCar {
        void OnAddCarListener(PersonInfoTwo.VehiclesBean allbean);
        void ChangeCarListener(PersonInfoTwo.VehiclesBean allbean);
    }

    /**
     * Stores a single listener, and a later call replaces the earlier one.
     */
    public void OnAddCar(OnAddCar CarListListener){
        this.CarListListener = CarListListener;
    }

    private Random random = new Random();

    /**
     * Static, so the count is shared by every adapter instance; only updateData changes it.
     */
    private static int data_name;

    /**
     * A tap is accepted only if more than this many milliseconds have passed since the last
     * accepted tap. For example, taps at 5000 ms and 5800 ms accept only the first.
     */
    public static final long TIME_INTERVAL = 1000L;// 点击间隔时间（毫秒）

    /**
     * One timestamp serves all rows and all four tap targets, so tapping the avatar also blocks a
     * car-photo tap for the next second. Starting at 0 lets the first tap always pass.
     */
    private long mLastClickTime = 0;

    private long nowTime;

    private List<PersonInfoTwo.VehiclesBean> vehicleDtos = new ArrayList<>();

    /**
     * Keeps the caller's list reference rather than a copy, so updateData later clears that same
     * list. The RecyclerView is not notified here.
     */
    public void addCar(List<PersonInfoTwo.VehiclesBean> vehicleDtos) {
        this.vehicleDtos = vehicleDtos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The context is captured here and used later by bind for colors and by the click handlers
        // to start activities.
        this.mContext = viewGroup.getContext();
        View inflate = inflater.inflate(R.layout.layout_item, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        // The row's own vehicle; it feeds the car photo URL and is passed to the listener
        // callbacks.
        final PersonInfoTwo.VehiclesBean info = vehicleDtos.get(i);
        // A null profile means no one is logged in and selects the placeholder branch below.
        PersonInfoTwo twoData = App.getInstance().getPersonInfoTwo();
        if (twoData != null) {
            if (twoData.data.izLeaguer) {
                myViewHolder.ll_addcard.setVisibility(View.GONE);
            } else {
                myViewHolder.ll_addcard.setVisibility(View.VISIBLE);
            }
            myViewHolder.tv_name.setText(twoData.data.name);
            // The profile's vehicles list is indexed by the same position as vehicleDtos, so it
            // must be at least as long as the adapter list.
            if (twoData.data.vehicles!=null){
                // With a non-empty brand the text is brand + type + three spaces + plate, e.g.
                // "A", "B", "C" gives "AB   C"; otherwise only the type name is shown. The plate
                // view is hidden in both cases.
                if (twoData.data.vehicles.get(i).brandName != null && !twoData.data.vehicles.get(i).brandName.equals("")) {
                    myViewHolder.tv_Licenseplate.setVisibility(View.GONE);
                    myViewHolder.plateno.setText(twoData.data.vehicles.get(i).brandName + twoData.data.vehicles.get(i).carTypeName + "   " + twoData.data.vehicles.get(i).plateNo);
                } else {
                    myViewHolder.plateno.setText(twoData.data.vehicles.get(i).carTypeName);
                    myViewHolder.tv_Licenseplate.setVisibility(View.GONE);
                }
            }else {
                myViewHolder.plateno.setText("添加您的爱车");
            }


            // memberType 2 is checked first, so such a user shows the telephone even if izLeaguer
            // is also true. League members show leaguerPhone instead, and both cases hide the
            // membership views.
            if (twoData.data.memberType == 2) {
                myViewHolder.tv_phone.setVisibility(View.VISIBLE);
                myViewHolder.tv_phone.setText(twoData.data.telephone);
                myViewHolder.ll_member.setVisibility(View.GONE);
                myViewHolder.tv_menber.setVisibility(View.GONE);
            } else if (twoData.data.izLeaguer) {
                myViewHolder.tv_phone.setVisibility(View.VISIBLE);
                myViewHolder.tv_phone.setText(twoData.data.leaguerPhone);
                myViewHolder.ll_member.setVisibility(View.GONE);
                myViewHolder.tv_menber.setVisibility(View.GONE);
            }else {
                // level is dereferenced, so it must be non-null here. Codes "1" to "5" map to card
                // labels, and any other code leaves whatever text the recycled view already held.
                if(twoData.data.level.equals("1")){
                    myViewHolder.tv_menber.setText("银卡会员");
                }else if(twoData.data.level.equals("2")){
                    myViewHolder.tv_menber.setText("金卡会员");
                }else if(twoData.data.level.equals("3")){
                    myViewHolder.tv_menber.setText("白金会员");
                }else if(twoData.data.level.equals("4")){
                    myViewHolder.tv_menber.setText("钻石会员");
                }else if(twoData.data.level.equals("5")){
                    myViewHolder.tv_menber.setText("黑金会员");
                }
                myViewHolder.tv_menber.setVisibility(View.VISIBLE);
                myViewHolder.tv_phone.setText(twoData.data.telephone);
                myViewHolder.tv_phone.setVisibility(View.VISIBLE);
                myViewHolder.ll_member.setVisibility(View.VISIBLE);
            }
            // Built only when a profile exists, and loaded only in this branch.
            icon = RequestURLTwo.http + RequestURLTwo.getNew_Url() + "/" + twoData.data.icon;
            Utils.out("iconicon", icon);
            ImageLoader.getInstance().displayImage(icon, myViewHolder.iv_me, ImageLoadUtils.getRoundnessOptions());

        } else {
            // Logged-out placeholders; cancelling the avatar task keeps a load started by an
            // earlier bind of this recycled view from replacing the default image.
            myViewHolder.tv_menber.setText("--");
            myViewHolder.tv_phone.setText("--");
            myViewHolder.tv_name.setText("未登录");
            myViewHolder.plateno.setText("添加您的爱车");
            myViewHolder.tv_Licenseplate.setVisibility(View.GONE);
            myViewHolder.tv_menber.setVisibility(View.GONE);
            ImageLoader.getInstance().cancelDisplayTask(myViewHolder.iv_me);
            myViewHolder.iv_me.setImageResource(R.mipmap.me_image);
        }


        // After the debounce, a tap opens login only when there is no token; with a token it does
        // nothing.
        myViewHolder.iv_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowTime = System.currentTimeMillis();
                if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() == null) {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }

            }
        });
        // Uses RequestURL.URL with a fixed http scheme, unlike the avatar URL, and names the image
        // by carTypeId.
        String chschmc = "http://" + RequestURL.URL + "/pic/car/cartype/" + info.carTypeId + ".jpg";
        // For any non-null id the condition is true: "" passes the first test and "7" passes the
        // length test. A null id skips the load and leaves the previous image in place.
        if (info.carTypeId != null && ("".equals(info.carTypeId) || info.carTypeId.length() != 0)){
            Log.d("wxc132", "   " + chschmc);
            ImageLoader.getInstance().displayImage(chschmc, myViewHolder.car_photo, ImageLoadUtils.getRoundnessOptions(R.mipmap.car_two));
        }

        // Both circles are drawn the same for every row: full progress, a dash tag and a yellow
        // ring, with no vehicle data.
        myViewHolder.circleLeft.setTagText("───");
        myViewHolder.circleLeft.setTagTextColor(mContext.getResources().getColor(R.color.textcolor_black));
        myViewHolder.circleLeft.setXuhangTextSize(100);
        myViewHolder.circleLeft.setProgress(100);
        myViewHolder.circleLeft.setOutsideColor(mContext.getResources().getColor(R.color.yellow));

        myViewHolder.circleRight.setTagText("───");
        myViewHolder.circleRight.setTagTextColor(mContext.getResources().getColor(R.color.textcolor_black));
        myViewHolder.circleRight.setXuhangTextSize(100);
        myViewHolder.circleRight.setProgress(100);
        myViewHolder.circleRight.setOutsideColor(mContext.getResources().getColor(R.color.yellow));

        // Listeners are reattached on each bind, so a recycled view always reports the item it
        // currently shows.
        myViewHolder.car_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowTime = System.currentTimeMillis();
                if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (CarListListener!=null){
                        CarListListener.ChangeCarListener(info);
                    }
                }

            }
        });
        // This area is hidden for league members, so only other users can reach this callback.
        myViewHolder.ll_addcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowTime = System.currentTimeMillis();
                if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (CarListListener!=null){
                        CarListListener.OnAddCarListener(info);
                    }
                }

            }
        });

        // Both branches hide the check-in view, so it stays hidden whatever the token state.
        if (App.getInstance().getToken() != null) {
            myViewHolder.tv_Checkin.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_Checkin.setVisibility(View.GONE);
        }
        // If the view is ever shown, a logged-in tap shows a toast and a logged-out tap opens
        // login.
        myViewHolder.tv_Checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nowTime = System.currentTimeMillis();
                if ((nowTime - mLastClickTime) > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    if (App.getInstance().getToken() != null) {
                        Toast.makeText(mContext, "充电打卡", Toast.LENGTH_SHORT).show();
                    } else {
                        mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes only from vehicleDtos, so an empty list binds no rows and the profile
        // header is not shown at all.
        return vehicleDtos.size();
    }

    /**
     * Clears the shared list in place without notifying the RecyclerView, so the caller must
     * refresh before the next layout.
     */
    public void updateData() {
        data_name++;
        vehicleDtos.clear();

    }

    /**
     * Caches the view lookups from layout_item once per inflated row so binding avoids repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView plateno;
        CustomCircleProgressBar circleLeft;
        CustomCircleProgressBar circleRight;
        ImageView car_photo;
        TextView tv_addcar;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_menber;
        LinearLayout ll_addcard;
        LinearLayout ll_member;
        ImageView iv_me;
        ImageView iv_level;
        TextView tv_Checkin;
        TextView tv_Licenseplate;

        public MyViewHolder(View itemView) {
            super(itemView);
            plateno = (TextView) itemView.findViewById(R.id.plateno);
            circleLeft = (CustomCircleProgressBar) itemView.findViewById(R.id.am_progressbar_left);
            circleRight = (CustomCircleProgressBar) itemView.findViewById(R.id.am_progressbar_right);
            car_photo = (ImageView) itemView.findViewById(R.id.car_photo);
            tv_addcar = (TextView) itemView.findViewById(R.id.tv_addcar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_menber = (TextView) itemView.findViewById(R.id.tv_menber);
            ll_addcard = (LinearLayout) itemView.findViewById(R.id.ll_addcard);
            ll_member = (LinearLayout) itemView.findViewById(R.id.ll_member);
            iv_me = (ImageView) itemView.findViewById(R.id.iv_me);
            iv_level = (ImageView) itemView.findViewById(R.id.iv_level);
            tv_Checkin = (TextView) itemView.findViewById(R.id.tv_Checkin);
            tv_Licenseplate = (TextView) itemView.findViewById(R.id.tv_Licenseplate);
        }
    }

}
