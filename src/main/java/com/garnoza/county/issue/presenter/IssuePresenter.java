/*
 * Presenter for the issue screen, tied to an IssueListener view through BasePresenter's
 * constructor; it holds its own IIssueModel and adds no methods of its own.
 */
package com.garnoza.county.issue.presenter;

import com.garnoza.county.base.BasePresenter;
import com.garnoza.county.issue.listener.IssueListener;
import com.garnoza.county.issue.mode.IIssueModel;

public class IssuePresenter extends BasePresenter<IssueListener> {
    private IIssueModel iIssueModel = new IIssueModel();

    public IssuePresenter(IssueListener mvpView) {
        super(mvpView);
    }

}
