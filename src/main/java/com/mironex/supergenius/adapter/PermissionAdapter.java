/*
 * Lists permission names as plain text rows in a RecyclerView, one item_permission row per string.
 * The list is held by reference, so changes the caller makes to it show up after a notify call.
 */
package com.mironex.supergenius.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mironex.supergenius.R;
import com.mironex.supergenius.utils.Logger;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>{
    private List<String> permissions;
    private Context context;
    public PermissionAdapter(Context context,List<String> permissions){

        this.context=context;
        this.permissions=permissions;
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        try{
            // A bad position or a null list is logged instead of thrown, and the recycled row
            // keeps its old text.
            String permissionName = permissions.get(position);
            holder.nameView.setText(permissionName);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return permissions==null?0:permissions.size();
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout_ attributes on the XML root are not
        // applied.
        View viewItem= LayoutInflater.from(context).inflate(R.layout.item_permission,null,false);
        return new PermissionViewHolder(viewItem);
    }


    public class PermissionViewHolder extends RecyclerView.ViewHolder{
        private TextView nameView;
        public PermissionViewHolder(View viewItem) {
            super(viewItem);
            nameView = viewItem.findViewById(R.id.tv_permission_name);
        }

    }
}
