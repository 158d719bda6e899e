/*
 * Wraps a list of ReleaseActionBean.ResultBean.FillFieldsBean entries in a Serializable bean; the
 * getter and setter pass the same list object through, and the list stays null until it is set.
 */
package com.cynelio.meetingshare.release.action.condition;

import com.cynelio.meetingshare.release.action.ReleaseActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * 填写资料内容
 */
public class SignConditionEditBean implements Serializable {

    private List<ReleaseActionBean.ResultBean.FillFieldsBean> fillFields;

    public List<ReleaseActionBean.ResultBean.FillFieldsBean> getFillFields() {
        return fillFields;
    }

    public void setFillFields(List<ReleaseActionBean.ResultBean.FillFieldsBean> fillFields) {
        this.fillFields = fillFields;
    }
}
