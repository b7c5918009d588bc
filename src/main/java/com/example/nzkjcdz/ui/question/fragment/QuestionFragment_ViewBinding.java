/*
 * Connects a QuestionFragment to the views of its layout: the constructor finds the title bar and
 * eighteen RelativeLayout rows by id under the given root view. It writes each view into the
 * matching fragment field and gives every row a debouncing click listener that calls the
 * fragment's single onClick. It also keeps its own reference to each clickable row, so that unbind
 * can later remove the listeners and clear every reference. Calls must come in order: the
 * constructor once, then unbind once. A second unbind throws IllegalStateException.
 */
package com.example.nzkjcdz.ui.question.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.view.TitleBarLayout;

public class QuestionFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, and that null is how a repeat unbind is
     * detected.
     */
    private QuestionFragment target;

    /**
     * These eighteen fields hold the same views as the fragment's rl_ fields. unbind nulls the
     * fragment's fields first and still needs these copies to detach the listeners.
     */
    private View rlOneView;
    private View rlJumpgunView;
    private View rlLockgunView;
    private View rlStopchargingView;
    private View rlNocodeView;
    private View rlNonetworkView;
    private View rlRequestrefundView;
    private View rlBillView;
    private View rlNotaccountView;
    private View rlChargingrecordView;
    private View rlNewwechatView;
    private View rlChargingchargeView;
    private View rlChargecalculationView;
    private View rlDevelopmentsiteView;
    private View rlOpeninghoursView;
    private View rlIschargingView;
    private View rlOfferView;
    private View rlJdtView;

    /**
     * Must run on the UI thread. Each required lookup throws if the id is not found under source,
     * and the description string names the missing field and method in that error.
     */
    @UiThread
    public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
        this.target = target;

        // Reused scratch variable: each block below reassigns it to the next row before casting,
        // saving and wiring it.
        View view;
        // The title bar gets no listener and no saved reference, so unbind only nulls the fragment
        // field for it.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBarLayout.class);
        // The lookup runs in two steps: find the plain View, then castView checks that it is a
        // RelativeLayout and fails with the field name if it is some other type.
        view = Utils.findRequiredView(source, R.id.rl_one, "field 'rl_one' and method 'onClick'");
        target.rl_one = Utils.castView(view, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
        rlOneView = view;
        // The debouncing listener ignores further clicks until its reset runs on the main thread,
        // so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every row forwards to the same fragment method, so onClick must tell the rows
                // apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_jumpgun, "field 'rl_jumpgun' and method 'onClick'");
        target.rl_jumpgun = Utils.castView(view, R.id.rl_jumpgun, "field 'rl_jumpgun'", RelativeLayout.class);
        rlJumpgunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Lockgun, "field 'rl_Lockgun' and method 'onClick'");
        target.rl_Lockgun = Utils.castView(view, R.id.rl_Lockgun, "field 'rl_Lockgun'", RelativeLayout.class);
        rlLockgunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Stopcharging, "field 'rl_Stopcharging' and method 'onClick'");
        target.rl_Stopcharging = Utils.castView(view, R.id.rl_Stopcharging, "field 'rl_Stopcharging'", RelativeLayout.class);
        rlStopchargingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nocode, "field 'rl_nocode' and method 'onClick'");
        target.rl_nocode = Utils.castView(view, R.id.rl_nocode, "field 'rl_nocode'", RelativeLayout.class);
        rlNocodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Nonetwork, "field 'rl_Nonetwork' and method 'onClick'");
        target.rl_Nonetwork = Utils.castView(view, R.id.rl_Nonetwork, "field 'rl_Nonetwork'", RelativeLayout.class);
        rlNonetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Requestrefund, "field 'rl_Requestrefund' and method 'onClick'");
        target.rl_Requestrefund = Utils.castView(view, R.id.rl_Requestrefund, "field 'rl_Requestrefund'", RelativeLayout.class);
        rlRequestrefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bill, "field 'rl_bill' and method 'onClick'");
        target.rl_bill = Utils.castView(view, R.id.rl_bill, "field 'rl_bill'", RelativeLayout.class);
        rlBillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Notaccount, "field 'rl_Notaccount' and method 'onClick'");
        target.rl_Notaccount = Utils.castView(view, R.id.rl_Notaccount, "field 'rl_Notaccount'", RelativeLayout.class);
        rlNotaccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Chargingrecord, "field 'rl_Chargingrecord' and method 'onClick'");
        target.rl_Chargingrecord = Utils.castView(view, R.id.rl_Chargingrecord, "field 'rl_Chargingrecord'", RelativeLayout.class);
        rlChargingrecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_newwechat, "field 'rl_newwechat' and method 'onClick'");
        target.rl_newwechat = Utils.castView(view, R.id.rl_newwechat, "field 'rl_newwechat'", RelativeLayout.class);
        rlNewwechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Chargingcharge, "field 'rl_Chargingcharge' and method 'onClick'");
        target.rl_Chargingcharge = Utils.castView(view, R.id.rl_Chargingcharge, "field 'rl_Chargingcharge'", RelativeLayout.class);
        rlChargingchargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Chargecalculation, "field 'rl_Chargecalculation' and method 'onClick'");
        target.rl_Chargecalculation = Utils.castView(view, R.id.rl_Chargecalculation, "field 'rl_Chargecalculation'", RelativeLayout.class);
        rlChargecalculationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Developmentsite, "field 'rl_Developmentsite' and method 'onClick'");
        target.rl_Developmentsite = Utils.castView(view, R.id.rl_Developmentsite, "field 'rl_Developmentsite'", RelativeLayout.class);
        rlDevelopmentsiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Openinghours, "field 'rl_Openinghours' and method 'onClick'");
        target.rl_Openinghours = Utils.castView(view, R.id.rl_Openinghours, "field 'rl_Openinghours'", RelativeLayout.class);
        rlOpeninghoursView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_ischarging, "field 'rl_ischarging' and method 'onClick'");
        target.rl_ischarging = Utils.castView(view, R.id.rl_ischarging, "field 'rl_ischarging'", RelativeLayout.class);
        rlIschargingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_Offer, "field 'rl_Offer' and method 'onClick'");
        target.rl_Offer = Utils.castView(view, R.id.rl_Offer, "field 'rl_Offer'", RelativeLayout.class);
        rlOfferView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // This is the last row. Adding a row takes a saved-view field, one block like this, and a
        // matching null and listener removal in unbind; otherwise the listener outlives unbind.
        view = Utils.findRequiredView(source, R.id.rl_jdt, "field 'rl_jdt' and method 'onClick'");
        target.rl_jdt = Utils.castView(view, R.id.rl_jdt, "field 'rl_jdt'", RelativeLayout.class);
        rlJdtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * CallSuper requires any override to call this method. The target is copied to a local and
     * this.target is nulled before any clearing, so a second call fails at the null check, not
     * partway through.
     */
    @Override
    @CallSuper
    public void unbind() {
        QuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the fragment's references to every bound view, the title bar included, so any use
        // of them after unbind sees null.
        target.mTitleBar = null;
        target.rl_one = null;
        target.rl_jumpgun = null;
        target.rl_Lockgun = null;
        target.rl_Stopcharging = null;
        target.rl_nocode = null;
        target.rl_Nonetwork = null;
        target.rl_Requestrefund = null;
        target.rl_bill = null;
        target.rl_Notaccount = null;
        target.rl_Chargingrecord = null;
        target.rl_newwechat = null;
        target.rl_Chargingcharge = null;
        target.rl_Chargecalculation = null;
        target.rl_Developmentsite = null;
        target.rl_Openinghours = null;
        target.rl_ischarging = null;
        target.rl_Offer = null;
        target.rl_jdt = null;

        // Listener removal has to use the saved views because the fragment fields are already
        // null. Each anonymous listener holds the target, so clearing it breaks the
        // view-to-fragment link before the saved reference is dropped.
        rlOneView.setOnClickListener(null);
        rlOneView = null;
        rlJumpgunView.setOnClickListener(null);
        rlJumpgunView = null;
        rlLockgunView.setOnClickListener(null);
        rlLockgunView = null;
        rlStopchargingView.setOnClickListener(null);
        rlStopchargingView = null;
        rlNocodeView.setOnClickListener(null);
        rlNocodeView = null;
        rlNonetworkView.setOnClickListener(null);
        rlNonetworkView = null;
        rlRequestrefundView.setOnClickListener(null);
        rlRequestrefundView = null;
        rlBillView.setOnClickListener(null);
        rlBillView = null;
        rlNotaccountView.setOnClickListener(null);
        rlNotaccountView = null;
        rlChargingrecordView.setOnClickListener(null);
        rlChargingrecordView = null;
        rlNewwechatView.setOnClickListener(null);
        rlNewwechatView = null;
        rlChargingchargeView.setOnClickListener(null);
        rlChargingchargeView = null;
        rlChargecalculationView.setOnClickListener(null);
        rlChargecalculationView = null;
        rlDevelopmentsiteView.setOnClickListener(null);
        rlDevelopmentsiteView = null;
        rlOpeninghoursView.setOnClickListener(null);
        rlOpeninghoursView = null;
        rlIschargingView.setOnClickListener(null);
        rlIschargingView = null;
        rlOfferView.setOnClickListener(null);
        rlOfferView = null;
        rlJdtView.setOnClickListener(null);
        rlJdtView = null;
    }
}
