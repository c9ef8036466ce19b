/*
 * Describes one item of a store list as a flat set of String fields, plus a children list of
 * further StoreItemInfoBean instances, so one object can carry a whole tree. Links run both ways
 * by value: parentId and parentName refer upward, while childrenId and children refer downward.
 * Every accessor only stores or returns its field, so keeping these links consistent is left to
 * whoever fills the bean. Being Serializable, an instance can be passed whole with its nested
 * children wherever Java serialization is used.
 */
package com.solnonor.enterprise.stylist.model.storeList;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreItemInfoBean implements Serializable {

    /**
     * All identifiers, times, status values and counts are Strings, so any ordering or numeric
     * comparison needs parsing by the caller.
     */
    private String id;
    private String companyId;
    private String name;
    private String parentId;
    private String createTime;
    private String updateTime;
    private String remark;
    /**
     * level is a String like the rest; nothing in this class ties it to a node's depth in the
     * children tree.
     */
    private String level;
    private String childrenId;
    private String parentName;
    /**
     * statusShow is held apart from status; this class never derives one from the other, so both
     * must be set.
     */
    private String statusShow;
    private String sortOrder;
    private String operateUser;
    private String operateUserName;
    private String status;
    /**
     * orderBy and sortOrder are separate fields with no link between them in this class.
     */
    private String orderBy;
    private String storeNo;
    private String deptIdes;
    private String trueName;
    private String cameraUuid;
    private String cameraPwd;
    private String cameraName;
    /**
     * Declared as ArrayList rather than List, so the field type is itself Serializable; it is null
     * until setChildren is called, so code walking the tree must treat null and empty alike.
     */
    private ArrayList<StoreItemInfoBean> children;
    private String number;//员工数
    private String productMg;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUserName(String operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getOperateUserName() {
        return operateUserName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getOrderBy() {
        return orderBy;
    }


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Assigns number, whatever the parameter is called.
     */
    public void setNumber(String level) {
        this.number = level;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Keeps the given list itself, so adding to it afterwards changes this node's children.
     */
    public void setChildren(ArrayList<StoreItemInfoBean> children) {
        this.children = children;
    }

    public ArrayList<StoreItemInfoBean> getChildren() {
        return children;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentName() {
        return parentName;
    }

    public void setStatusShow(String statusShow) {
        this.statusShow = statusShow;
    }

    public String getStatusShow() {
        return statusShow;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setDeptIdes(String deptIdes) {
        this.deptIdes = deptIdes;
    }

    public String getDeptIdes() {
        return deptIdes;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setProductMg(String productMg) {
        this.productMg = productMg;
    }

    public String getProductMg() {
        return productMg;
    }

    public void setCameraUuid(String cameraUuid) {
        this.cameraUuid = cameraUuid;
    }

    public String getCameraUuid() {
        return cameraUuid;
    }

    public void setCameraPwd(String cameraPwd) {
        this.cameraPwd = cameraPwd;
    }

    public String getCameraPwd() {
        return cameraPwd;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraName() {
        return cameraName;
    }
}
