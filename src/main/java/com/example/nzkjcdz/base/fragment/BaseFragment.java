/*
 * Base fragment that inflates the layout a subclass names, binds it with ButterKnife, runs the
 * subclass init hooks in a fixed order, and then schedules getNetworkRequest 300 ms later on a
 * Handler that onDestroyView clears. onHiddenChanged, onPause and onResume switch
 * fitsSystemWindows on the root view, so only a visible, resumed fragment takes the status bar
 * insets. The switch methods hide this fragment and then either add the target into a container
 * (R.id.set unless an id is given) or show it if it is already added. They differ only in
 * animations and back stack entries. Toast, status bar and back stack helpers sit on top of this.
 */
package com.example.nzkjcdz.base.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.app.App;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onCreateView and released in onDestroyView, so it is only valid between those two
     * callbacks.
     */
    private Unbinder mBind;
    protected View rootView;
    /**
     * Created after the init hooks run; onDestroyView clears its queue and sets it back to null.
     */
    protected Handler mHandler;
    /**
     * Private and never reassigned here, so the inset toggling below depends only on the API level
     * and on rootView being non-null.
     */
    private boolean isExtend = true; // 是否拉伸布局

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view; passing container
        // still gives the root its layout params.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding must come after inflation and before the hooks, so that fields bound by
        // subclasses are ready inside initView and initData.
        mBind = ButterKnife.bind(this, rootView);
        // Runs initView(), then initView(savedInstanceState), then initData(); subclasses may
        // override either initView.
        initView();
        initView(savedInstanceState);
        initData();
        mHandler = new Handler();
        // The request starts 300 ms after view creation. If the view is destroyed first,
        // onDestroyView removes the pending runnable and the request never runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNetworkRequest();
            }
        }, 300);
        return rootView;
    }

    protected void initView() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * No-op by default; subclasses put the first data load here.
     */
    protected void getNetworkRequest() {
    }

    protected abstract void initData();

    protected abstract int getLayoutResource();

    /**
     * 处理 view 吸附状态栏
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public void onHiddenChanged(boolean hidden) {
        // A hide or show transaction does not pause a fragment, so this is where a hidden fragment
        // stops taking insets and a shown one takes them again. requestApplyInsets needs API 20
        // (KITKAT_WATCH), and it makes the system dispatch the insets again.
        if (isExtend && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && rootView != null) {
            if (hidden) {
                rootView.setFitsSystemWindows(false);
            } else {
                rootView.setFitsSystemWindows(true);
            }
            rootView.requestApplyInsets();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public void onPause() {
        // Dropped on pause and restored in onResume, so a fragment in the background does not keep
        // the status bar padding.
        if (isExtend && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && rootView != null) {
            rootView.setFitsSystemWindows(false);
            rootView.requestApplyInsets();
        }
        super.onPause();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public void onResume() {
        if (isExtend && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && rootView != null) {
            rootView.setFitsSystemWindows(true);
            rootView.requestApplyInsets();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView so that bound views are released with the view.
        mBind.unbind();
        if (mHandler != null) {
            // A null token removes every pending post, including the delayed getNetworkRequest.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    // 获取状态栏高度
    protected int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no such dimen, so the method then returns
        // 0 and not a height.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root, so taps on empty areas do not fall
        // through to views behind this fragment.
        return true;
    }

    /**
     * finish this fragment
     */
    public void finishFragment() {
        // Pops the top entry of the activity's support manager, undoing the last switch that was
        // added to the back stack.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void finishFragment(String nameFragment) {
        // Pops back through the entry with this name and, being inclusive, pops that entry too.
        // The name is the one given to switchContentAndAddToBackStack(fragment, name).
        getFragmentManager().popBackStack(nameFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Shows a centered toast built from R.layout.toastcolor, with s placed in tv_toastcolor and
     * the default short duration.
     */
    protected void SetToastColor(String s) {

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.toastcolor, null);
        Toast toast = new Toast(getContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = (TextView) view.findViewById(R.id.tv_toastcolor);
        textView.setText(s);
        toast.show();
    }

    /**
     * 快速弹出提示
     *
     * @param msg 需要提示的文本
     */
    protected void showToast(String msg) {
        // Uses the application instance as the context, so the toast does not depend on this
        // fragment still being attached.
        Toast toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showLongToast(String msg) {
        Toast toast = Toast.makeText(App.getInstance(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 达到状态栏和标题栏融为一体效果
     */
    protected void setStatusBar() {
        // The light status bar flag needs API 23. setSystemUiVisibility replaces all the current
        // flags with that single flag.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void switchContentAndAddToBackStack(Fragment fragment, @IdRes int viewId) {
        // Switching to itself would hide the only visible fragment, so it returns without doing
        // anything.
        if (this == fragment) {
            return;
        }

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop enter and pop exit, so a back press plays the
        // reverse slide.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.addToBackStack(null);
        // The current fragment is only hidden and never removed, so popping the entry shows it
        // again with its state kept. An already added target is only shown, not added a second
        // time.
        if (!fragment.isAdded()) {
            transaction.hide(this).add(viewId, fragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attaches the consuming touch listener from onTouch to every fragment's root view.
        view.setOnTouchListener(this);
    }

    /**
     * 切换Fragment并添加到回退栈
     *
     * @param fragment 目标Fragment
     */
    public void switchContentAndAddToBackStack(Fragment fragment) {
        if (this == fragment) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.addToBackStack(null);
        if (!fragment.isAdded()) {
            transaction.hide(this).add(R.id.set, fragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

    /**
     * 切换Fragment并以指定名称添加到回退栈
     *
     * @param fragment     目标Fragment
     * @param nameFragment 回退栈名称及Fragment标签
     */
    public void switchContentAndAddToBackStack(Fragment fragment, String nameFragment) {
        if (this == fragment) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        // The name is both the back stack entry name and the fragment tag, so finishFragment(name)
        // can pop back to it and findFragmentByTag can find the fragment.
        transaction.addToBackStack(nameFragment);
        if (!fragment.isAdded()) {
            transaction.hide(this).add(R.id.set, fragment, nameFragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

    /**
     * 切换Fragment并添加到回退栈，切换没有动画
     *
     * @param fragment 目标Fragment
     */
    public void switchContentAndAddToBackStackNoAnimation(Fragment fragment) {
        if (this == fragment) {
            return;
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Same as the one-argument switch, but with no custom animations.
        transaction.addToBackStack(null);
        if (!fragment.isAdded()) {
            transaction.hide(this).add(R.id.set, fragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

    /**
     * 切换Fragment，不添加到回退栈
     *
     * @param fragment 目标Fragment
     */
    public void switchContent(Fragment fragment) {
        if (this == fragment) {
            return;
        }
        // Nothing is added to the back stack, so pressing back will not show this hidden fragment
        // again.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        if (!fragment.isAdded()) {
            transaction.hide(this).add(R.id.set, fragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

    /**
     * 切换Fragment，没有动画
     *
     * @param fragment 目标Fragment
     */
    public void switchContentNoAnimation(Fragment fragment) {
        if (this == fragment) {
            return;
        }
        // No animations and no back stack entry; the hidden fragment stays hidden until something
        // shows it.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.hide(this).add(R.id.set, fragment).commit();
        } else {
            transaction.hide(this).show(fragment).commit();
        }
    }

}
