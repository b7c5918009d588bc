/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a two-page ViewPager
 * of site fragments, with radio buttons that follow the current page. onCreateDialog inflates the
 * layout into view, looks up the pager and radio buttons, and calls initFragment to fill the
 * pager. onCreateView returns that same view, so onCreateDialog must run first. Both pages get one
 * shared argument Bundle.
 */
package com.example.nzkjcdz.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.fragment.BaseFragment;
import com.example.nzkjcdz.ui.site.adapter.MyFragmentAdapter;
import com.example.nzkjcdz.ui.site.fragment.CommentFragment;
import com.example.nzkjcdz.ui.site.fragment.SiteDetailsFragment;
import com.example.nzkjcdz.ui.site.fragment.SiteElectricFragment123;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyDialogFragment extends DialogFragment {

    /**
     * Pages in pager order: index 0 is the details fragment and index 1 the electric fragment.
     */
    List<BaseFragment> fragmentList = new ArrayList<>();
    private Dialog dialog;
    private ViewPager mViewPager;
    private RadioGroup rg;
    private RadioButton radio_yx;
    private RadioButton radio_wx;
    private SiteDetailsFragment siteDetailsFragment;
    private SiteElectricFragment123 siteElectricFragment;
    private CommentFragment commentFragment;
    private View view;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(getActivity()).create();
        // The keyboard starts hidden, and the window resizes when the keyboard appears instead of
        // being covered by it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        view = View.inflate(getActivity(), R.layout.dialog_coupon, null);
        // Zero spacing keeps the inflated layout flush with the dialog window's edges.
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(true);

        getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // MATCH_PARENT width and BOTTOM gravity make the dialog span the screen width and sit at
        // the bottom edge.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);

        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        rg = (RadioGroup) view.findViewById(R.id.rg);
        radio_yx = (RadioButton) view.findViewById(R.id.radio_yx);
        radio_wx = (RadioButton) view.findViewById(R.id.radio_wx);
        // initFragment uses mViewPager, rg and both radio buttons, so it must run after the
        // lookups above.
        initFragment();
        return dialog;
    }

    /**
     * 对话框的布局也作为本 Fragment 的 view，子 FragmentManager 才能在其中找到 ViewPager
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return view;
    }

    private void initFragment() {

            siteDetailsFragment = new SiteDetailsFragment();
            siteElectricFragment = new SiteElectricFragment123();
            // Both pages receive this same Bundle, holding siteId and name.
            Bundle bundle = new Bundle();
            bundle.putString("siteId", "11111");
            bundle.putString("name", "0");
            siteDetailsFragment.setArguments(bundle);
            siteElectricFragment.setArguments(bundle);
            fragmentList.add(siteDetailsFragment);
            fragmentList.add(siteElectricFragment);


        // The adapter is built on the child fragment manager, so the pages belong to this dialog
        // fragment rather than to the activity.
        MyFragmentAdapter adapter = new MyFragmentAdapter (getChildFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // A limit of 2 is at least the page count minus one, so neither page is destroyed while
        // the other is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 checks radio_wx and page 1 checks radio_yx; any other position leaves the
                // radio group unchanged.
                if (position == 0) {
                    radio_wx.setChecked(true);
                } else if (position == 1) {
                    radio_yx.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            }
        });
        mViewPager.setCurrentItem(0);
    }
}
