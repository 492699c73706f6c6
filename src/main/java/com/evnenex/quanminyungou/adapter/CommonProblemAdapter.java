/*
 * Backs an ExpandableListView of questions. Each CommentProblem is a group whose header shows its
 * numbered title and whose single child shows its text. Group and child views are inflated on
 * first use and reused through convertView. lastGroupExpandPosition is only stored and returned
 * for callers; the adapter never reads it.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.CommentProblem;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class CommonProblemAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<CommentProblem> mGroupList;
    /**
     * -1 means no group has been recorded.
     */
    private int lastGroupExpandPosition = -1;

    public CommonProblemAdapter(Context context, List<CommentProblem> problems) {
        this.mContext = context;
        this.mGroupList = problems;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has one child, its text, so getChild and getChildView ignore childPosition.
        return 1;
    }

    @Override
    public String getGroup(int groupPosition) {
        return mGroupList.get(groupPosition).getTitle();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mGroupList.get(groupPosition).getText();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false, so the list does not rely on
        // them across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupView(convertView, groupPosition, mGroupList.get(groupPosition).getTitle(), isExpanded);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildView(convertView, mGroupList.get(groupPosition).getText());
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }



    /**
     * On inflation the TextView is stored as the view's tag, so reused views skip findViewById.
     * Titles are numbered from 1, so position 0 shows 1、 followed by the title.
     */
    private View getGroupView(View convertView, int position, String text, boolean isExpanded) {
        if (convertView == null) {
            // Inflated without a parent, so layout parameters from the root of the layout file are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem_group, null, false);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_common_problem_expended);
            convertView.setTag(textView);
        }

        ((TextView) convertView.getTag()).setText((position + 1) + "、" + text);
        return convertView;
    }



    private View getChildView(View convertView, String text) {
        if (convertView == null) {
            // The cast below assumes item_common_problem_child has a TextView as its root.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_common_problem_child, null, false);
        }
        ((TextView) convertView).setText(text);
        return convertView;
    }

    public int getLastGroupExpandPosition() {
        return lastGroupExpandPosition;
    }

    public void setLastGroupExpandPosition(int lastGroupExpandPosition) {
        this.lastGroupExpandPosition = lastGroupExpandPosition;
    }
}
