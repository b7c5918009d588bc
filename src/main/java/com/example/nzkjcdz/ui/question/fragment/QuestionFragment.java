/*
 * Lists charging help topics as tappable rows and opens a separate activity for each. Every row's
 * RelativeLayout is bound by id, and the @OnClick annotation routes taps on all eighteen rows into
 * onClick. onClick switches on the view id and starts the matching activity with a bare Intent
 * that carries no extras. The title bar's back arrow reaches the same method through
 * setBackOnClick and finishes the host activity.
 */
package com.example.nzkjcdz.ui.question.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.question.activity.BillActivity;
import com.example.nzkjcdz.ui.question.activity.ChargecalculationActivity;
import com.example.nzkjcdz.ui.question.activity.ChargingchargeActivity;
import com.example.nzkjcdz.ui.question.activity.Chargingrecord;
import com.example.nzkjcdz.ui.question.activity.DevelopmentsiteActivity;
import com.example.nzkjcdz.ui.question.activity.IsCharingActivity;
import com.example.nzkjcdz.ui.question.activity.JdtActivity;
import com.example.nzkjcdz.ui.question.activity.JumpGunActivity;
import com.example.nzkjcdz.ui.question.activity.LookGunActivity;
import com.example.nzkjcdz.ui.question.activity.NewWeChatActivity;
import com.example.nzkjcdz.ui.question.activity.NoCodeActivity;
import com.example.nzkjcdz.ui.question.activity.NonetworkActivity;
import com.example.nzkjcdz.ui.question.activity.NotChargingActivity;
import com.example.nzkjcdz.ui.question.activity.NotaccountActivity;
import com.example.nzkjcdz.ui.question.activity.OfferActivity;
import com.example.nzkjcdz.ui.question.activity.OpeninghoursActivity;
import com.example.nzkjcdz.ui.question.activity.RequestrefundActivity;
import com.example.nzkjcdz.ui.question.activity.StopChargingActivity;
import com.example.nzkjcdz.view.TitleBarLayout;

public class QuestionFragment extends BaseFragment {
    @BindView(R.id.rl_one)
    RelativeLayout rl_one;
    @BindView(R.id.rl_jumpgun)
    RelativeLayout rl_jumpgun;
    @BindView(R.id.rl_Lockgun)
    RelativeLayout rl_Lockgun;
    @BindView(R.id.rl_Stopcharging)
    RelativeLayout rl_Stopcharging;
    @BindView(R.id.rl_Nonetwork)
    RelativeLayout rl_Nonetwork;
    @BindView(R.id.rl_nocode)
    RelativeLayout rl_nocode;
    @BindView(R.id.rl_Requestrefund)
    RelativeLayout rl_Requestrefund;
    @BindView(R.id.rl_bill)
    RelativeLayout rl_bill;
    @BindView(R.id.rl_Notaccount)
    RelativeLayout rl_Notaccount;
    @BindView(R.id.rl_Chargingrecord)
    RelativeLayout rl_Chargingrecord;
    @BindView(R.id.rl_newwechat)
    RelativeLayout rl_newwechat;
    @BindView(R.id.rl_Chargingcharge)
    RelativeLayout rl_Chargingcharge;
    @BindView(R.id.rl_Chargecalculation)
    RelativeLayout rl_Chargecalculation;
    @BindView(R.id.rl_Developmentsite)
    RelativeLayout rl_Developmentsite;
    @BindView(R.id.rl_Openinghours)
    RelativeLayout rl_Openinghours;
    @BindView(R.id.rl_ischarging)
    RelativeLayout rl_ischarging;
    @BindView(R.id.rl_Offer)
    RelativeLayout rl_Offer;
    /**
     * Title bar whose back arrow is the only click source for onClick other than the rows.
     */
    @BindView(R.id.titleBar)
    TitleBarLayout mTitleBar;
    @BindView(R.id.rl_jdt)
    RelativeLayout rl_jdt;

    /**
     * The layout must hold all eighteen row ids plus titleBar, or binding fails.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.question_fragment;
    }

    @Override
    protected void initData() {
        // Only the title and the back arrow are configured; no menu is set on this screen.
        mTitleBar.setTitle("充电疑难问答");
        mTitleBar.setBackVisibility(View.VISIBLE);
        // Back taps reach onClick, where the iv_back case finishes the host activity.
        mTitleBar.setBackOnClick(this);

    }

    /**
     * Every id listed here has a matching case below; an id added here without a case would fall
     * into default and do nothing.
     */
    @OnClick({R.id.rl_one, R.id.rl_jumpgun, R.id.rl_Lockgun, R.id.rl_Stopcharging,
            R.id.rl_Nonetwork, R.id.rl_nocode, R.id.rl_Requestrefund, R.id.rl_bill, R.id.rl_Notaccount, R.id.rl_Chargingrecord,
            R.id.rl_newwechat, R.id.rl_Chargingcharge, R.id.rl_Chargecalculation, R.id.rl_Developmentsite, R.id.rl_Openinghours,
            R.id.rl_ischarging, R.id.rl_Offer, R.id.rl_jdt})
    @Override
    public void onClick(View v) {
        // Declared once and assigned in each case; no extras or flags are added, so the opened
        // activity receives nothing from this screen.
        Intent intent;
        switch (v.getId()) {
            // Not in the @OnClick list; it arrives through the title bar's back listener.
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Row ids and target class names do not always match, so this switch alone defines
            // which activity each row opens.
            case R.id.rl_one:
                intent = new Intent(getActivity(), NotChargingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_jumpgun:
                intent = new Intent(getActivity(), JumpGunActivity.class);
                startActivity(intent);
                break;
            // rl_Lockgun opens LookGunActivity; check the case rather than the id name when
            // changing a row's target.
            case R.id.rl_Lockgun:
                intent = new Intent(getActivity(), LookGunActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Stopcharging:
                intent = new Intent(getActivity(), StopChargingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Nonetwork:
                intent = new Intent(getActivity(), NonetworkActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_nocode:
                intent = new Intent(getActivity(), NoCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Requestrefund:
                intent = new Intent(getActivity(), RequestrefundActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_bill:
                intent = new Intent(getActivity(), BillActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Notaccount:
                intent = new Intent(getActivity(), NotaccountActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Chargingrecord:
                intent = new Intent(getActivity(), Chargingrecord.class);
                startActivity(intent);
                break;
            case R.id.rl_newwechat:
                intent = new Intent(getActivity(), NewWeChatActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Chargingcharge:
                intent = new Intent(getActivity(), ChargingchargeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Chargecalculation:
                intent = new Intent(getActivity(), ChargecalculationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Developmentsite:
                intent = new Intent(getActivity(), DevelopmentsiteActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Openinghours:
                intent = new Intent(getActivity(), OpeninghoursActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ischarging:
                intent = new Intent(getActivity(), IsCharingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_Offer:
                intent = new Intent(getActivity(), OfferActivity.class);
                startActivity(intent);
                break;
            // Last row, handled the same way as the others.
            case R.id.rl_jdt:
                intent = new Intent(getActivity(), JdtActivity.class);
                startActivity(intent);
                break;
            // Reached by any id without a case, including taps on the title bar body if it ever
            // routes here.
            default:
                break;
        }
    }
}
