/*
 * A full-screen dialog for editing news channels. It builds one flat list of header rows and
 * channel rows from the two lists passed to newInstance, shows that list in a four-column grid,
 * and lets the user drag channels within and between the selected and unselected sections. Drag
 * callbacks come back through the OnChannelDragListener methods, which reorder mDatas and set the
 * adapter's change flag. City rows are appended later, when an address request returns. On
 * dismiss, the channels are split by item type into top_list and bom_list, which the caller reads
 * through getChannelList and getBom_list.
 */
package com.garnoza.county.home.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garnoza.county.R;
import com.garnoza.county.home.adapter.NewChannelAdapter;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.listener.ItemDragHelperCallBack;
import com.garnoza.county.home.listener.OnChannelDragListener;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.CityModel;
import com.garnoza.county.user.bean.ProvinceBean;
import com.garnoza.county.user.mode.UserModelImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑新闻频道
 */
public class NewChannelDialogFragment extends DialogFragment implements OnChannelDragListener {
    /**
     * Adapter over mDatas; its public isChange flag is what isChange() reports.
     */
    private NewChannelAdapter mAdapter;
    /**
     * Drives the drag gestures; it is attached to the grid in processLogic and started from
     * onStarDrag.
     */
    private ItemTouchHelper mHelper;
    private View rootView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    //存放所有频道数据
    private List<Channel> mDatas = new ArrayList<Channel>();
    /**
     * Filled in onDismiss with every row of type 3, in list order, and read through
     * getChannelList.
     */
    private List<Channel> top_list = new ArrayList<Channel>();
    /**
     * Filled in onDismiss with every row of type 4, in list order, and read through getBom_list.
     */
    private List<Channel> bom_list = new ArrayList<Channel>();


    public List<Channel> getBom_list() {
        return bom_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a full-screen black theme without a title bar instead of the default floating
        // dialog look.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the slide
        // animation is only set when a window exists.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);
        }
        rootView = inflater.inflate(R.layout.fragment_channel, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        processLogic();
        initTitle();
    }

    private void initTitle() {
        ImageView iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.news_channel));
    }

    /**
     * The lists are stored under dataSelected and dataUnselected and read back in processLogic.
     * Both must be Serializable implementations such as ArrayList, or the casts throw
     * ClassCastException.
     */
    public static NewChannelDialogFragment newInstance(List<Channel> myChannelList, List<Channel>
            otherChannelList) {
        NewChannelDialogFragment dialogFragment = new NewChannelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataSelected", (Serializable) myChannelList);
        bundle.putSerializable("dataUnselected", (Serializable) otherChannelList);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    //为每个频道设置类型
    private void setDataType(List<Channel> datas, int type) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setItemType(type);
        }
    }

    /**
     * Builds mDatas in a fixed order: header type 1, then the selected channels as type 3. Header
     * type 2 and the unselected channels as type 4 follow only if any unselected ones exist.
     * Header type 5 comes last, and loadCityData appends type 6 rows after it. For example, 5
     * selected and 3 unselected give 1+5+1+3+1 = 11 rows; with 0 unselected, header 2 is left out
     * and there are 7.
     */
    private void processLogic() {
        mDatas.add(new Channel(1, "我的频道", "", ""));
        Bundle bundle = getArguments();
        List<Channel> selectedDatas = (List<Channel>) bundle.getSerializable("dataSelected");
        List<Channel> unselectedDatas = (List<Channel>) bundle.getSerializable("dataUnselected");
        // Both lists are typed here, before the null and empty check below, so both arguments must
        // be non-null.
        setDataType(selectedDatas, 3);
        setDataType(unselectedDatas, 4);
        mDatas.addAll(selectedDatas);
        if (unselectedDatas != null && unselectedDatas.size() > 0) {
            mDatas.add(new Channel(2, "频道推荐", "", ""));
            mDatas.addAll(unselectedDatas);
        }
        mDatas.add(new Channel(5, "城市频道", "", ""));
        mAdapter = new NewChannelAdapter(this.getContext(), mDatas);
        // Four columns. Channel rows fill one cell each, and every other row takes a whole line.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // 设置焦点
        mRecyclerView.setFocusable(false);
        //设置header类型item占四列
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 3 and 4 take one of the four columns. Headers, city rows and any other
                // type span all four.
                int type = mAdapter.getItemViewType(position);
                if (type == 4
                        || type == 3) {
                    return 1;
                }
                return 4;
            }
        });
        // The callback receives this fragment, so drag results arrive as onItemMove,
        // onMoveToMyChannel or onMoveToOtherChannel.
        ItemDragHelperCallBack callBack = new ItemDragHelperCallBack(this);
        mHelper = new ItemTouchHelper(callBack);
        mAdapter.setOnChannelDragListener(this);
        mHelper.attachToRecyclerView(mRecyclerView);
        // Asynchronous: the city rows appear after the request returns, not before the dialog is
        // first drawn.
        loadCityData();
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * The lists are filled before the external listener runs, so that listener can already read
     * getChannelList and getBom_list.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == 3) {
                Channel channel = mDatas.get(i);
                top_list.add(channel);
            } else if (mDatas.get(i).getItemType() == 4) {
                Channel channel = mDatas.get(i);
                bom_list.add(channel);
            }
        }

        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public List<Channel> getChannelList() {
        return top_list;
    }

    /**
     * True once any move callback has run.
     */
    public boolean isChange() {
        return mAdapter.isChange;
    }

    @Override
    public void onStarDrag(BaseViewHolder baseViewHolder) {
        // Hands the row's holder to ItemTouchHelper, so the drag starts from code rather than from
        // the helper's own gesture detection.
        mHelper.startDrag(baseViewHolder);
    }

    /**
     * Removes the element at starPos, then inserts it at endPos, so endPos is its final index. For
     * example, rows [A,B,C,D] moved from 1 to 3 become [A,C,D,B]. notifyItemMoved animates the
     * single move instead of rebinding every row.
     */
    private void onMove(int starPos, int endPos) {
        mAdapter.isChange = true;
        Channel startChannel = mDatas.get(starPos);
        mDatas.remove(starPos);
        mDatas.add(endPos, startChannel);

        mAdapter.notifyItemMoved(starPos, endPos);
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        onMove(starPos, endPos);
        mAdapter.isChange = true;
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        mAdapter.isChange = true;
        onMove(starPos, endPos);
        //判断频道推荐是否都加入我的频道里了，是的话频道推荐通栏就消失
        boolean isShow = false;
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            Channel t = mAdapter.getData().get(i);


            if (t.getItemType() == 4) {
                isShow = false;
                break;
            } else {
                isShow = true;
            }
        }
        if (isShow) {
            // Once no unselected channel remains, the type 2 header row is removed and the whole
            // list is redrawn.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                Channel t = mAdapter.getData().get(i);
                if (t.getItemType() == 2) {
                    mAdapter.getData().remove(i);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        mAdapter.isChange = true;
        onMove(starPos, endPos);
    }

    /**
     * Requests the address list. On success, every child of the first entry in model.data becomes
     * a type 6 row appended after header 5. Null or empty responses and errors leave the list
     * unchanged.
     */
    public void loadCityData() {
        UserModelImpl userMode = new UserModelImpl();
        userMode.getAddressList(getActivity(), new ResListener<CityModel>() {
            @Override
            public void onSuccess(CityModel model) {
                if (model != null && model.data != null && model.data.size() > 0) {
                    if (model != null && model.data != null && model.data.size() > 0) {
                        // The cast requires children to be an ArrayList.
                        ArrayList<ProvinceBean> list = (ArrayList<ProvinceBean>) model.data.get(0)
                                .children;
                        for (int i = 0; i < list.size(); i++) {
                            Channel channel = new Channel();
                            channel.setItemType(6);
                            channel.column_name = list.get(i).getName();
                            channel.column_id = list.get(i).getArea_id();
                            channel.setChildren(list.get(i).getChildren());
                            mDatas.add(channel);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {

            }
        });
    }
}
