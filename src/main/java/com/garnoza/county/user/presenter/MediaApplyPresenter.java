/*
 * Backs a media account application form: it sends a phone verification code, uploads ID images
 * and a head image, loads an existing application for editing, loads the list of channels, and
 * submits a new application or an update. Results are kept in fields across calls: images and
 * idCared for the ID images, head for the head image, merchantApplyBean for the loaded
 * application, and channels. merchantAuth and updateMedia copy idCared and head into the bean they
 * send, so uploads must finish before either is called. updateMedia also takes auth_id from the
 * bean stored by a successful loadMediaDetail, and getChannelName finds a name only after
 * loadChannels has filled channels.
 */
package com.garnoza.county.user.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garnoza.county.R;
import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.common.dialog.DialogUtils;
import com.garnoza.county.common.toast.DMG;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.home.bean.ColumnBean;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.home.mode.IHomeModel;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.server.bean.BeanUploadPic;
import com.garnoza.county.server.bean.MerchantApplyBean;
import com.garnoza.county.server.bean.MerchantAuthModel;
import com.garnoza.county.server.mode.IServerModel;
import com.garnoza.county.user.bean.MediaModel;
import com.garnoza.county.user.bean.VerifyCodeModelBean;
import com.garnoza.county.user.bean.manage.UserManager;
import com.garnoza.county.user.listenter.MediaApplyListener;
import com.garnoza.county.user.mode.UserModel;
import com.garnoza.county.user.mode.UserModelImpl;
import com.garnoza.county.util.AppUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class MediaApplyPresenter extends BasePresenter<MediaApplyListener> {
    private int type;
    private Activity context;
    private IServerModel iServerModel;
    private UserModel userMode;
    private IHomeModel iHomeModel;
    /**
     * Holds the ID image URLs. An entry equal to its own position as text, such as "1" at index 1,
     * marks a slot for the next upload. Every other entry is kept as it is.
     */
    private List<String> images;
    /**
     * Built from images by AppUtils.conventUrls and sent as auth_idcared_thumb. loadMediaDetail
     * reads the server's copy back with Gson as a JSON list of strings.
     */
    private String idCared;
    private String head;
    /**
     * Set only by loadMediaDetail. While it is null, updateMedia shows a toast and sends no
     * request.
     */
    private MerchantApplyBean merchantApplyBean;
    private List<Channel> channels;
    //加载领域失败时为 true
    private boolean channelFlag;

    public MediaApplyPresenter(Activity context, MediaApplyListener mvpView) {
        super(mvpView);
        this.context = context;
        iServerModel = new IServerModel();
        userMode = new UserModelImpl();
        iHomeModel = new HomeModelImpl();
    }

    public void sendVerifyCode(String phone) {
        userMode.sendCode(context, phone, new ResListener<VerifyCodeModelBean>() {
            @Override
            public void onSuccess(VerifyCodeModelBean result) {
                // When checkResult rejects the result, this method makes neither succeedCode nor
                // errorCode.
                if (!isFinishing(context) && checkResult(result)) {
                    if (result != null && result.data != null) {
                        mvpView.succeedCode(result.data.vercode);
                    } else {
                        mvpView.errorCode();
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    mvpView.errorCode();
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }
            }
        });
    }

    /**
     * Shows progress and then uploads. Calling upImg directly skips the progress call.
     */
    public void uploadImg(final int type, List<File> list) {
        mvpView.showProgress();
        upImg(type, list);
    }

    public void upImg(final int type, List<File> list) {
        // Type 0 means ID images and any other value means the head image. Both upload under the
        // "media" label with the user's API token.
        iServerModel.upImg(context, UserManager.getInstance().getApiToken(), "media", list, new ResListener<BeanUploadPic>() {
            @Override
            public void onSuccess(BeanUploadPic result) {
                if (!isFinishing(context)) {
                    if (result != null && result.data != null && result.data.url != null && result.data.url.size() > 0) {
                        // Example: images is ["u0","1","2"] and the server returns [a,b]. Index 1
                        // becomes a and index 2 becomes b. If fewer URLs come back than there are
                        // slots, the remaining slots keep their position text. Extra URLs are
                        // ignored.
                        if (type == 0) {
                            List<String> imgs = result.data.url;
                            if (images != null && images.size() > 0) {
                                int index = 0;
                                for (int i = 0; i < images.size(); i++) {
                                    String id = images.get(i);
                                    // 以位置序号占位的项替换为新上传的地址
                                    if (String.valueOf(i).equals(id)) {
                                        if (imgs.size() > index) {
                                            images.set(i, imgs.get(index));
                                            index += 1;
                                        }
                                    }
                                }
                            } else {
                                // On the first upload the returned list is used as images without
                                // change.
                                images = imgs;
                            }
                            idCared = AppUtils.conventUrls(images);
                            mvpView.refreshImages(images);
                        } else {
                            // Only the first returned URL is used for the head image.
                            head = result.data.url.get(0);
                            mvpView.refreshImages(head);
                        }
                        if (mvpView != null) {
                            mvpView.uploadSuccess(type);
                        }
                    } else {
                        // A missing or empty URL list goes through the failure path, which hides
                        // progress and calls uploadError.
                        errorContent("");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                if (!isFinishing(context)) {
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        mvpView.uploadError();
                    }
                }
            }
        });
    }

    /**
     * Overwrites the image fields and auth_type (2) on the caller's bean before sending. A success
     * requires data.status to be 200.
     */
    public void merchantAuth(MerchantApplyBean merchantApplyBean) {
        merchantApplyBean.auth_idcared_thumb = idCared;
        merchantApplyBean.auth_user_header = head;
        merchantApplyBean.auth_type = 2;
        iServerModel.merchantAuth(merchantApplyBean, new ResListener<MerchantAuthModel>() {
            @Override
            public void onSuccess(MerchantAuthModel result) {
                if (checkResult(result)) {
                    if (result.data != null && result.data.status == 200) {
                        if (mvpView != null) {
                            mvpView.hideProgress();
                            mvpView.merchantAuthSuccess();
                        }
                    } else {
                        // Any other status, or missing data, is reported through errorContent. The
                        // server's data_msg is passed on when there is one, otherwise an empty
                        // string.
                        errorContent(result.data != null ? result.data.data_msg : "");
                    }
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    mvpView.hideProgress();
                    mvpView.merchantAuthError(errorContent);
                }
            }
        });
    }

    /**
     * Fills merchantApplyBean, idCared and head from the server copy, so that a later updateMedia
     * sends the same images unless new ones are uploaded.
     */
    public void loadMediaDetail() {
        iServerModel.loadMediaAuthDetail(UserManager.getInstance().getUserId(), new ResListener<MediaModel>() {
            @Override
            public void onSuccess(MediaModel result) {
                if (result != null && result.data != null) {
                    // The fields are stored only while a view is attached.
                    if (mvpView != null) {
                        merchantApplyBean = result.data;
                        idCared = merchantApplyBean.auth_idcared_thumb;
                        head = merchantApplyBean.auth_user_header;
                        // An empty idCared leaves images as it was before, which may be null.
                        if (!TextUtils.isEmpty(idCared)) {
                            images = new Gson().fromJson(idCared, new TypeToken<List<String>>() {
                            }.getType());
                        }
                        mvpView.setMediaDetail(result.data, images);
                    }
                } else {
                    errorContent("");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
            }
        });
    }

    /**
     * Finds the first channel whose column_id matches. There is no callback when channels are not
     * loaded, the id is empty, or nothing matches.
     */
    public void getChannelName(String channelId) {
        if (channels != null && channels.size() > 0) {
            if (!TextUtils.isEmpty(channelId)) {
                for (Channel channel : channels) {
                    if (channelId.equals(channel.column_id)) {
                        if (mvpView != null) {
                            mvpView.setChannelName(channel.column_name);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Unlike merchantAuth, this also copies auth_id from the loaded application, so the server can
     * tell which record to update.
     */
    public void updateMedia(MerchantApplyBean merchantApplyBean) {
        if (this.merchantApplyBean == null) {
            DMG.showNoamlToast("获取自媒体信息失败");
        } else {
            merchantApplyBean.auth_idcared_thumb = idCared;
            merchantApplyBean.auth_user_header = head;
            merchantApplyBean.auth_type = 2;
            merchantApplyBean.auth_id = this.merchantApplyBean.auth_id;
            iServerModel.updateMediaInfo(merchantApplyBean, new ResListener<MerchantAuthModel>() {
                @Override
                public void onSuccess(MerchantAuthModel result) {
                    if (checkResult(result)) {
                        if (result.data != null && result.data.status == 200) {
                            if (mvpView != null) {
                                mvpView.hideProgress();
                                mvpView.merchantAuthSuccess();
                            }
                        } else {
                            errorContent(result.data != null ? result.data.data_msg : "");
                        }
                    }
                }

                @Override
                public void errorContent(String errorContent) {
                    super.errorContent(errorContent);
                    if (mvpView != null) {
                        mvpView.hideProgress();
                        mvpView.merchantAuthError(errorContent);
                    }

                }
            });
        }
    }

    /**
     * channelFlag is cleared before each request, so it only reflects the latest attempt.
     */
    public void loadChannels() {
        channelFlag = false;
        iHomeModel.getColumnList2(context, new ResListener<ColumnBean>() {
            @Override
            public void onSuccess(ColumnBean result) {
                // An empty channel list counts as a failure and shows the "failed to get domains"
                // message.
                if (result != null && result.res != null && result.res.size() > 0) {
                    channels = result.res;
                    if (mvpView != null) {
                        // loadInfo is signalled only after channels are available, so a lookup
                        // made after it can find names.
                        mvpView.loadInfo();
                    }
                } else {
                    errorContent("获取自媒体领域失败");
                }
            }

            @Override
            public void errorContent(String errorContent) {
                super.errorContent(errorContent);
                if (mvpView != null) {
                    // The flag is set only when a view is attached at the time of failure.
                    channelFlag = true;
                    DialogUtils.showTipDialogOneButtonNoTitle(context, errorContent, context.getString(R.string.http_error_confirm), null);
                }

            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void getLanmu(String channelId) {

    }

    /**
     * Returns the live list. It is null until loadChannels succeeds.
     */
    public List<Channel> getChannels() {
        return channels;
    }

    public boolean isChannelFlag() {
        return channelFlag;
    }

    public String getHead() {
        return head;
    }

    /**
     * Returns the same list that upImg fills in place.
     */
    public List<String> getImages() {
        return images;
    }
}
