/*
 * Represents one node of the store tree, either a region or a store, tied to its parent through
 * parentId. Children are added one at a time through addChildNode, and StoreSearchAdapter reads a
 * null children list as a node with no children.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 门店管理树的节点(区域或门店): id/parentId 连成树, trueId 为门店真实 id, type 为 "store" 时是门店;
 * 没有子节点时 children 为 null
 */
public class StoreNode implements Serializable {

    private String id;
    private String parentId;
    private String name;
    private String type;
    private String trueId;
    private String index;
    private List<StoreNode> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTrueId() {
        return trueId;
    }

    public String getIndex() {
        return index;
    }

    public List<StoreNode> getChildren() {
        return children;
    }

    /**
     * The list is created with the first child, so a node that never gets one keeps children at
     * null, not an empty list.
     */
    public void addChildNode(StoreNode node) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(node);
    }
}
