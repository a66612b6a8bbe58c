/*
 * Names BaseBeanModel parameterised with a list of Community records, adding no members.
 */
package com.garnoza.county.community.bean;

import com.garnoza.county.base.BaseBeanModel;

import java.util.List;

public class CommunityTop extends BaseBeanModel<List<Community>> {
}
