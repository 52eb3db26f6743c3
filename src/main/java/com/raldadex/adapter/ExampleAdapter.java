/*
 * Feeds an AnimatedExpandableListView with two levels of data: GroupItem headers, each holding
 * ChildItem rows that show a title and a detail line. setGroups must be called before the list
 * asks for counts or views, because every lookup reads the groups field directly. Row views are
 * reused through convertView, with a small holder stored in the view's tag so that the TextViews
 * are looked up only once per inflated view. Ids are plain positions, and hasStableIds reports
 * them as stable.
 */
package com.raldadex.adapter;

import com.raldadex.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarerix.widgets.AnimatedExpandableListView;
import com.quarerix.widgets.entity.ChildItem;
import com.quarerix.widgets.entity.GroupItem;

import java.util.List;

public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private List<GroupItem> groups;
    private LayoutInflater inflater;

    public ExampleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is stored as given rather than copied, so later changes to it are read on the next
     * lookup; this method itself triggers no refresh.
     */
    public void setGroups(List<GroupItem> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    public ChildItem getChildItem(int groupPosition, int childPosition) {
        // Each element of getChildren() is cast to ChildItem. An index that is out of range in
        // either list throws IndexOutOfBoundsException.
        return (ChildItem) groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the position within its group, so the first child of every group gets id
        // 0.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildItem categoryList = getChildItem(groupPosition,
                childPosition);
        ChildHolder holder;

            // A null convertView means no recycled row is available. In that case
            // item_categories_list is inflated and its two TextViews are cached in a ChildHolder
            // on the tag; otherwise the cached holder is reused.
            if (convertView == null) {
                holder = new ChildHolder();

                    convertView = inflater.inflate(
                            R.layout.item_categories_list, parent, false);

                holder.title = (TextView) convertView
                        .findViewById(R.id.bacteroides);


                holder.subtitle = (TextView) convertView
                        .findViewById(R.id.category_bacteroides);

                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            // Text is set on both new and recycled views, so a reused row never keeps the previous
            // child's title or detail.
            holder.title.setText((categoryList.getTitle()));
            holder.subtitle.setText((categoryList.getDetail()));

        return convertView;


    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    public GroupItem getGroupItem(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupItem item = getGroupItem(groupPosition);
        GroupHolder holder;
        // Uses the same recycling pattern as child rows, but with a GroupHolder that holds only
        // the label read from item_group.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_group, parent,
                    false);
            holder.label = (TextView) convertView
                    .findViewById(R.id.bacteroides);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.label.setText(item.getTitle());

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The list may rely on these ids to restore expanded state. Because the ids are positions,
        // each one stays tied to an item only while that item's position is unchanged.
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    private static class GroupHolder {
        TextView label;
    }

    private static class ChildHolder {
        TextView title;

        TextView subtitle;

    }




}
