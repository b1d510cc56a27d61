/*
 * Shows each AdSelected option as a name plus a selected or unselected icon in one row layout, so
 * what is drawn always follows the item's own flag.
 */
package com.galsavio.teach.main.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavio.teach.R;
import com.galsavio.teach.main.bean.AdSelected;

import java.util.List;

public class SelectedAdapter extends BaseQuickAdapter<AdSelected, BaseViewHolder> {

    public SelectedAdapter(@Nullable List<AdSelected> data) {
        super(R.layout.z_recyler_attribute_selected_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AdSelected item) {
        if (item != null) {
            TextView textView = helper.getView(R.id.item_attribute_name);
            textView.setText(item.getTitle());
            // Marking the view selected lets selector drawables or colour lists in the layout
            // react to the option's state.
            textView.setSelected(item.isSelected());

            ImageView selectedImg = helper.getView(R.id.item_attribute_status);
            selectedImg.setImageResource(item.isSelected() ? R.drawable.z_selected_true : R.drawable.z_selected_false);
        }
    }
}
