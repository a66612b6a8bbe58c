/*
 * Lists the comments for the service given by the "id" extra and lets a logged-in user post a
 * comment or reply to one. initData loads the first page. Pull-to-refresh reloads it, and
 * load-more asks for the next page with isRefresh false; results arrive in setConnunityComment.
 * Posting uses one SimpleDialog, created on first use and rewired each time it opens. A new
 * comment sends "0" for both target ids, while a reply sends the tapped comment's user id and
 * comment id. After a successful post, an EventBus event is sent and the list reloads from the
 * first page.
 */
package com.garnoza.county.server.view;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lvr.library.recyclerview.HRecyclerView;
import com.lvr.library.recyclerview.OnLoadMoreListener;
import com.lvr.library.recyclerview.OnRefreshListener;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.server.adapter.ItemServerDetailAdapter;
import com.garnoza.county.server.bean.ServerCommentBean;
import com.garnoza.county.server.listener.ServerCommentListener;
import com.garnoza.county.server.presenter.ServerCommentPresenter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.DialogUtil;
import com.garnoza.county.util.SimpleDialog;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 服务点评论
 */

public class ServerCommentActivity extends BaseMvpActivity<ServerCommentPresenter> implements ServerCommentListener, View.OnClickListener {
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.tv_server_hint)
    TextView tv_server_hint;
    @BindView(R.id.search_close)
    ImageView search_close;
    /**
     * Tapping it opens the post dialog with no reply target.
     */
    @BindView(R.id.view_open_comm)
    TextView view_open_comm;//占位的评论
    /**
     * Rows behind the adapter; replaced on a refresh that returns items, appended on load-more.
     */
    private List<ServerCommentBean> data = new ArrayList<>();

    private ItemServerDetailAdapter adapter;
    /**
     * Created on the first open and reused afterwards; its buttons get new listeners on every
     * open.
     */
    private SimpleDialog dialog;

    private String id;

    private LoadMoreFooterView mLoadMoreFooterView;

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_comment;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        // When this is empty, no adapter or footer is created and initData registers nothing.
        id = getIntent().getStringExtra("id");

        view_open_comm.setOnClickListener(this);
        search_close.setOnClickListener(this);
        if (!TextUtils.isEmpty(id)) {
            adapter = new ItemServerDetailAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        }
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(id)) {
            // true asks for the first page, the same request a pull-to-refresh makes.
            mvpPresenter.setCommentData(id, true);

            recyclerView.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mvpPresenter.setCommentData(id, true);

                }
            });
            recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // The footer's state gates the request; it is set to LOADING here and back to
                    // GONE in setConnunityComment.
                    if (mLoadMoreFooterView.canLoadMore()) {
                        mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.LOADING);

                        // Without a connection a toast warns, but the request is still sent.
                        if (!AppUtils.isNetwork(mContext)) {
                            DMG.showSepcialToast(getString(R.string.news_no_net_hint), 0, getY(recyclerView));
                        }
                        mvpPresenter.setCommentData(id, false);
                    }
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // If loginVerify returns false, the tap does nothing here.
                    if (UserManager.getInstance().loginVerify(mContext)) {
                        // list positions are offset by the refresh header and the adapter header
                        final ServerCommentBean itemData = data.get(position - 2);
                        // Replying to one's own comment is refused with a toast.
                        if (UserManager.getInstance().getUserId().equals(itemData.bs_comt_userid)) {
                            DMG.showNoamlToast("不能给自己评论");
                        } else {
                            if (dialog == null) {
                                dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
                            }

                            dialog.show();
                            final EditText input = (EditText) dialog.getChildById(R.id.view_input);
                            // The hint names the user being replied to, and the text is cleared so
                            // an earlier draft does not carry over.
                            input.setHint("回复" + itemData.bs_comt_userid_name + ":");
                            input.setText("");
                            View cancle = dialog.getChildById(R.id.view_cancle);
                            final View ok = dialog.getChildById(R.id.view_ok);

                            // The listeners are replaced on each open, so OK posts to the comment
                            // tapped this time and not to an earlier one.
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
                                    // With empty input nothing is sent and the dialog stays open.
                                    if (!TextUtils.isEmpty(comm)) {
                                        // Sends the service id, the text, and the user id and
                                        // comment id of the comment being answered.
                                        mvpPresenter.setCommentItemData(id, comm, itemData.bs_comt_userid, itemData.bs_comt_id);
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    protected ServerCommentPresenter createPresenter() {
        return new ServerCommentPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_close:
                finish();
                break;
            case R.id.view_open_comm:
                if (UserManager.getInstance().loginVerify(mContext)) {
                    if (dialog == null) {
                        dialog = (SimpleDialog) DialogUtil.showNdPublish(mContext);
                    }

                    dialog.show();
                    final EditText input = (EditText) dialog.getChildById(R.id.view_input);
                    input.setText("");
                    View cancle = dialog.getChildById(R.id.view_cancle);
                    final View ok = dialog.getChildById(R.id.view_ok);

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
                            if (!TextUtils.isEmpty(comm)) {
                                // No reply target exists here, so "0" is passed for both the user
                                // id and the comment id.
                                mvpPresenter.setCommentItemData(id, comm, "0", "0");
                                dialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void setConnunityComment(List<ServerCommentBean> item, boolean isRefresh) {
        if (!isFinishing()) {
            // Both the refresh spinner and the load-more footer are stopped, whatever came back.
            recyclerView.setRefreshing(false);
            mLoadMoreFooterView.setStatus(LoadMoreFooterView.Status.GONE);

            // A refresh with no items shows the hint and keeps the old rows, and a load-more with
            // no items changes nothing; for example, a refresh with 10 items replaces the list
            // with those 10, and a load-more with 10 more makes it 20.
            if (isRefresh && (item == null || item.size() <= 0)) {
                tv_server_hint.setVisibility(View.VISIBLE);
            } else if (item != null && item.size() > 0) {
                if (isRefresh) {
                    tv_server_hint.setVisibility(View.GONE);
                    data.clear();
                }
                data.addAll(item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void insertCommentSuccess() {
        if (!isFinishing()) {
            DMG.showNoamlToast(getString(R.string.tv_95));

            // Lets other screens that listen for this action string refresh their own comments.
            EventBus.getDefault().post(new EventAction(null, "server_detail_refresh_comment"));

            // Reloads from the first page so the new comment appears.
            mvpPresenter.setCommentData(id, true);
        }
    }

    @Override
    public void insertCommentError(String errorContent) {
        if (!isFinishing()) {
            // Only a fixed message is shown; errorContent is not displayed.
            DMG.showNoamlToast(getString(R.string.tv_96));
        }
    }
}
