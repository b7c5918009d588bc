/*
 * Hosts the invoice history list: initData puts an InvoiceListFragment into the R.id.set container
 * of the activity_charge_history layout, and the activity itself has no title bar or click
 * handling.
 */
package com.example.nzkjcdz.ui.invoicebillhistory.activity;

import android.view.View;

import com.example.nzkjcdz.R;
import com.example.nzkjcdz.base.activity.BaseActivity;
import com.example.nzkjcdz.ui.invoicebillhistory.fragment.InvoiceListFragment;

//发票记录
public class MyInvoiceHistoryActivity extends BaseActivity {

    @Override
    protected void initData() {
        getSupportFragmentManager().beginTransaction().replace(R.id.set, new InvoiceListFragment()).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_history;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
