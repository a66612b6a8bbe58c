/*
 * Popup at the bottom that lists ShowReallyHintBean options and reports the tapped one to a
 * listener. The list is fixed in the constructor, and each row shows the bean's title and an
 * optional colour resource. Only beans with isClick set trigger the callback, and only those taps
 * close the popup. Callers can store string parameters with show(String[]) and read them back with
 * getParams().
 */
package com.garnoza.county.user.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.county.R;
import com.garnoza.county.user.bean.ShowReallyHintBean;
import com.garnoza.county.user.listenter.IReallyHintClickSectionListener;

import java.util.List;

/**
 * 类名：ReallyHintPopWindowFromBottom
 * 功能：从底部弹出的选项列表对话框
 */
public class ReallyHintPopWindowFromBottom extends PopupWindow {

    private Context context;
    private IReallyHintClickSectionListener iReallyHintClickSectionListener;
    private View conentView;
    private LayoutInflater inflater;
    private List<ShowReallyHintBean> showChooseBeanList;
    /**
     * Public, and set only by show(String[]); the other show methods keep whatever value was
     * stored before.
     */
    public String[] params; //  缓存下参数

    public ReallyHintPopWindowFromBottom(Context context, List<ShowReallyHintBean> showChooseBeanList, IReallyHintClickSectionListener iReallyHintClickSectionListener) {
        this.context = context;
        this.showChooseBeanList = showChooseBeanList;
        this.iReallyHintClickSectionListener = iReallyHintClickSectionListener;
        init(0);
    }

    /**
     * cancelBtnColor is a colour resource id; the other constructor passes 0, which keeps the
     * layout's own cancel colour.
     */
    public ReallyHintPopWindowFromBottom(Context context, List<ShowReallyHintBean> showChooseBeanList, IReallyHintClickSectionListener iReallyHintClickSectionListener, int cancelBtnColor) {
        this.context = context;
        this.showChooseBeanList = showChooseBeanList;
        this.iReallyHintClickSectionListener = iReallyHintClickSectionListener;
        init(cancelBtnColor);
    }

    public void init(int cancelBtnColor) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.layout_really_hint_pop, null);

        TextView tv_cancel = (TextView) conentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only positive values are read as a colour resource, so 0 leaves the layout's colour.
        if (cancelBtnColor > 0) {
            tv_cancel.setTextColor(context.getResources().getColor(cancelBtnColor));
        }

        RelativeLayout rl_cancel = (RelativeLayout) conentView.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ListView list = (ListView) conentView.findViewById(R.id.listview);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowReallyHintBean showReallyHintBean = showChooseBeanList.get(position);
                // Rows whose bean has isClick false ignore the tap and leave the popup open. With
                // no listener a tap also does nothing, and the listener runs before dismiss.
                if (showReallyHintBean.isClick && iReallyHintClickSectionListener != null) {
                    iReallyHintClickSectionListener.onClickListener(showReallyHintBean);
                    dismiss();
                }
            }
        });
        // With a null list no adapter is set and the ListView stays empty; getCount below also
        // guards against null.
        if (showChooseBeanList != null) {
            list.setAdapter(new ReallyHintAdapter());
        }
        // 设置弹出窗体的View
        setContentView(conentView);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        setFocusable(true);
        //设置点击menu以外其他地方以及返回键退出
        setOutsideTouchable(true);
        update();
        // Partly transparent black fills the popup's background behind the inflated list layout.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        setBackgroundDrawable(dw);
    }

    /**
     * Requires the context to be an Activity, since it is cast to reach the decor view.
     */
    public void show() {
        Activity activity = (Activity) context;
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Params are stored before showing, so they can be read through getParams() while the popup is
     * up and after it closes.
     */
    public void show(String[] params) {
        this.params = params;
        show();
    }

    public String[] getParams(){
        return params;
    }

    private class ReallyHintAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return showChooseBeanList == null ? 0 : showChooseBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row view when the ListView passes one and inflates only for new
            // rows.
            if (view == null) {
                view = inflater.inflate(R.layout.item_really_hint_pop, null);
            }
            final ShowReallyHintBean showChooseBean = showChooseBeanList.get(i);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
            tv_text.setText(showChooseBean.title);
            // A bean colour of 0 keeps the row layout's text colour; positive values are read as
            // colour resource ids.
            if (showChooseBean.color > 0) {
                tv_text.setTextColor(context.getResources().getColor(showChooseBean.color));
            }
            return view;
        }
    }

}
