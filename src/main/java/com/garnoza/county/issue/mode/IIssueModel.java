/*
 * Empty model class; IssuePresenter creates one as a field.
 */
package com.garnoza.county.issue.mode;

public class IIssueModel {
}
