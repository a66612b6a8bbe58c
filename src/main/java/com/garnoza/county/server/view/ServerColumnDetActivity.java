/*
 * Shows a service topic page, with a web page as the header of a list of items. open passes the
 * topic id as the "key" extra. When the id is not empty, initBindView sets up the header's WebView
 * and loads the topic page with share=0. Each time a page load finishes with a network connection,
 * the presenter is asked for the items, which come back through setColumnData. Topic info from
 * mvpPresenter.setInfo() supplies the title and the share image, and the share button builds the
 * same URL with share=1.
 */
package com.garnoza.county.server.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lvr.library.recyclerview.HRecyclerView;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.adapter.ServerColumnDetAdapter;
import com.garnoza.county.server.bean.ServerColumnDetBean;
import com.garnoza.county.server.listener.ServerColumnDetListener;
import com.garnoza.county.server.presenter.ServerColumnDetPresenter;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.view.recycleview.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 服务专题详情页面
 */

public class ServerColumnDetActivity extends BaseMvpActivity<ServerColumnDetPresenter> implements ServerColumnDetListener, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_operation)
    ImageView iv_operation;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    HRecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    private List<ServerColumnDetBean> data = new ArrayList<>();

    private ServerColumnDetAdapter adapter;
    private ProgressBar pb;
    private ImageView item_server_top;
    private LoadMoreFooterView mLoadMoreFooterView;
    private WebView item_server_web;

    /**
     * Topic id from the "key" extra; when it is empty, no header, adapter or share listener is set
     * up.
     */
    private String info;
    private boolean isWebSuccess;

    /**
     * Stores the id under "key", which initBindView reads back.
     */
    public static void open(Context context, String id) {
        Intent intent = new Intent(context, ServerColumnDetActivity.class);
        intent.putExtra("key", id);
        context.startActivity(intent);
    }

    @Override
    public int setViewLayout() {
        return R.layout.activity_server_column_det;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        info = getIntent().getStringExtra("key");
        // Log.d with a null message throws, so the id is logged as text to reach the empty check
        // below.
        Log.d("ffffu", String.valueOf(info));

        iv_back.setOnClickListener(this);
        // With an empty id only the back button works, because the list, web header and share
        // click are never set up.
        if (!TextUtils.isEmpty(info)) {
            iv_operation.setOnClickListener(this);
            // The header is inflated with no parent; addHeaderView below attaches it to the list.
            View view = LayoutInflater.from(context).inflate(R.layout.item_server_column_web, null);
            item_server_web =  view.findViewById(R.id.item_server_web);
            pb =  view.findViewById(R.id.pb);
            item_server_top =  view.findViewById(R.id.item_server_top);
            // Matches the 0 to 100 range that onProgressChanged reports.
            pb.setMax(100);
            //webview初始化
            setWebViewInfo();
            // The id is appended as-is with no encoding; for id 12 the tail is "tid=12&share=0".
            String url = URLBuilder.getServerColumnHtmlUrl() + "tid=" + info+"&share=0";
            item_server_web.loadUrl(url);

            adapter = new ServerColumnDetAdapter(data);
            adapter.addHeaderView(view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The cast expects the default animator; turning off change animations keeps rows from
            // cross-fading when they update.
            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
            defaultItemAnimator.setSupportsChangeAnimations(false);
            recyclerView.setAdapter(adapter);

            mLoadMoreFooterView = (LoadMoreFooterView) recyclerView.getLoadMoreFooterView();
        }
    }

    private void setWebViewInfo() {
        WebSettings ws = item_server_web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setAllowFileAccess(true);//可以读取文件缓存(manifest生效)
        ws.setDisplayZoomControls(false);//不显示缩放按钮
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        ws.setUseWideViewPort(true); //将图片调整到适合webView的大小
        ws.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        ws.setSupportZoom(true);//设置可以支持缩放
        ws.setDatabaseEnabled(true);  //开启数据库存储
        ws.setBlockNetworkImage(false);// 解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            //Android 5.0不允许http和https混用,设置此模式使WebView支持同时加载http和https资源。
            //WebSettings.MIXED_CONTENT_ALWAYS_ALLOW : 当webView中有https请求非https的url（http的url），url和图片都能显示出来
            //WebSettings.MIXED_CONTENT_NEVER_ALLOW : 当webView中有https请求非https的url的时候，url和图片都无法显示出来
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Mirrors the page's load progress into the header's progress bar.
        item_server_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        item_server_web.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // While loading, the progress bar is shown and the top image is hidden.
                super.onPageStarted(view, url, favicon);
                pb.setVisibility(View.VISIBLE);
                item_server_top.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The item request is made only from here, so items load after the web header;
                // every finished load with a network connection calls setDataInfo again.
                super.onPageFinished(view, url);
                pb.setVisibility(View.GONE);
                item_server_top.setVisibility(View.VISIBLE);
                // With no connection the empty view becomes a retry button; a successful retry
                // reloads the page, and that load's own finish then requests the items.
                if (!AppUtils.isNetwork(mContext)) {
                    ll_empty.setVisibility(View.VISIBLE);
                    ll_empty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!AppUtils.isNetwork(mContext)) {
                                DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                            } else {
                                String url = URLBuilder.getServerColumnHtmlUrl() + "tid=" + info + "&share=0";
                                item_server_web.loadUrl(url);
                                ll_empty.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    mvpPresenter.setDataInfo(info);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(info)) {
        }
    }

    @Override
    protected ServerColumnDetPresenter createPresenter() {
        return new ServerColumnDetPresenter(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operation:
                // Shares only when there is an id and the presenter already holds topic info; the
                // first diagram entry is the image, and an empty string is used when there are no
                // diagram entries.
                if (!TextUtils.isEmpty(info) && mvpPresenter.setInfo() != null) {
                    String url = "";
                    if (mvpPresenter.setInfo().diagram != null && mvpPresenter.setInfo().diagram.size() > 0) {
                        url = mvpPresenter.setInfo().diagram.get(0);
                    }
                    shareServer(mvpPresenter.setInfo().title, url);
                }
                break;
        }
    }

    private void shareServer(String serverTitle, String img) {
        String content;
        // Falls back to a fixed title when the topic has none.
        if (TextUtils.isEmpty(serverTitle)) {
            content = "服务专题";
        } else {
            content = serverTitle;
        }

        // The same page URL as the header, but with share=1.
        String url = URLBuilder.getServerColumnHtmlUrl() + "tid=" + info+"&share=1";

        // The same text is passed as both the share title and the share description.
        ShareLogic shareLogic = new ShareLogic(mContext,
                content, content, URLBuilder.getImagePath(img), url);
        shareLogic.startShare();
    }

    @Override
    public void setColumnData(List<ServerColumnDetBean> item) {
        // Skips updates when the reply arrives while the activity is closing.
        if (!isFinishing()) {
            if (mvpPresenter.setInfo() != null && !TextUtils.isEmpty(mvpPresenter.setInfo().title)) {
                tv_title.setText(mvpPresenter.setInfo().title);
            }

            // Items are appended, never cleared; positions are offset by 1 to skip the web header.
            if (item != null && item.size() > 0) {
                // Example: with 3 items already shown, a batch of 2 gives start 4, so they are
                // inserted at adapter positions 4 and 5.
                int start = data.size() + 1;
                data.addAll(item);
                adapter.notifyItemRangeInserted(start, item.size());
            }
        }
    }
}
