/*
 * Row click handler on the address list that opens PostAddressUpdateActivity for the tapped
 * address, or shows a network error hint when there is no connection.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.R;
import com.renritor.android.data.AddressAttribute;
import com.renritor.android.network.NetWorkHelper;

class PostAddressManagerItemClickListener implements AdapterView.OnItemClickListener {
    final PostAddressManagerActivity activity;

    PostAddressManagerItemClickListener(PostAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The check runs before any list access, so taps while offline never read addresses.
        if (!NetWorkHelper.IsHaveInternet(activity.getApplicationContext())) {
            activity.showHint(activity.getString(R.string.network_error));
        } else {
            // Address rows start at list position 1, so position 1 maps to addresses.get(0).
            AddressAttribute addressAttribute = activity.addresses.get(position
                    - 1);
            PostAddressUpdateActivity.startActivity(activity,
                    addressAttribute.address_id);
        }
    }
}
