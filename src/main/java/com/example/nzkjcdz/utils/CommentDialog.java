/*
 * A dialog fragment with a text box and a submit button. Pressing submit passes the trimmed text
 * to the DismissListener and leaves the dialog open, so the caller must close it.
 */
package com.example.nzkjcdz.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.nzkjcdz.R;

/**
 * 评论输入框：点发表把输入交给 DismissListener，由调用方在发表成功后关闭
 */
public class CommentDialog extends DialogFragment {

    /**
     * Optional; with no listener set, pressing submit does nothing.
     */
    private DismissListener dismissListener;

    public interface DismissListener {
        void onDismissComplete(String msg);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {
                    // The text is trimmed, so input made only of whitespace arrives as an empty
                    // string; checking for empty input is up to the listener.
                    dismissListener.onDismissComplete(et_content.getText().toString().trim());
                }
            }
        });
        return view;
    }
}
