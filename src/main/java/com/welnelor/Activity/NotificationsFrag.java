/*
 * Reads the stored notifications from NotificationDao into a list that a BaseAdapter draws in the
 * ListView, with an empty view when there are none. loadNotifications runs when the view is
 * created, and again through onNotifiaction when a message arrives; it marks all stored items read
 * only after the list is loaded. The binding lives from onCreateView to onDestroyView, and
 * onNotifiaction checks it, so a call while there is no view does nothing.
 */
package com.welnelor.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.welnelor.Constants;
import com.welnelor.Dao.NotificationDao;
import com.welnelor.Model.Notification;
import com.welnelor.Utils.Utils;
import com.welnelor.chiligas.R;
import com.welnelor.orderpropane.databinding.NotificationItemBinding;
import com.welnelor.orderpropane.databinding.NotificationsScreensBinding;
import com.welnelor.services.MyFirebaseMessagingService;

import java.util.ArrayList;

/**
 * The received messages, newest first. The ones not yet read are shown highlighted and are marked
 * read as they are shown, so the bell's count clears. A coupon message links to the coupons.
 */
public class NotificationsFrag extends Fragment {

    private NotificationsScreensBinding binding;
    /**
     * The whole list is replaced on each load. The adapter reads this field, so it always draws
     * the latest list.
     */
    private ArrayList<Notification> notifications = new ArrayList<>();

    /** A message arrived while this screen is shown: list it. */
    public void onNotifiaction() {
        if (binding != null) {
            loadNotifications();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NotificationsScreensBinding.inflate(inflater, container, false);
        binding.lvNotif.setEmptyView(binding.getRoot().findViewById(R.id.tv_no_notification));
        binding.lvNotif.setAdapter(new NotificationAdapter());
        loadNotifications();
        return binding.getRoot();
    }

    private void loadNotifications() {
        NotificationDao notificationDao = new NotificationDao(getActivity());
        notifications = notificationDao.getNotifications();
        ((BaseAdapter) binding.lvNotif.getAdapter()).notifyDataSetChanged();
        // Marking items read comes after loading, so this display still highlights the unread
        // ones, and the next load shows them as read.
        notificationDao.updateReadStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that onNotifiaction, which can be called while the view is gone, does not
        // touch a destroyed view.
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeActivity.getInstance().setOnItemSelected(this);
        HomeActivity.getInstance().setLogoBackground(this);
        Constants.CURRENT_FRAGMENT = 7;
    }

    private class NotificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifications.size();
        }

        @Override
        public Notification getItem(int position) {
            return notifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The stored notification id serves as the row id.
            return notifications.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound rather than inflated again.
            NotificationItemBinding item = convertView == null
                    ? NotificationItemBinding.inflate(getLayoutInflater(), parent, false)
                    : NotificationItemBinding.bind(convertView);
            Notification notification = getItem(position);
            item.tvMessage.setText(notification.getMessage());
            item.tvCreatedAt.setText(notification.getCreatedAt());
            item.notiItemBack.setBackgroundColor(getResources().getColor(
                    notification.getIsRead() == 0 ? R.color.light_blue : R.color.white));
            // Both links have their visibility set on every bind because rows are reused.
            // clickText is always hidden, and only coupon messages show the coupon link.
            item.clickText.setVisibility(View.GONE);
            if (MyFirebaseMessagingService.TYPE_COUPON.equalsIgnoreCase(notification.getType())) {
                item.clickCouponText.setVisibility(View.VISIBLE);
                // The coupon link opens a CouponFrag built with a null argument, through
                // Utils.navigateFrag.
                item.clickCouponText.setOnClickListener(v -> Utils.navigateFrag(getActivity(), new CouponFrag(null)));
            } else {
                item.clickCouponText.setVisibility(View.GONE);
            }
            return item.getRoot();
        }
    }
}
