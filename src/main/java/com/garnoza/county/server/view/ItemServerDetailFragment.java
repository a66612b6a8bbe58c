/*
 * Shows one service post in detail: initView reads the ServerDetailBean passed through
 * newInstance, fills a header view with the author, the text and the images, and puts that header
 * above a comment list in the recycler view. initData uses the adapter and footer that initView
 * built, asks the presenter for the first page of comments, and wires load-more paging and
 * reply-on-tap. The presenter reports back through setConnunityComment (isRefresh true replaces
 * the list, false appends) and through insertCommentSuccess or insertCommentError after a post. A
 * successful post and the bus tag "server_detail_refresh_comment" both raise the shown count by
 * one and reload the first page. One lazily built SimpleDialog is shared by top-level comments and
 * replies.
 */
package com.garnoza.county.server.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.imageloader.AppImageLoader;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.adapter.ItemServerDetailAdapter;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.bean.ServerDetailBean;
import com.garnoza.county.server.listener.ItemServerDetailListener;
import com.garnoza.county.server.presenter.ItemServerDetailPresenter;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DialogUtil;
import com.garnoza.county.util.Options;
import com.garnoza.county.util.SimpleDialog;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商家详情
 */
public class ItemServerDetailFragment extends BaseMvpFragment<ItemServerDetailPresenter> implements ItemServerDetailListener, View.OnClickListener {
    /**
     * Comes from the recycler view in initView; onLoadMore reads it to decide whether to page, and
     * every comment callback resets it to GONE.
     */
    private LoadMoreFooterView mLoadMoreFooterView;
    /**
     * The post passed through newInstance; when it is null or has an empty bs_cont_id, initView
     * and initData both return early and no header, adapter or footer is built.
     */
    private ServerDetailBean bean;
    private ImageView service_item_img;
    private TextView service_item_content;
    private TextView service_item_name;
    private TextView service_item_layout;
    private ImageButton service_item_message;
    private TextView tv_server_comment;
    private TextView service_item_comm_number;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    private LinearLayout item_classificationt_type_layout;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by
     * notifyDataSetChanged so the adapter sees the new rows.
     */
    private List<ServerCommentBean> data = new ArrayList<>();
    private LinearLayout service_n_comment_layout;
    private ItemServerDetailAdapter adapter;

    /**
     * Built on first use and kept; both the comment and reply paths set new click listeners on
     * each opening, so OK always acts on the latest tapped comment.
     */
    private SimpleDialog dialog;
    private TextView tv_server_comment_hint;
    private LinearLayout ll_server_img;
    private View v_server_line;



    private static final String ARG_PARAM1 = "param1";

    /**
     * Stores the bean as a Serializable argument under ARG_PARAM1, which initView reads back.
     */
    public static ItemServerDetailFragment newInstance(ServerDetailBean data) {
        ItemServerDetailFragment fragment = new ItemServerDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events reach onEventMainThread for
        // the whole life of the fragment, including before the view is built.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout params are not applied.
        return inflater.inflate(R.layout.fragment_item_server_detail, null);
    }

    @Override
    protected void initView() {
        // Binding first sets recyclerView before the header and adapter are attached to it.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            bean = (ServerDetailBean) getArguments().getSerializable(ARG_PARAM1);
        }

        // Returning here leaves every header field and the adapter null, so later code that uses
        // them relies on the same guard.
        if (bean == null || TextUtils.isEmpty(bean.bs_cont_id)) {
            return;
        }

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_itemservere_detail_top, null);
        service_item_content = headView.findViewById(R.id.service_item_content);
        service_item_name = headView.findViewById(R.id.service_item_name);
        service_item_img = headView.findViewById(R.id.service_item_img);
        service_item_img.setOnClickListener(this);
        service_item_message = headView.findViewById(R.id.service_item_message);
        service_item_message.setOnClickListener(this);
        service_item_layout = headView.findViewById(R.id.service_item_layout);
        service_n_comment_layout = headView.findViewById(R.id.service_n_comment_layout);
        tv_server_comment = headView.findViewById(R.id.tv_server_comment);
        tv_server_comment.setOnClickListener(this);
        tv_server_comment_hint = headView.findViewById(R.id.tv_server_comment_hint);
        ll_server_img = headView.findViewById(R.id.ll_server_img);
        service_item_comm_number = headView.findViewById(R.id.service_item_comm_number);
        service_item_comm_number.setOnClickListener(this);
        item_classificationt_type_layout = headView.findViewById(R.id.item_classificationt_type_layout);
        v_server_line = headView.findViewById(R.id.v_server_line);

        // The count shown comes from the bean, e.g. bs_cont_comt_number 5 gives "查看全部5条评论";
        // insertCommentSuccess and the bus event rewrite this same text.
        service_item_comm_number.setText("查看全部" + bean.bs_cont_comt_number + "条评论");
        service_item_layout.setText(bean.bs_content);
        service_item_name.setText(bean.bs_cont_user_name);
        // Only a null description falls back to the default text; an empty string is shown as
        // empty.
        if (bean.bs_cont_user_descri != null) {
            service_item_content.setText(bean.bs_cont_user_descri);
        } else {
            service_item_content.setText("用心卖好货");
        }
        AppImageLoader.getInstance().displayCircleImage(getActivity(), URLBuilder.getImagePath(bean.bs_cont_user_header), service_item_img, Options.getHeadOptions());

        // Adds one ImageView per image in list order, each with 30 px margins on the left, top and
        // right and none at the bottom.
        if (bean.bs_cont_descr_img != null && bean.bs_cont_descr_img.size() > 0) {
            for (int i = 0; i < bean.bs_cont_descr_img.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(30, 30, 30, 0);
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(layoutParams);

                AppImageLoader.getInstance().displayfitCenterImage(getActivity(), URLBuilder.getImagePath(bean.bs_cont_descr_img.get(i).toString()), imageView, Options.getListOption());
                item_classificationt_type_layout.addView(imageView);
            }
        }

        // The header must be added to the adapter before it is attached to the recycler view.
        adapter = new ItemServerDetailAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.addHeaderView(headView);
        recyclerView.setAdapter(adapter);
        // The cast expects the recycler view's footer to be a LoadMoreFooterView.
        mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();

        //不能自己给自己点评级
        if (UserManager.getInstance().getUserId().equals(bean.bs_cont_user_id)) {
            ll_server_img.setVisibility(View.GONE);
            v_server_line.setVisibility(View.GONE);
        }

        // They are also hidden when the post has neither an author name nor an avatar.
        if (TextUtils.isEmpty(bean.bs_cont_user_name) && TextUtils.isEmpty(bean.bs_cont_user_header)) {
            ll_server_img.setVisibility(View.GONE);
            v_server_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        if (bean == null || TextUtils.isEmpty(bean.bs_cont_id)) {
            return;
        }
        //获取服务评论
        mvpPresenter.setCommentData(bean.bs_cont_id, true);
        // Paging asks for the next page with isRefresh false, and the presenter's answer is
        // appended by setConnunityComment.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No request is made while the fragment is finishing or while the footer reports
                // it cannot load more.
                if (isFinishing() || !mLoadMoreFooterView.canLoadMore())
                    return;
                mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);
                // With no network only a toast is shown; the request below is still sent.
                if (!AppUtils.isNetwork(mContext)) {
                    DMG.showSepcialToast(getString(R.string.news_no_net_hint), Toast.LENGTH_SHORT, getY(recyclerView));
                }
                if (mvpPresenter != null)
                    mvpPresenter.setCommentData(bean.bs_cont_id, false);

            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Replies need a logged-in user; loginVerify decides this and nothing happens
                // otherwise.
                if (UserManager.getInstance().loginVerify(mContext)) {
                    // Adapter positions are shifted by two before indexing data, e.g. a tap at
                    // position 2 reads data[0].
                    final ServerCommentBean itemData = data.get(position - 2);
                    // A user cannot reply to their own comment; only a toast is shown.
                    if (UserManager.getInstance().getUserId().equals(itemData.bs_comt_userid)) {
                        DMG.showNoamlToast("不能给自己评论");
                    } else {
                        if (dialog == null) {
                            dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
                        }
                        dialog.show();
                        // Each opening sets the hint to the commenter's name and clears the field,
                        // so text from the last opening is not sent again.
                        final EditText input = (EditText) dialog.getChildById(R.id.view_input);
                        input.setHint("回复" + itemData.bs_comt_userid_name + ":");
                        input.setText("");
                        View cancle = dialog.getChildById(R.id.view_cancle);
                        View ok = dialog.getChildById(R.id.view_ok);
                        cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String comm = input.getEditableText().toString();
                                // Empty input leaves the dialog open; a reply sends the
                                // commenter's user id and the comment id along with the text.
                                if (!TextUtils.isEmpty(comm) && mvpPresenter != null) {
                                    //执行插入评论网络请求
                                    mvpPresenter.setCommentItemData(bean.bs_cont_id, comm, itemData.bs_comt_userid, itemData.bs_comt_id);

                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected ItemServerDetailPresenter createPresenter() {
        return new ItemServerDetailPresenter(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from the header views set in initView.
        switch (view.getId()) {
            //查看评论列表
            case R.id.service_item_comm_number:
                // Each branch checks the bean again because initView can return before building
                // the header.
                if (bean == null || TextUtils.isEmpty(bean.bs_cont_id))
                    return;
                Intent intent = new Intent(getActivity(), ServerCommentActivity.class);
                intent.putExtra("id", bean.bs_cont_id);
                startActivity(intent);
                break;
            // The avatar and the message button both open the author's personal page.
            case R.id.service_item_img:
                if (bean == null || TextUtils.isEmpty(bean.bs_cont_id))
                    return;
                JumpMethod.jumpToPersonalHomePage(mContext, bean.bs_cont_user_id, view);
                break;
            case R.id.service_item_message:
                if (bean == null || TextUtils.isEmpty(bean.bs_cont_id))
                    return;
                JumpMethod.jumpToPersonalHomePage(mContext, bean.bs_cont_user_id, view);
                break;
            case R.id.tv_server_comment:
                //发表评论
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (bean == null || TextUtils.isEmpty(bean.bs_cont_id))
                        return ;
                    if (dialog == null) {
                        dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
                    }
                    dialog.show();
                    final EditText input = (EditText) dialog.getChildById(R.id.view_input);
                    input.setText("");
                    View cancle = dialog.getChildById(R.id.view_cancle);
                    View ok = dialog.getChildById(R.id.view_ok);
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String comm = input.getEditableText().toString();
                            // Empty input keeps the dialog open; with no presenter the dialog just
                            // closes and nothing is sent.
                            if (!TextUtils.isEmpty(comm)) {
                                if (mvpPresenter == null) {
                                    dialog.dismiss();
                                } else {
                                    //执行插入评论网络请求
                                    mvpPresenter.setCommentItemData(bean.bs_cont_id, comm, "", "0");
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                }
             break;
        }
    }

    //设置评论
    @Override
    public void setConnunityComment(List<ServerCommentBean> item,boolean isRefresh) {
        // Ignores late answers once the fragment is finishing.
        if (isFinishing())
            return;
        // The refresh spinner stops and the footer hides on every answer, whether or not rows
        // arrived.
        recyclerView.setRefreshing(false);
        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);
        // On a refresh with no rows the no-comment layout is shown and the method returns, so the
        // list keeps whatever rows it had; the author also sees a hint in place of the comment
        // button.
        if (isRefresh) {
            if (item==null||item.size() <= 0) {
                service_n_comment_layout.setVisibility(View.VISIBLE);
                //不能自己给自己点评级
                if (UserManager.getInstance().getUserId().equals(bean.bs_cont_user_id)) {
                    tv_server_comment.setVisibility(View.GONE);
                    tv_server_comment_hint.setText(getString(R.string.tv_221));
                }
                return;
            } else {
                service_n_comment_layout.setVisibility(View.GONE);
            }
        }
        // A refresh clears the list before adding and a load-more page appends; an empty load-more
        // page changes nothing.
        if (item!=null&&item.size() > 0){
            if (isRefresh)
                data.clear();
            data.addAll(item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void insertCommentSuccess() {
        if (isFinishing())
            return;
        DMG.showNoamlToast(getString(R.string.tv_95));
        if (bean != null) {
            bean.bs_cont_comt_number = bean.bs_cont_comt_number + 1;
            service_item_comm_number.setText("查看全部" + bean.bs_cont_comt_number + "条评论");
            //执行评论请求网络
            mvpPresenter.setCommentData(bean.bs_cont_id, true);
        }
    }

    @Override
    public void insertCommentError(String errorContent) {
        if (isFinishing())
            return;
        DMG.showNoamlToast(getString(R.string.tv_96));
    }



    @Subscribe
    public void onEventMainThread(EventAction actiontag) {
        if (isFinishing())
            return;
        String messageTag = actiontag.getMessageTag();
        // Calling equalsIgnoreCase on the constant copes with a null tag.
        if ("server_detail_refresh_comment".equalsIgnoreCase(messageTag)) {
            if (bean != null && !TextUtils.isEmpty(bean.bs_cont_id)) {
                bean.bs_cont_comt_number = bean.bs_cont_comt_number + 1;
                service_item_comm_number.setText("查看全部" + bean.bs_cont_comt_number + "条评论");
                mvpPresenter.setCommentData(bean.bs_cont_id, true);
            }
        }
    }

}
