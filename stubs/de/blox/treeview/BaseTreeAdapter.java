/*
 * Small working replacement for the tree view library's adapter: it numbers the nodes breadth
 * first from the root (position 0 is the root), makes a view from the node layout for each and
 * binds them through the subclass.
 */
package de.blox.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTreeAdapter<VH> {

    private final Context context;
    private final int layoutRes;
    private final List<TreeNode> nodes = new ArrayList<TreeNode>();
    private TreeView treeView;

    public BaseTreeAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public abstract VH onCreateViewHolder(View view);

    public abstract void onBindViewHolder(VH viewHolder, Object data, int position);

    public void setRootNode(TreeNode rootNode) {
        nodes.clear();
        nodes.add(rootNode);
        for (int i = 0; i < nodes.size(); i++) {
            nodes.addAll(nodes.get(i).getChildren());
        }
        if (treeView != null) {
            treeView.layoutNodes();
        }
    }

    public TreeNode getNode(int position) {
        return nodes.get(position);
    }

    /**
     * Makes and binds every node's view again, so that the tree shows the current state (a label
     * that a bind sets only in one state does not linger from the last bind).
     */
    public void notifyDataChanged(TreeNode node) {
        if (treeView != null) {
            treeView.layoutNodes();
        }
    }

    int getCount() {
        return nodes.size();
    }

    View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        view.setTag(onCreateViewHolder(view));
        return view;
    }

    @SuppressWarnings("unchecked")
    void bindView(View view, int position) {
        onBindViewHolder((VH) view.getTag(), nodes.get(position).getData(), position);
    }

    void setTreeView(TreeView treeView) {
        this.treeView = treeView;
    }
}
