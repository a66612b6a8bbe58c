/*
 * A full-screen popup that lists report reasons. Tapping one of the first four rows passes that
 * row's text to the ReportCallBack and closes the popup. The fifth row opens a dialog where the
 * user types their own reason, and the dismiss row only closes the popup. If no callback has been
 * set, picking a reason just closes the popup without reporting.
 */
package com.garnoza.county.umeng;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.util.Tools;

public class ReportPop extends PopupWindow implements View.OnClickListener {
    private View view;
    private Context context;
    private ReportCallBack callBack;
    private TextView repore_1, repore_2, repore_3, repore_4, repore_5, repore_dissmiss;

    public ReportPop(Context context) {
        super();
        this.context = context;
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // -1 equals MATCH_PARENT, so the popup covers the whole window in both directions.
        setWidth(-1);
        setHeight(-1);
        setClippingEnabled(false);
        // A fully transparent background is set because PopupWindow needs a background drawable to
        // close on outside touches and the back key on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
        initView();
    }

    public void setCallBack(ReportCallBack callBack) {
        this.callBack = callBack;
    }

    private void initView() {
        // The layout is inflated with no parent because setContentView attaches it to the popup.
        view = LayoutInflater.from(context).inflate(R.layout.pop_report, null);
        setContentView(view);
        repore_1 = (TextView) view.findViewById(R.id.repore_1);
        repore_2 = (TextView) view.findViewById(R.id.repore_2);
        repore_3 = (TextView) view.findViewById(R.id.repore_3);
        repore_4 = (TextView) view.findViewById(R.id.repore_4);
        repore_5 = (TextView) view.findViewById(R.id.repore_5);
        repore_dissmiss = (TextView) view.findViewById(R.id.repore_dissmiss);

        repore_1.setOnClickListener(this);
        repore_2.setOnClickListener(this);
        repore_3.setOnClickListener(this);
        repore_4.setOnClickListener(this);
        repore_5.setOnClickListener(this);
        repore_dissmiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repore_1:
                if (callBack != null) {
                    callBack.setReport(repore_1.getText().toString());
                }
                dismiss();
                break;
            case R.id.repore_2:
                if (callBack != null) {
                    callBack.setReport(repore_2.getText().toString());
                }
                dismiss();
                break;
            case R.id.repore_3:
                if (callBack != null) {
                    callBack.setReport(repore_3.getText().toString());
                }
                dismiss();
                break;
            case R.id.repore_4:
                if (callBack != null) {
                    callBack.setReport(repore_4.getText().toString());
                }
                dismiss();
                break;

            case R.id.repore_5:
                // This row does not dismiss the popup. It stays under the input dialog until a
                // non-empty reason is confirmed.
                setTip_Off();
                break;

            case R.id.repore_dissmiss:
                dismiss();
                break;
        }
    }

    public void setTip_Off() {
        // show() comes first so the dialog window exists; the layout set right after it replaces
        // the dialog's default content.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_exit);
        TextView title = (TextView) dialog.getWindow().findViewById(R.id.title);
        title.setVisibility(View.GONE);
        final EditText et_title = (EditText) dialog.getWindow().findViewById(R.id.et_title);
        et_title.setVisibility(View.VISIBLE);
        // AlertDialog windows carry ALT_FOCUSABLE_IM, which keeps the soft keyboard from
        // appearing. Clearing it lets the EditText open the keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        Tools.showInputMethod(et_title);
        dialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_title.getText().toString();
                // An empty reason only shows a toast, and both the dialog and the popup stay open
                // for another try.
                if (TextUtils.isEmpty(content)) {
                    DMG.showNoamlToast(context.getString(R.string.tv_79));
                } else {
                    Tools.hideInputMethod(et_title);
                    if (callBack != null) {
                        callBack.setReport(content);
                    }
                    // A confirmed reason closes the popup as well as the dialog, so both layers go
                    // away together.
                    ReportPop.this.dismiss();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Receives the reason text, either a row's label or the user's typed text. ReportImpl
     * implements it.
     */
    public interface ReportCallBack {
        void setReport(String content);
    }
}
