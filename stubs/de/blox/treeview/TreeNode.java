/*
 * Small working replacement for the tree view library's TreeNode: a node holding data, its
 * parent and its children.
 */
package de.blox.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private final Object data;
    private TreeNode parent;
    private final List<TreeNode> children = new ArrayList<TreeNode>();

    public TreeNode(Object data) {
        this.data = data;
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    /** Null at the root. */
    public TreeNode getParent() {
        return parent;
    }

    public Object getData() {
        return data;
    }

    List<TreeNode> getChildren() {
        return children;
    }
}
