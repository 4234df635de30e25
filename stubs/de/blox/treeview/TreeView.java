/*
 * Small working replacement for the tree view library's TreeView: one row per depth below the
 * root, each row holding the views of the nodes at that depth, inside scroll views so that a
 * large tree scrolls in the dialog. A tap on a node calls the item click listener with the
 * node's position.
 */
package de.blox.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TreeView extends ScrollView {

    private final LinearLayout rows;
    private BaseTreeAdapter<?> adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView wide = new HorizontalScrollView(context);
        wide.addView(rows);
        addView(wide);
    }

    public void setAdapter(BaseTreeAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setTreeView(this);
        layoutNodes();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void layoutNodes() {
        rows.removeAllViews();
        for (int position = 0; position < adapter.getCount(); position++) {
            TreeNode node = adapter.getNode(position);
            int depth = 0;
            for (TreeNode up = node.getParent(); up != null; up = up.getParent()) {
                depth++;
            }
            while (rows.getChildCount() <= depth) {
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                rows.addView(row);
            }
            LinearLayout row = (LinearLayout) rows.getChildAt(depth);
            final View view = adapter.createView(row);
            final int clicked = position;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, view, clicked, clicked);
                    }
                }
            });
            row.addView(view);
            adapter.bindView(view, position);
        }
    }
}
