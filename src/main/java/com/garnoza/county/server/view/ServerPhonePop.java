/*
 * A full-screen popup that lists up to three phone numbers from the given list in list order.
 * Tapping a number passes its displayed text to the TelPhoneAciton set through setTelAction and
 * then dismisses the popup; tapping the close area only dismisses it. The rows and dividers are
 * set once in the constructor, so changing the list afterwards does not update the popup.
 */
package com.garnoza.county.server.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garnoza.county.R;

import java.util.List;

public class ServerPhonePop extends PopupWindow implements View.OnClickListener {
    private View view;
    private LinearLayout item_service_close;
    private TextView item_service_phone_1;
    private TextView item_service_phone_2;
    private TextView item_service_phone_3;
    private Context context;
    private List<String> telephone;
    private View item_service_view_1;
    private View item_service_view_2;
    /**
     * Optional; without it a number tap just closes the popup.
     */
    private TelPhoneAciton telPhoneAciton;

    public void setTelAction(TelPhoneAciton telAction) {
        this.telPhoneAciton = telAction;
    }
    public interface TelPhoneAciton{
        void setTelPhone(String telPhone);
    }
    public ServerPhonePop(Context context, List<String> telephone) {
        this.context = context;
        this.telephone = telephone;
        setTouchable(true);
        // Focusable, touchable outside and a transparent background drawable together let a touch
        // outside the content close the popup, since a PopupWindow needs a background to dismiss
        // on outside touches on older Android versions.
        setFocusable(true);
        setOutsideTouchable(true);
        setClippingEnabled(false);
        // Both dimensions match the parent, so the inflated layout covers the whole window, and
        // clipping is off so it can extend past screen edges.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        initView();
    }

    private void initView() {
        // With a null parent the root's XML layout params are ignored; the size comes only from
        // setWidth and setHeight.
        view = LayoutInflater.from(context).inflate(R.layout.item_server_phone, null);
        setContentView(view);
        item_service_close = (LinearLayout) view.findViewById(R.id.item_service_close);
        item_service_close.setOnClickListener(this);
        item_service_phone_1 = (TextView) view.findViewById(R.id.item_service_phone_1);
        item_service_phone_2 = (TextView) view.findViewById(R.id.item_service_phone_2);
        item_service_phone_3 = (TextView) view.findViewById(R.id.item_service_phone_3);
        item_service_phone_1.setOnClickListener(this);
        item_service_phone_2.setOnClickListener(this);
        item_service_phone_3.setOnClickListener(this);
        item_service_view_1 = view.findViewById(R.id.item_service_view_1);
        item_service_view_2 = view.findViewById(R.id.item_service_view_2);

        // A null or empty list changes nothing, so every row keeps its state from the layout.
        if (telephone != null) {
            if (telephone.size() > 0) {
                item_service_phone_1.setText(telephone.get(0));
                item_service_phone_1.setVisibility(View.VISIBLE);
                // Both dividers are hidden first, and the later branches turn each one back on
                // only when a row after it exists. Example: with two numbers, rows 1 and 2 are
                // visible, divider 1 is visible, divider 2 is gone, and row 3 keeps its layout
                // state.
                item_service_view_1.setVisibility(View.GONE);
                item_service_view_2.setVisibility(View.GONE);
            }
            if (telephone.size() > 1) {
                item_service_phone_2.setText(telephone.get(1));
                item_service_phone_2.setVisibility(View.VISIBLE);
                item_service_view_1.setVisibility(View.VISIBLE);
            }
            if (telephone.size() > 2) {
                item_service_phone_3.setText(telephone.get(2));
                item_service_phone_3.setVisibility(View.VISIBLE);
                item_service_view_2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The number is read back from the TextView, so the callback receives exactly the text
        // that was shown.
        switch (v.getId()) {
            case R.id.item_service_close:
                dismiss();
                break;
            case R.id.item_service_phone_1:
                if (telPhoneAciton != null) {
                    telPhoneAciton.setTelPhone(item_service_phone_1.getText().toString());
                }
                dismiss();
                break;
            case R.id.item_service_phone_2:
                if (telPhoneAciton != null) {
                    telPhoneAciton.setTelPhone(item_service_phone_2.getText().toString());
                }
                dismiss();
                break;
            case R.id.item_service_phone_3:
                if (telPhoneAciton != null) {
                    telPhoneAciton.setTelPhone(item_service_phone_3.getText().toString());
                }
                dismiss();
                break;
        }
    }
}
