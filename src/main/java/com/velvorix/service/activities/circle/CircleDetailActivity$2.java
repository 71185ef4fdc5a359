package com.velvorix.service.activities.circle;

import android.view.View;
import android.widget.AdapterView;

import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.entities.UserInfoEntity;

class CircleDetailActivity$2 implements AdapterView.OnItemLongClickListener {
    final CircleDetailActivity activity;

    CircleDetailActivity$2(CircleDetailActivity circleDetailActivity) {
        this.activity = circleDetailActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The last role of type "1010" decides the outcome. Without such a role, permission stays
        // empty and the action is refused.
        String permission = "";
        for (UserInfoEntity.Roles roles : VelvoRixApplication.getInstance().getCurrentUser().getRoles()) {
            permission = roles.getType().equals("1010") ? roles.getState() : permission;
        }
        if (permission.equals("Y")) {
            // position 0 is the circle header view
            this.activity.selectItem = (CircleCommentEntity) this.activity.mAdapter.getItem(i - 1);
            this.activity.showActionDialog();
        } else {
            this.activity.showToast("对不起，你没有操作权限", 0);
        }
        // Returning true consumes the long press, so the row's click handler does not open a reply
        // as well.
        return true;
    }
}
