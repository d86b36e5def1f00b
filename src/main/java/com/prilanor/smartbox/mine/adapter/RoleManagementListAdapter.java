/*
 * Lists role members, each with the names of their permissions joined into one line, plus update
 * and delete actions. Update opens ZSLAddOrModifyRoleUserActivity with the RoleBean serialized
 * under "roleInfo". Delete reports the bound position to the RoleDeleteListener, which must remove
 * the item itself.
 */
package com.prilanor.smartbox.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalderio.recyclerview.common.WZPRecyclerViewHolder;
import com.prilanor.smartbox.R;
import com.prilanor.smartbox.common.base.RecyclerViewCommonAdapter;
import com.prilanor.smartbox.mine.activity.rolemanagement.ZSLAddOrModifyRoleUserActivity;
import com.prilanor.smartbox.networkservice.model.bean.RoleBean;
import com.prilanor.smartbox.networkservice.model.bean.RolePermissionBean;

import java.util.List;

/**
 * 角色列表
 */
public class RoleManagementListAdapter extends RecyclerViewCommonAdapter<RoleBean> {

    private Context context;

    private RoleDeleteListener deleteListener;

    public void setDeleteListener(RoleDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public RoleManagementListAdapter(Context context, List<RoleBean> dataList, int itemResourceID) {
        super(context, dataList, itemResourceID);

        this.context = context;
    }

    @Override
    protected void convert(WZPRecyclerViewHolder holder, final RoleBean roleUser, final int position) {
        holder.setText(R.id.tv_role_user_name, roleUser.getMemberName());

        List<RolePermissionBean> roleUserPermissionList = roleUser.getPermissions();

        if (roleUserPermissionList != null && !roleUserPermissionList.isEmpty()) {
            // Each permission name is followed by a full-width "；", and the final character is
            // then cut off, so names A and B produce "A；B". The non-empty check above guarantees
            // at least one "；" is appended, so length - 1 is never negative.
            StringBuffer buffer = new StringBuffer();

            for (RolePermissionBean rolePermissionBean : roleUserPermissionList) {
                buffer.append(rolePermissionBean.getPermissionName() + "；");
            }

            holder.setText(R.id.tv_role_user_permission_list, buffer.toString().substring(0, buffer.length() - 1));
        } else {
            // With no permissions the line is set to "", which clears whatever the recycled row
            // showed before.
            holder.setText(R.id.tv_role_user_permission_list, "");
        }

        holder.getView(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("roleInfo", roleUser);

                Intent intent = new Intent();
                intent.setClass(context, ZSLAddOrModifyRoleUserActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // Passes the clicked view and the position captured at bind time. The adapter
                    // itself removes nothing.
                    deleteListener.onDelete(view, position);
                }
            }
        });
    }

    public interface RoleDeleteListener {
        void onDelete(View view, int position);
    }
}
