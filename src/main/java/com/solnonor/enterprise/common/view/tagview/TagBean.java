/*
 * Serializable holder for one tag's fields with plain getters and setters and no logic. Instances
 * can be passed in Intents or Bundles as they are.
 */
package com.solnonor.enterprise.common.view.tagview;

import java.io.Serializable;

/**
 * 标签：id、名称、归属（"0" 为自己添加的标签）、类型（"0" 职业标签，其余为兴趣标签）及选中状态
 */
public class TagBean implements Serializable {

    private String id;
    private String name;
    private String owner;
    private String type;
    /**
     * Defaults to false; its accessors are named getIsSelected and setIsSelected rather than
     * isSelected.
     */
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
