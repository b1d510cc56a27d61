/*
 * Binds home-screen rows of IndexData in a RecyclerView, choosing a layout per item type and
 * filling it in convert. Attribute rows hold a nested two-column list of AdSelected options built
 * from the row's attribute strings. A click there moves the selection, then either asks the host
 * to log in or, for a locked option, asks it to unlock by key. Progress rows hand the same
 * OnIndexActionListener to ProgressLayout. The host should call setListener before rows are bound,
 * and should attach this adapter to a RecyclerView that already uses IndexGridLayoutManager so the
 * span sizes apply.
 */
package com.galsavio.teach.main.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galsavio.teach.R;
import com.galsavio.teach.common.model.IndexGridLayoutManager;
import com.galsavio.teach.main.bean.AdSelected;
import com.galsavio.teach.main.bean.IndexData;
import com.galsavio.teach.main.view.ProgressLayout;

import app.client.core.api.image.ImageLoader;
import app.user.session.UserManager;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter extends BaseMultiItemQuickAdapter<IndexData, BaseViewHolder> {

    /**
     * 首页事件响应
     */
    public interface OnIndexActionListener {
        /**
         * 未登陆
         */
        void onNeedLogin();

        /**
         * 网络广告广告解锁
         * @param key
         */
        void onUnlockRequested(String key);
    }

    /**
     * Attribute clicks read this through getListener at click time, so a listener set later still
     * reaches them. Progress rows keep the one passed when they were bound.
     */
    public OnIndexActionListener listener;

    public IndexAdapter(@Nullable List<IndexData> data) {
        super(data);
        // The type comes from IndexData.getItemType, so an empty or unrecognised category falls
        // back to the empty layout.
        addItemType(IndexData.ITEM_TYPE_UNKNOWN, R.layout.z_recyler_item_empty);
        addItemType(IndexData.ITEM_TYPE_SELECTED, R.layout.z_recyler_attribute_item);
        addItemType(IndexData.ITEM_TYPE_GRIDE, R.layout.z_recyler_item_gride_item);
        addItemType(IndexData.ITEM_TYPE_PROGRESS, R.layout.z_recyler_item_progress_item);
        addItemType(IndexData.ITEM_TYPE_DRAW, R.layout.z_recyler_item_media_draw);
    }

    /**
     * Used by the click listener; it returns the field's current value, which may be null.
     */
    public static OnIndexActionListener getListener(IndexAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Builds one AdSelected per attribute string, all sharing the row's state and key, with only
     * the first marked selected: for ["A","B"], A starts selected and B does not. A null or empty
     * list gives an empty list.
     */
    private List<AdSelected> buildSelectedList(List<String> attribute,String state, String key) {
        List<AdSelected> selectedss = new ArrayList<>();
        if (attribute != null && attribute.size() > 0) {
            for (int i = 0; i < attribute.size(); i++) {
                AdSelected item = new AdSelected();
                item.setTitle(attribute.get(i));
                item.setState(state);
                item.setKey(key);
                item.setSelected(i == 0);
                selectedss.add(item);
            }
        }
        return selectedss;
    }

    @Override
    public void convert(BaseViewHolder helper, IndexData item) {
        // Stores the bound IndexData on the row view so code holding only the view can recover its
        // item.
        helper.itemView.setTag(item);
        switch (item.getItemType()) {
            case IndexData.ITEM_TYPE_SELECTED:
                bindAttributeItem(helper, item);
                break;
            case IndexData.ITEM_TYPE_GRIDE:
                bindGrideItem(helper, item);
                break;
            case IndexData.ITEM_TYPE_PROGRESS:
                bindProgressItem(helper, item);
                break;
            case IndexData.ITEM_TYPE_DRAW:
                bindDrawItem(helper, item);
                break;
            // ITEM_TYPE_UNKNOWN rows use the empty layout and need no data.
            default:
                break;
        }
    }

    private void bindDrawItem(BaseViewHolder helper, IndexData ksFeedAd) {

    }

    private void bindGrideItem(BaseViewHolder helper, IndexData item) {
        if (item != null) {
            helper.setText(R.id.item_gride_title, item.getTitle());
            ImageView lockImg = helper.getView(R.id.item_gride_status);
            // Only state "0" clears the icon (resource 0); "1", null or any other value shows the
            // lock.
            lockImg.setImageResource("0".equals(item.getState())? 0 : R.drawable.z_application_locker);
            ImageView view = helper.getView(R.id.item_gride_icon);
            ImageLoader.getInstance().displayImage(view, item.getIcon(), true);
        }
    }

    private void bindProgressItem(BaseViewHolder helper, IndexData item) {
        if (item != null) {
            ProgressLayout view = helper.getView(R.id.item_progress);
            // ProgressLayout keeps the listener it is given here, so a listener set after binding
            // reaches this row only once it is rebound.
            view.bind(item.getTitle(), item.getState(), item.getKey(), listener);
        }
    }

    /**
     * 绑定属性数据
     * @param helper viewHolder
     * @param item 属性Item
     */
    private void bindAttributeItem(BaseViewHolder helper, IndexData item) {
        if (item != null) {
            helper.setText(R.id.item_attribute_title, item.getTitle());
            ImageView lockImg = helper.getView(R.id.item_attribute_status);
            lockImg.setImageResource("0".equals(item.getState())? 0 : R.drawable.z_application_locker);
            RecyclerView recyclerView = helper.getView(R.id.item_attribute_recycler);
            // A new layout manager and a new adapter are made on every bind. The option list is
            // rebuilt from the attributes, so the selection returns to the first option whenever
            // the row is rebound.
            recyclerView.setLayoutManager(new IndexGridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL,false));
            SelectedAdapter adapter = new SelectedAdapter(buildSelectedList(item.getAttribute(), item.getState(), item.getKey()));
            // Each nested adapter gets its own click listener tied to that adapter's data.
            SelectedItemClickListener listener = new SelectedItemClickListener(adapter);
            adapter.setOnItemClickListener(listener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Handles clicks in an attribute row's option list: it makes the clicked option the only
     * selected one, redraws, then routes to the host listener.
     */
    public class SelectedItemClickListener implements OnItemClickListener {

        public final SelectedAdapter adapter;

        public SelectedItemClickListener(SelectedAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (this.adapter != null) {
                List data = this.adapter.getData();
                // Clears every option first so at most one stays selected.
                for (int i = 0; i < data.size(); i++) {
                    ((AdSelected)data.get(i)).setSelected(false);
                }

                if (data.size() > position) {
                    ((AdSelected)data.get(position)).setSelected(true);
                }

                this.adapter.notifyDataSetChanged();

                // The selection has already changed before this check, so a non-VIP user sees the
                // tapped option selected while onNeedLogin fires and nothing more happens.
                if(!UserManager.getInstance().isVip()){//判断是否登陆
                    if (getListener(IndexAdapter.this) != null) {
                        getListener(IndexAdapter.this).onNeedLogin();
                    }
                    return;
                }

                AdSelected clickItem = (AdSelected)data.get(position);
                // State "1" means locked. Only a locked option triggers onUnlockRequested, with
                // the key shared by every option of that row; an unlocked option ends the click
                // after the redraw.
                if ("1".equals(clickItem.getState())) {
                    if (getListener(IndexAdapter.this) != null) {
                        getListener(IndexAdapter.this).onUnlockRequested(clickItem.getKey());
                    }
                }
            }
        }
    }

    public void setListener(OnIndexActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only when the RecyclerView already has an IndexGridLayoutManager at
        // attach time; a manager set later gets no lookup from here.
        if (manager != null && manager instanceof IndexGridLayoutManager) {
            ((IndexGridLayoutManager)manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Grid cells take 1 span and every other row takes 4, so several grid cells
                    // share a line while other rows span 4.
                    return getItemViewType(position) != IndexData.ITEM_TYPE_GRIDE ? 4 : 1;
                }
            });
        }
    }
}
