/*
 * Marker interface with no methods; IssueFragment implements it and IssuePresenter is typed on it.
 */
package com.garnoza.county.issue.listener;

public interface IssueListener {
}
