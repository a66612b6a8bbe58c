/*
 * Shows one service listing's detail screen. It reads the listing id from its arguments, asks the
 * presenter to load the detail, and when the presenter calls back through setServerDetail it fills
 * the banner, text fields, like and collect states and a two-tab pager. Taps on collect, like,
 * chat, share, call and buy all go through onClick, which checks that the detail has loaded and
 * the user is logged in before asking the presenter to act. The presenter's success and failure
 * callbacks then update the cached detail and make the buttons clickable again. A call needs
 * CALL_PHONE, so the chosen number waits in a field while permission is requested and is retried
 * once it is granted.
 */
package com.garnoza.county.server.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garnoza.county.R;
import com.garnoza.county.base.BaseFragment;
import com.garnoza.county.base.BaseMvpFragment;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.net.URLBuilder;
import com.garnoza.county.server.bean.ServerDetailBean;
import com.garnoza.county.server.listener.NewServerDetailListener;
import com.garnoza.county.server.presenter.NewServerDetailPresenter;
import com.garnoza.county.umeng.ReportImpl;
import com.garnoza.county.umeng.ShareLogic;
import com.garnoza.county.user.JumpMethod;
import com.garnoza.county.user.adapter.CollectHistoryPagerAdapter;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.CommonPopupWindow;
import com.garnoza.county.util.GlideItemImageLoader;
import com.garnoza.county.util.PermissionUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, the one click listener for the header and bottom buttons, the
 * receiver of permission results, and the builder of the buy popup's child view.
 */
public class NewServerDetailFragment extends BaseMvpFragment<NewServerDetailPresenter>
        implements NewServerDetailListener, View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks
        ,CommonPopupWindow.ViewInterface{
    /**
     * Filled by setBanners with the detail images, which are mapped through URLBuilder first.
     */
    @BindView(R.id.server_img)
    Banner server_img;
    @BindView(R.id.server_detail_title)
    TextView server_detail_title;
    /***
     * 产地名称
     */
    @BindView(R.id.server_detail_location)
    TextView server_detail_location;
    @BindView(R.id.server_detail_money)
    TextView server_detail_money;
    /***
     * 服务时间
     */
    @BindView(R.id.server_detail_time)
    TextView server_detail_time;
    @BindView(R.id.server_detail_scope)
    TextView server_detail_scope;
    /***
     * 店铺地址
     */
    @BindView(R.id.server_detail_address)
    TextView server_detail_address;
    /***
     * 拨打电话次数
     */
    @BindView(R.id.server_detail_phone_num)
    TextView server_detail_phone_num;
    /***
     * 无网络提示
     */
    @BindView(R.id.net_layout)
    LinearLayout net_layout;
    @BindView(R.id.tv_server_call)
    ImageView tv_server_call;
    @BindView(R.id.tv_server_buy)
    TextView tv_server_buy;
    @BindView(R.id.view_contact)
    FrameLayout view_contact;
    @BindView(R.id.view_coll)
    FrameLayout view_coll;
    /**私聊业主*/
    @BindView(R.id.btn_contact)
    ImageView btn_contact;
    /**
     * Tab titles rebuilt by setFragment; entry i matches fragment i in mFragments and tab i in the
     * tab layout.
     */
    private List<String> mChannels;
    private List<BaseFragment> mFragments;
    private CollectHistoryPagerAdapter mTitlePagerAdapter;
    @BindView(R.id.tv_server_hint)
    TextView tv_server_hint;
    /***
     * 收藏/取消收藏
     */
    @BindView(R.id.btn_coll)
    ImageView btn_coll;
    /***
     * 点赞
     */
    @BindView(R.id.btn_praise)
    ImageView btn_praise;
    @BindView(R.id.btn_praise_count)
    TextView btn_praise_count;
    /**
     * Listing id read from the "serverBean" argument in initView; used for loading, for the
     * dynamic tab and for counting calls. It stays null when the fragment has no arguments.
     */
    private String id;
    /**
     * Detail from the last accepted load; null until setServerDetail stores a bean with an id, so
     * every handler that reads it checks for null first. The collect and like callbacks change its
     * flags in place so later taps see the new state.
     */
    private ServerDetailBean data;
    /**标题栏*/
    private Toolbar tb_user_bar;
    private ServerDynamicFragment serverDynamicFragment;
    private ItemServerDetailFragment serverDetailFragment;
    /**分享*/
    private ImageView iv_share;
    private ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**购买弹窗*/
    private CommonPopupWindow popupWindow;
    @BindView(R.id.tl_user_home_tab)
    TabLayout tl_user_home_tab;
    @BindView(R.id.vp_user_home_page)
    ViewPager vp_user_home_page;
    @BindView(R.id.re)
    RelativeLayout re;

    /**
     * Stores the id under "serverBean"; putSerializable with a String is read back by getString in
     * initView because both use the same bundle entry.
     */
    public static NewServerDetailFragment newInstance(String id){
        NewServerDetailFragment serverDetailFragment = new NewServerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serverBean", id);
        serverDetailFragment.setArguments(bundle);
        return serverDetailFragment;
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params on the layout root are not resolved against
        // a container here.
        return inflater.inflate(R.layout.activity_new_server_detail, null);
    }

    @Override
    protected void initView() {
        // Binding must come before initTitle, which sets listeners on the bound views.
        ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            id = getArguments().getString("serverBean");
        }
        initTitle();
    }

    @Override
    public void initData() {
        // Offline: show the no-network banner and put off the load until the user taps it while
        // connected; the banner hides only once a load has been requested. Online: load at once.
        if(!AppUtils.isNetwork(mContext)){
            net_layout.setVisibility(View.VISIBLE);
            net_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!AppUtils.isNetwork(mContext)){
                        DMG.showNoamlToast(getString(R.string.news_no_net_hint));
                    }else{
                        mvpPresenter.setServerDetailInfo(id);
                        net_layout.setVisibility(View.GONE);
                    }
                }
            });
        }else{
            mvpPresenter.setServerDetailInfo(id);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected NewServerDetailPresenter createPresenter() {
        return new NewServerDetailPresenter(this);
    }

    /**
     * 初始化头部
     */
    private void initTitle() {
        // Every button sends its taps to onClick, which branches on the view id.
        tv_server_call.setOnClickListener(this);
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_praise.setOnClickListener(this);
        btn_coll.setOnClickListener(this);
        iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        AppBarLayout app_bar = (AppBarLayout) rootView.findViewById(R.id.app_bar);
        tb_user_bar = (Toolbar) rootView.findViewById(R.id.tb_user_bar);
        btn_contact.setOnClickListener(this);
        view_contact.setOnClickListener(this);
        tv_server_buy.setOnClickListener(this);

        // The cast needs the host to be an AppCompatActivity; setSupportActionBar makes the
        // toolbar that activity's action bar.
        AppCompatActivity activity = (AppCompatActivity) mContext;

        activity.setSupportActionBar(tb_user_bar);

        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded down to -totalScrollRange when
                // fully collapsed; only at full collapse does the title show and the
                // collapsed-state icons swap in.
                if (verticalOffset == -appBarLayout.getTotalScrollRange()) {
                    tv_title.setVisibility(View.VISIBLE);
                    iv_back.setImageResource(R.mipmap.login_back);
                    iv_share.setImageResource(R.mipmap.item_video_share);
                } else {
                    tv_title.setVisibility(View.GONE);
                    iv_back.setImageResource(R.mipmap.fanhui_icon);
                    iv_share.setImageResource(R.mipmap.fenxiang1_icon);
                }
                // Toolbar background alpha follows the collapse fraction: with totalScrollRange
                // 300 and offset -150 the fraction is 0.5, so an opaque white2 is drawn at alpha
                // 127.
                tb_user_bar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white2), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_coll://收藏
                // bs_cont_isshow 1 picks cancel and any other value picks collect. The button
                // stays unclickable until a collect or cancel callback makes it clickable again,
                // so only one request is in flight.
                if(data!=null && !TextUtils.isEmpty(data.bs_cont_id) && UserManager.getInstance().loginVerify(mContext)){
                    btn_coll.setClickable(false);
                    if(data.bs_cont_isshow==1){//0为未收藏 1为已收藏
                        mvpPresenter.cancelCollect(mContext,data.bs_cont_id);
                    }else{
                        mvpPresenter.collect(mContext,data.bs_cont_id);
                    }
                }
                break;
            case R.id.btn_contact://私聊业主
                if(UserManager.getInstance().loginVerify(mContext)){
                    if(data!=null && !TextUtils.isEmpty(data.bs_cont_id) ){
                        // Chatting with oneself is refused by comparing the logged-in user id with
                        // the listing owner's id.
                        if(UserManager.getInstance().getUserId().equals(data.bs_cont_user_id)){
                            DMG.showNoamlToast(getString(R.string.user_private_hint2));
                            return;
                        }
                        Log.d("liao","bs_cont_user_id:"+data.bs_cont_user_id+"      bs_cont_user_name "+data.bs_cont_user_name);
                        JumpMethod.startPrivateChat(mContext,data.bs_cont_user_id,data.bs_cont_user_name);
                        // The chat count is reported after the private chat screen has been
                        // started.
                        mvpPresenter.addServerChatCount(data.bs_cont_user_id,data.bs_cont_id);
                    }
                }
                break;

            case R.id.btn_praise://点赞
                if(data!=null && !TextUtils.isEmpty(data.bs_cont_id) && UserManager.getInstance().loginVerify(mContext)){
                    // When the listing is already liked (flag 1), only a toast is shown and no
                    // request is sent; there is no path to undo a like.
                    btn_praise.setClickable(false);
                    if(data.bs_cont_iszan==1){
                        DMG.showNoamlToast(getString(R.string.user_n_like_success));
                    }else{
                        mvpPresenter.setLike(mContext,data.bs_cont_id);
                    }
                }
                break;
            case R.id.iv_back:
                mContext.finish();
                break;
            case R.id.iv_share:
                if(data!=null && !TextUtils.isEmpty(data.bs_cont_id)){
                    // The first description image, if there is one, is the share thumbnail;
                    // otherwise an empty string is passed.
                    String imgUrl = "";
                    if(data.bs_cont_descr_img !=null && data.bs_cont_descr_img.size()>0){
                        imgUrl = data.bs_cont_descr_img.get(0);
                    }
                    shareServer(data.bs_cont_id,data.bs_cont_title,imgUrl,data.bs_content,data.bs_cont_user_id);
                }
                break;
            case R.id.tv_server_buy:
                // Ignores the tap while the popup is visible, so only one buy popup is shown at a
                // time.
                if(popupWindow != null && popupWindow.isShowing()){
                    return;
                }
                // This fragment is handed to the popup as its ViewInterface, so getChildView wires
                // up the quantity and order buttons.
                popupWindow = new CommonPopupWindow.Builder(getActivity())
                        .setView(R.layout.pop_buy)
                        .setAnimationStyle(R.style.AnimUp)
                        .setBackGroundLevel(0.5f)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        //设置子View点击事件
                        .setViewOnclickListener(this)
                        .create();
                // The negative y offset equal to the popup's height shifts it up from below re, so
                // its bottom edge lines up with the bottom of re.
                popupWindow.showAsDropDown(re, 0, -popupWindow.getHeight());
                break;
            case R.id.tv_server_call://弹出选择电话框
                // A call needs a loaded detail and a logged-in user; if either is missing the tap
                // does nothing.
                if(data==null || TextUtils.isEmpty(data.bs_cont_id) || !UserManager.getInstance().loginVerify(mContext)){
                    return;
                }
                List<String> telephone = data.bs_cont_telephone;
                if(telephone==null || telephone.size()<1){
                    DMG.showNoamlToast("暂无联系方式");
                    return;
                }
                // The phone popup is built once, with the number list from the first tap, and
                // reused after that; only its selection callback is replaced on each tap.
                if(serverPhonePop==null){
                    serverPhonePop = new ServerPhonePop(getContext(),telephone);
                }
                serverPhonePop.setTelAction(new ServerPhonePop.TelPhoneAciton() {
                    @Override
                    public void setTelPhone(String num) {
                        // The chosen number is kept in actionNumber so the permission-granted
                        // callback can retry it.
                        actionNumber = num;
                        setTelAction(num);
                    }
                });
                serverPhonePop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            default:break;
        }
    }

    /**
     * Scales only the alpha channel and keeps RGB; e.g. alpha 255 with fraction 0.4 gives
     * (int)102.0 = 102.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    /**
     * setFragment must run first because it fills mChannels and mFragments and adds the tab
     * selected on the next line.
     */
    private void setDynamic(ServerDetailBean data) {
        setFragment(data);
        tl_user_home_tab.getTabAt(0).select();
        // An indicator height of 0 hides the selected-tab underline.
        tl_user_home_tab.setSelectedTabIndicatorHeight(0);
        mTitlePagerAdapter = new CollectHistoryPagerAdapter(getChildFragmentManager(),mFragments, mChannels);
        vp_user_home_page.setAdapter(mTitlePagerAdapter);
        // A limit equal to the tab count (2) keeps both pages alive when switching between them.
        vp_user_home_page.setOffscreenPageLimit(mChannels.size());
        // setupWithViewPager rebuilds the tabs from the adapter and links tab and page selection.
        tl_user_home_tab.setupWithViewPager(vp_user_home_page);
    }



    /**
     * Rebuilds both lists on each call; the detail tab receives the whole bean, while the dynamic
     * tab receives only the id field.
     */
    private void setFragment(ServerDetailBean data) {
        mChannels = new ArrayList<>();
        mFragments = new ArrayList<>();
        mChannels.add(getString(R.string.user_dynamic1));
        mChannels.add(getString(R.string.user_dynamic2));
        serverDetailFragment = ItemServerDetailFragment.newInstance(data);
        serverDynamicFragment = ServerDynamicFragment.newInstance(id);
        mFragments.add(serverDetailFragment);
        mFragments.add(serverDynamicFragment);
        for(int i=0;i<mChannels.size();i++){
            tl_user_home_tab.addTab(tl_user_home_tab.newTab().setText(mChannels.get(i)));
        }
    }

    /**分享服务*/
    private void shareServer(String id,String secTitle,String img,String text ,String serverUid) {
        // A final copy of the id so the anonymous share listener below can capture it.
        final String did = id;
        // An empty title or text falls back to the generic labels so the share card always has
        // both.
        if(TextUtils.isEmpty(secTitle)){
            secTitle= "服务";
        }
        if(TextUtils.isEmpty(text)){
            text="服务介绍";
        }
        // The share link is the server detail page URL with secId set to this listing id and
        // share=1; the image goes through URLBuilder like the banner images.
        final ShareLogic  shareLogic = new ShareLogic(mContext,secTitle,text ,URLBuilder.getImagePath(img),
                URLBuilder.getServerDetailsHtmlUrl()+"secId="+id+"&share=1");
        // Sharing is reported through a ReportImpl built from the presenter's model, the type "3",
        // this listing id and object server type 2, passed as they stand.
        shareLogic.startShare(new ReportImpl(new ReportImpl.Builder(mContext, mvpPresenter.getiServerModel(), "3")
                .withContentId(id)
                .withObjServerType(2)
                .build()));
        shareLogic.setUmShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                // History is recorded only for a non-null platform, keyed by the value
                // ShareLogic.getFormShareKey maps it to.
                if (mvpPresenter != null && platform != null) {
                    int shareType = ShareLogic.getFormShareKey(platform);
                    mvpPresenter.addShareHistory(did,shareType);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Plays automatically every 3000 ms; the indicator gravity value 7 is passed as it stands. A
     * listing with no detail images still starts the banner with an empty list.
     */
    private void setBanners(List<String> images) {
        server_img.setImageLoader(new GlideItemImageLoader());
        server_img.setImages(images);
        server_img.isAutoPlay(true);
        server_img.setDelayTime(3000);
        server_img.setIndicatorGravity(7);
        server_img.start();
    }

    @Override
    public void setServerDetail(ServerDetailBean data) {
        // Drops responses that arrive while the screen is finishing, and any detail without an id,
        // so data is only ever set to a bean with a non-empty bs_cont_id.
        if(isFinishing() || data==null ||TextUtils.isEmpty(data.bs_cont_id)){
            return;
        }
        this.data = data;
        // The collection count is requested separately, keyed by the listing id.
        mvpPresenter.collectionCount(data.bs_cont_id);
        List<String> images = new ArrayList<>();
        if(data.bs_cont_detail_img != null && data.bs_cont_detail_img.size()>0){
            for(String url : data.bs_cont_detail_img){
                images.add(URLBuilder.getImagePath(url));
            }
        }
        setBanners(images);
        server_detail_title.setText(data.bs_cont_title);
        tv_title.setText(data.bs_cont_title);
        server_detail_location.setText("产地: "+data.bs_cont_protucer_name);
        server_detail_money.setText(data.bs_cont_price+"元");
        server_detail_phone_num.setText(data.bs_cont_called_number+"次拨打");
        server_detail_scope.setText("服务范围: "+data.bs_cont_area);
        server_detail_time.setText("服务时间: "+data.bs_cont_bns_hours);
        server_detail_address.setText("商家地址: "+data.bs_cont_address);
        // The count view is only made visible for counts above zero; otherwise it keeps the
        // visibility the layout gave it.
        if(data.bs_cont_zan_number>0){
            btn_praise_count.setVisibility(View.VISIBLE);
            btn_praise_count.setText(""+data.bs_cont_zan_number);
        }
        if(data.bs_cont_iszan==1){
            btn_praise.setImageResource(R.mipmap.ic_nd_good_act);
        }else{
            btn_praise.setImageResource(R.mipmap.ic_nd_good_neg);
        }
        // The same flag decides cancel or collect in onClick, so the icon and the next action
        // always agree.
        if(data.bs_cont_isshow==1){//0为未收藏 1为已收藏
            btn_coll.setImageResource(R.mipmap.detail_collect_y);
        }else{
            btn_coll.setImageResource(R.mipmap.detail_collect_n);
        }
        // Tabs are built last, after the bean is stored, because the detail tab is created from
        // it.
        setDynamic(data);
    }
    @Override
    public void loadServerError() {
        // Callbacks can arrive after the screen closes, so each one returns before touching views
        // when the host is finishing.
        if(isFinishing()){
            return;
        }
        tv_server_hint.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCollectFailure(boolean isSuccess) {
        if(isFinishing()){
            return;
        }
        // One failure callback serves both collect and cancel; it only makes the button clickable
        // again and leaves the flag and icon unchanged.
        btn_coll.setClickable(true);
        DMG.showNoamlToast("操作失败");
    }

    @Override
    public void setCollectSuccess() {
        if(isFinishing()){
            return;
        }
        btn_coll.setClickable(true);
        // Updating the cached flag makes the next collect tap choose cancel.
        data.bs_cont_isshow = 1;
        btn_coll.setImageResource(R.mipmap.detail_collect_y);
    }

    @Override
    public void setLikeSuccess() {
        if(isFinishing()){
            return;
        }
        btn_praise.setClickable(true);
        btn_praise.setImageResource(R.mipmap.ic_nd_good_act);
        data.bs_cont_iszan = 1;
        // Adds one locally instead of reloading; e.g. 4 becomes 5, and the count view is shown
        // because it is now above zero.
        data.bs_cont_zan_number = data.bs_cont_zan_number+1;
        if(data.bs_cont_zan_number>0){
            btn_praise_count.setVisibility(View.VISIBLE);
            btn_praise_count.setText(""+data.bs_cont_zan_number);
        }
    }

    @Override
    public void setLikeFailure() {
        if(isFinishing()){
            return;
        }
        btn_praise.setClickable(true);
    }

    @Override
    public void setCancelSuccess() {
        if(isFinishing()){
            return;
        }
        btn_coll.setClickable(true);
        // Resetting the flag to 0 makes the next collect tap send a collect request.
        data.bs_cont_isshow = 0;
        btn_coll.setImageResource(R.mipmap.detail_collect_n);
    }

    /**
     * Built on the first call tap and reused; actionNumber holds the number waiting for the call
     * permission.
     */
    private ServerPhonePop serverPhonePop;
    private String actionNumber;

    // 申请权限序列号
    private final int SDK_PERMISSION_REQUEST = 127;
    /**
     * The only permission requested here; request code 127 links its result back to the call flow.
     */
    private final static String[] permissionManifest = {Manifest.permission.CALL_PHONE};
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The raw result is passed to PermissionUtil together with this fragment as the callbacks
        // object.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        if(isFinishing()){
            return;
        }
        // A granted result retries the call. A denied result drops the pending number instead of
        // asking for the permission again.
        if(requestCode==SDK_PERMISSION_REQUEST){
            // actionNumber still holds the number picked in the phone popup, so the call resumes
            // with it; a null or empty number does nothing.
            setTelAction(actionNumber);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
        if(isFinishing()){
            return;
        }
        if(requestCode==SDK_PERMISSION_REQUEST){
            actionNumber = null;
        }
    }

    /**
     * Without CALL_PHONE this only asks for the permission, and the granted callback retries the
     * call. With the permission, the call count is recorded before a direct ACTION_CALL starts. An
     * empty number does nothing.
     */
    private void setTelAction(String number){
        if(TextUtils.isEmpty(number)){
            return;
        }
        if(!PermissionUtil.hasPermissons(mContext, permissionManifest)){
            PermissionUtil.requestPerssions(mContext, SDK_PERMISSION_REQUEST, permissionManifest);
        }else {
            // The call count is reported only when the listing id is known; the call still starts
            // either way.
            if(!TextUtils.isEmpty(id)){
                mvpPresenter.addPhoneNum(id);
            }
            // ACTION_CALL dials at once, without the dialer's confirmation, which is why
            // CALL_PHONE must be held here.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    /**
     * Called with the inflated pop_buy view; tv_num holds the quantity as text, which the minus,
     * plus and order buttons parse or read on each tap.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        ImageView jian = (ImageView) view.findViewById(R.id.img_num_jian);
        ImageView jia = (ImageView) view.findViewById(R.id.img_num_jia);
        final TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
        ImageButton img_pushorder = (ImageButton) view.findViewById(R.id.img_pushorder);

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tv_num.getText().toString();
                int num = Integer.valueOf(s);
                // The quantity never drops below 1: 3 becomes 2, while at 1 a toast is shown
                // instead.
                if (num > 1) {
                    num--;
                    tv_num.setText(num + "");
                } else {
                    Toast.makeText(mContext, "商品不能再减少了哦", Toast.LENGTH_SHORT).show();
                }
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tv_num.getText().toString();
                int num = Integer.valueOf(s);
                // Plus has no upper bound; each tap adds one to the parsed value.
                num++;
                tv_num.setText(num + "");
            }
        });
        img_pushorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserManager.getInstance().loginVerify(mContext)){
                    // 详情尚未加载时无法下单
                    if(data == null){
                        return;
                    }
                    String s = tv_num.getText().toString();
                    // The order passes the quantity text, listing id, first description image or
                    // an empty string, price and title to the payment screen as string extras.
                    String bs_cont_id = data.bs_cont_id;
                    String img = "";
                    if(data.bs_cont_descr_img != null && data.bs_cont_descr_img.size()>0){
                        img = data.bs_cont_descr_img.get(0);
                    }
                    String bs_cont_price = data.bs_cont_price;
                    String bs_cont_title = data.bs_cont_title;
                    startActivity(new Intent(getActivity(),ServerPaymentActivity.class)
                            .putExtra("num",s)
                            .putExtra("bs_cont_id",bs_cont_id)
                            .putExtra("img",img)
                            .putExtra("bs_cont_price",bs_cont_price)
                            .putExtra("bs_cont_title",bs_cont_title));
                    // The popup is dismissed after the payment screen starts; popupWindow is set
                    // here because this view belongs to that popup.
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        popupWindow = null;
    }
}
