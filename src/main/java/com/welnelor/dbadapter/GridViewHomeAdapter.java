/*
 * Feeds the home screen's grid with image tiles and routes each tap to an IPermissionAccess, which
 * receives the tapped item's id.
 */
package com.welnelor.dbadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnelor.Model.HomeScreenItems;
import com.welnelor.Utils.IPermissionAccess;
import com.welnelor.orderpropane.databinding.GridViewHomeScreenBinding;

import java.util.ArrayList;

public class GridViewHomeAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HomeScreenItems> homeScreenItems;
    private final IPermissionAccess iPermissionAccess;

    public GridViewHomeAdapter(Context context, ArrayList<HomeScreenItems> homeScreenItems, IPermissionAccess iPermissionAccess) {
        this.context = context;
        this.homeScreenItems = homeScreenItems;
        this.iPermissionAccess = iPermissionAccess;
    }

    @Override
    public int getCount() {
        // homeScreenItems must be non-null; an empty list gives an empty grid.
        return homeScreenItems.size();
    }

    @Override
    public Object getItem(int position) {
        return homeScreenItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item's own id, not its position, so the id stays tied to its tile if the list order
        // changes.
        return homeScreenItems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is bound again rather than inflated, and its click listener is replaced
        // below, so a tap always acts on the tile now shown.
        GridViewHomeScreenBinding binding = convertView == null
                ? GridViewHomeScreenBinding.inflate(LayoutInflater.from(context), parent, false)
                : GridViewHomeScreenBinding.bind(convertView);
        HomeScreenItems item = homeScreenItems.get(position);
        binding.ivHome.setImageResource(item.getImage());
        // the tile id, not the position, tells HomeFrag which screen to open
        binding.getRoot().setOnClickListener(v -> iPermissionAccess.getPermission(item.getId()));
        return binding.getRoot();
    }
}
