/*
 * View contract for ColumnSelectionPresenter: the column list, the upload URLs or an upload error,
 * and a bare success or failure of the submit.
 */
package com.garnoza.county.release.view.listener;

import com.garnoza.county.home.bean.Channel;

import java.util.List;

/**
 * 选择栏目并提交稿件：栏目列表、每次上传得到的地址、提交结果
 */
public interface ColumnSelectionListener {
    void setColumnData(List<Channel> item);

    void setUpLoadError(String msg);

    void setArrayImgCompressorPath(List<String> path);

    void setSuccess();

    void setError();
}
