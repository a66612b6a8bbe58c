/*
 * Keeps a paged, growing list of the current user's blocked users and removes single entries.
 * refreshData restarts at page 1 and loadMoreData asks for the next page. Both use loadData, whose
 * callback checks the isRefresh flag to decide whether to clear the list and which completion
 * method the view receives. getData returns that same list object.
 */
package com.garnoza.county.user.presenter;

import android.content.Context;

import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.net.bean.BaseBean;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.user.bean.UserBlackBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.BlackListListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;

import java.util.ArrayList;
import java.util.List;

public class BlackListPresenter extends BasePresenter<BlackListListener> {
    private List<UserBlackBean.Result> data = new ArrayList<>();
    private UserModel userModel;
    /**
     * This is the next page to request, starting at 1. It advances only after a page that has
     * rows, so an empty page is requested again on the next load.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private boolean isRefresh = false;
    private Context context;

    public BlackListPresenter(BlackListListener mvpView,Context context) {
        super(mvpView);
        this.context=context;
        userModel = new UserModelImpl();
    }

    /* 刷新 */
    public void refreshData() {
        pageIndex = 1;
        isRefresh = true;
        loadData();
    }

    /* 加载更多 */
    public void loadMoreData() {
        isRefresh = false;
        loadData();
    }


    private void loadData() {
        userModel.getBlackList(UserManager.getInstance().getUserId(), pageIndex, pageSize, new ResListener<UserBlackBean>() {
            @Override
            public void onSuccess(UserBlackBean o) {
                if (mvpView != null) {
                    if (o == null || o.data == null) {
                        errorContent("");
                        return;
                    }
                    List<UserBlackBean.Result> lists = o.data;

                    // The list is cleared only once a refresh succeeds, so a failed refresh keeps
                    // the old rows.
                    if (isRefresh) {
                        data.clear();
                    }
                    // Example with pageSize 15: a refresh returning 15 rows leaves pageIndex 2 and
                    // 15 rows. A load-more returning 4 makes it 3 and 19. A further empty
                    // load-more calls loadMoreEnd, and pageIndex stays 3.
                    if (lists != null && lists.size() > 0) {
                        pageIndex++;
                        data.addAll(lists);
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else if (isRefresh) {
                        // 下拉刷新数据为空
                        mvpView.loadMoreComplete(isRefresh, data);
                    } else {
                        mvpView.loadMoreEnd(isRefresh, data);
                    }
                    // Resetting the flag after every response means a later load-more is never
                    // treated as a refresh.
                    isRefresh = false;
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.loadMoreFail(isRefresh);
                    isRefresh = false;
                }
            }
        });
    }

    /**
     * 解除黑名单
     *
     * @param userid   用户ID
     * @param source
     * @param position 列表中的位置
     */
    public void remove(String userid, String source, final int position) {
        mvpView.showProgress();
        userModel.removeBlack(context,userid, source, new ResListener<BaseBean>() {

            @Override
            public void onSuccess(BaseBean o) {
                super.onSuccess(o);
                if (checkResult(o)) {
                    if (mvpView != null) {
                        // Only the view is given the position; the presenter's own list still
                        // holds the removed entry.
                        mvpView.removeBlackSuccess(position);
                        mvpView.hideProgress();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (mvpView != null) {
                    mvpView.hideProgress();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    public List<UserBlackBean.Result> getData() {
        return data;
    }
}
