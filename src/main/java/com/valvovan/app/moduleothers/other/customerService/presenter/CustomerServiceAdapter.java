/*
 * Backs an ExpandableListView. Group views show each HelpQuestionInfo title, with an arrow whose
 * selected state follows expansion, and child views show each question's text. The list given to
 * the constructor is read directly on every call, so it must not be null, and changes to it show
 * only after notifyDataSetChanged.
 */
package com.valvovan.app.moduleothers.other.customerService.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.customerService.bean.CommonQuestionInfo;

import java.util.List;

/**
 * The common questions: one group per question type (its title), one child per question.
 */
public class CustomerServiceAdapter extends BaseExpandableListAdapter {
    private List<CommonQuestionInfo.HelpQuestionInfo> list;
    private Context context;

    public CustomerServiceAdapter(List<CommonQuestionInfo.HelpQuestionInfo> list, Context context) {
        // The list is kept by reference, not copied, so later changes by its owner reach the
        // adapter.
        this.list = list;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<CommonQuestionInfo.HelpQuestionInfo.DetailHelpQuestion> helps = list.get(groupPosition).getHelps();
        // A group with null helps reports 0 children, so it expands to nothing.
        return helps == null ? 0 : helps.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getHelps().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are positions, which change when the data changes, and this is why hasStableIds
        // returns false.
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_other_customerservice_group_item, null);
        }
        ((TextView) convertView.findViewById(R.id.customerservice_group_title)).setText(list.get(groupPosition).getTitle());
        // The arrow's selected state is set on every bind, so a state-list drawable can turn it
        // and a recycled view never keeps the state of another group.
        convertView.findViewById(R.id.customerservice_group_arrow).setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.module_other_customerservice_child_item, null);
        }
        ((TextView) convertView.findViewById(R.id.customerservice_child_question))
                .setText(list.get(groupPosition).getHelps().get(childPosition).getQuation());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets a child click reach an OnChildClickListener.
        return true;
    }
}
