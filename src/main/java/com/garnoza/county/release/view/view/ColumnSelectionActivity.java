/*
 * Last step of publishing a manuscript: the user picks a column in a grid, then the activity
 * uploads media in stages and submits the manuscript. The ManuscriptInfo comes from the "key"
 * intent extra; type "3" is submitted as "photos", type "1" as "text", and type "2" as "video" or
 * "content". Each upload result comes back to setArrayImgCompressorPath, which reads coverType to
 * choose the next upload or the final setManuscriptInfo call. setSuccess posts EventBus events and
 * closes the screen; setError only shows a message and keeps it open.
 */
package com.garnoza.county.release.view.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnoza.county.R;
import com.garnoza.county.base.BaseMvpActivity;
import com.garnoza.county.base.EventAction;
import com.garnoza.county.home.bean.Channel;
import com.garnoza.county.release.view.adapter.ColumnSelectionAdapter;
import com.garnoza.county.release.view.bean.BigArrayItemBean;
import com.garnoza.county.release.view.bean.ManuscriptInfo;
import com.garnoza.county.release.view.listener.ColumnSelectionListener;
import com.garnoza.county.release.view.presenter.ColumnSelectionPresenter;
import com.garnoza.county.release.view.presenter.EditorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnSelectionActivity extends BaseMvpActivity<ColumnSelectionPresenter> implements ColumnSelectionListener, View.OnClickListener {

    private ColumnSelectionAdapter adapter;
    /**
     * Grid data; setColumnData appends the channels here and the adapter shows this list.
     */
    private List<Channel> list=new ArrayList<>();
    private ManuscriptInfo info;
    /**
     * Set in onClick from the flagged channel; while it is empty, Next only asks the user to
     * choose a tag.
     */
    private String column_id="";
    /**
     * URL of the cover from the first upload, reused in the final submit for types "1" and "2".
     */
    private String coverUrl="";
    /**
     * Upload stage marker: type "1" goes from "cover" to "content", and type "2" goes from
     * "video_cover" to "video_path" to "video_img". Type "3" leaves it empty.
     */
    private String coverType="";
    //视频地址
    private String video_path="";
    private EditorUtil editorUtil;

    @BindView(R.id.view_back)
    FrameLayout view_back;
    @BindView(R.id.column_gridView)
    GridView column_gridView;
    @BindView(R.id.view_next)
    TextView view_next;
    @BindView(R.id.view_img)
    ImageView view_img;

    @Override
    public int setViewLayout() {
        return R.layout.activity_column_selection;
    }

    @Override
    public void initBindView() {
        ButterKnife.bind(this);
        info = (ManuscriptInfo) getIntent().getSerializableExtra("key");
        adapter=new ColumnSelectionAdapter(mContext,list);
        column_gridView.setAdapter(adapter);
        view_next.setOnClickListener(this);
        view_back.setOnClickListener(this);
        editorUtil = new EditorUtil(this);
        // The HTML is loaded into editorUtil only for manuscripts without an image-array bean.
        if(info.getBigArrayItemBean() == null){
            editorUtil.setStringHtml(info.getHtml());
        }
    }

    @Override
    public void initData() {
        mvpPresenter.setColumnData();
    }

    @Override
    protected ColumnSelectionPresenter createPresenter() {
        return new ColumnSelectionPresenter(this);
    }


    @Override
    public void setColumnData(List<Channel> item) {
        // Appends instead of replacing, so a second delivery would list each channel twice.
        list.addAll(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUpLoadError(String msg) {
        // The msg argument is not shown; the user always gets the same fixed message.
        toast("上传发生错误");
    }

    @Override
    public void setArrayImgCompressorPath(List<String> path) {
        // Type "3" is an image array. It submits only when every item has an uploaded path.
        // Because missing local files were skipped before upload, any mismatch means nothing is
        // submitted and an upload failure message is shown.
        if(info.getType().equals("3")){
            BigArrayItemBean bigArrayItemBean=info.getBigArrayItemBean();
            if(path.size()==bigArrayItemBean.getItem_list().size()){
                // With two items this sends image ["url1","url2"] and describe ["text1","text2"],
                // matched by index; each text is made a string by concatenation.
                JSONObject jsonObject=new JSONObject();
                JSONArray images=new JSONArray();
                for (int i = 0; i < path.size(); i++) {
                    images.put(path.get(i).toString());
                }
                JSONArray descibes=new JSONArray();
                for (int i = 0; i < bigArrayItemBean.getItem_list().size(); i++) {
                    descibes.put(""+bigArrayItemBean.getItem_list().get(i).getText());
                }
                try {
                    jsonObject.put("image",images);
                    jsonObject.put("describe",descibes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mvpPresenter.setManuscriptInfo(column_id,bigArrayItemBean.getTitle(),""
                        ,"","photos",jsonObject.toString(),"");
            }else {
                toast("图片上传失败");
            }
        }else if(info.getType().equals("1")){
            // Type "1" stage one: the cover has been uploaded and its first path becomes coverUrl.
            if(coverType.equals("cover")){
                //封面上传成功
                if(path!=null && path.size()>0){
                    coverUrl=path.get(0).toString();
                    //解析富文本内容
                    List<String> strs=new ArrayList<>();
                    // Image sources found in the rich text are treated as local file paths. When
                    // there are none, the manuscript is submitted at once with the HTML unchanged.
                    strs.addAll(editorUtil.getImgStr(info.getHtml()));
                    if(strs.size()>0){
                        List<File> list=new ArrayList<>();
                        for (int i = 0; i < strs.size(); i++) {
                            list.add(new File(strs.get(i).toString()));
                        }
                        mvpPresenter.uploadImgs(list);
                        coverType="content";
                    }else {
                        mvpPresenter.setManuscriptInfo(column_id,info.getTitle(),coverUrl
                                ,info.getHtml(),"text","","");
                    }
                }else {
                    toast("图片上传失败");
                }
            }else if(coverType.equals("content")){
                // Stage two: the uploaded paths replace the image sources in the HTML before it is
                // submitted.
                info.setHtml(editorUtil.replaceImgSrc(info.getHtml(), path));
                mvpPresenter.setManuscriptInfo(column_id,info.getTitle(),coverUrl
                        ,info.getHtml(),"text","","");
            }
        }else if(info.getType().equals("2")){
            //视频上传
            if(coverType.equals("video_cover")){
                //封面上传成功
                if(path!=null && path.size()>0){
                    coverUrl=path.get(0).toString();
                    // After the cover, the video file is uploaded; its result comes back here
                    // under "video_path".
                    mvpPresenter.uploadVideo(new File(info.getVideoPath()));
                    coverType="video_path";
                }else {
                    toast("图片上传失败");
                }
            }else if(coverType.equals("video_path")){
                if(path!=null && path.size()>0){
                    video_path=path.get(0).toString();
                    // A video without rich text is submitted as "video" with empty content; rich
                    // text with no images is submitted as "content" as it is.
                    if(TextUtils.isEmpty(info.getHtml())){
                        mvpPresenter.setManuscriptInfo(column_id,info.getTitle(),coverUrl
                                ,"","video","",video_path);
                    }else {
                        List<String> strs=new ArrayList<>();
                        strs.addAll(editorUtil.getImgStr(info.getHtml()));
                        if(strs.size()>0){
                            List<File> list=new ArrayList<>();
                            for (int i = 0; i < strs.size(); i++) {
                                list.add(new File(strs.get(i).toString()));
                            }
                            mvpPresenter.uploadImgs(list);
                            coverType="video_img";
                        }else {
                            mvpPresenter.setManuscriptInfo(column_id,info.getTitle(),coverUrl
                                    ,info.getHtml(),"content","",video_path);
                        }
                    }
                }else {
                    toast("视频上传失败");
                }
            }else if(coverType.equals("video_img")){
                //富文本内容成功
                if(path!=null && path.size()>0) {
                    // Stage three: the uploaded content images are put into the HTML, then the
                    // manuscript is submitted as "content" with the video path.
                    info.setHtml(editorUtil.replaceImgSrc(info.getHtml(), path));
                    mvpPresenter.setManuscriptInfo(column_id,info.getTitle(),coverUrl
                            ,info.getHtml(),"content","",video_path);
                }else {
                    toast("图片上传失败");
                }
            }
        }
    }

    @Override
    public void setSuccess() {
        // "Finishing" is always posted, followed by one type-specific event; type "1" and any
        // other type take the else branch.
        EventBus.getDefault().post(new EventAction(null, "Finishing"));
        if(info.getType().equals("3")){
            EventBus.getDefault().post(new EventAction(null, "e_message_public_news_array"));
        }else if(info.getType().equals("2")){
            EventBus.getDefault().post(new EventAction(null, "e_message_public_news_video"));
        }else {
            EventBus.getDefault().post(new EventAction(null, "e_message_public_news_iv"));
        }
        toast("发布成功，等待审核");
        finish();
    }

    @Override
    public void setError() {
        toast("发布失败,请重新发布");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.view_back:
                finish();
                break;
            case R.id.view_next:
                if(info==null){
                    toast("数据有误请退出重新编辑");
                    return;
                }
                // Every entry is checked, so when several are flagged the last one wins, for
                // example entries 2 and 5 leave entry 5's column_id.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(!TextUtils.isEmpty(adapter.getData().get(i).IsAdd) &&
                            adapter.getData().get(i).IsAdd.equals("1")){
                        column_id=adapter.getData().get(i).column_id;
                    }
                }
                if(TextUtils.isEmpty(column_id)){
                    toast("请选择标签");
                    return;
                }
                if(info.getType().equals("3")){
                    BigArrayItemBean bigArrayItemBean=info.getBigArrayItemBean();
                    List<File> list=new ArrayList<>();
                    // Only files that exist are uploaded; the callback then compares counts and
                    // does not submit on a mismatch.
                    for (int i = 0; i < bigArrayItemBean.getItem_list().size(); i++) {
                        String type=bigArrayItemBean.getItem_list().get(i).getImgUrl();
                        File file=new File(type);
                        if(file.exists()){
                            list.add(new File(bigArrayItemBean.getItem_list().get(i).getImgUrl()));
                        }
                    }
                    mvpPresenter.uploadImgs(list);
                }else if(info.getType().equals("1")){
                    List<File> list=new ArrayList<>();
                    // Types "1" and "2" first upload only the cover thumbnail; coverType is set
                    // after the call, and the callback continues from that stage.
                    list.add(new File(info.getThumb()));
                    mvpPresenter.uploadImgs(list);
                    coverType="cover";
                }else if(info.getType().equals("2")){
                    //上传视频封面
                    List<File> list=new ArrayList<>();
                    list.add(new File(info.getThumb()));
                    mvpPresenter.uploadImgs(list);
                    coverType="video_cover";
                }
                break;

        }
    }
}
