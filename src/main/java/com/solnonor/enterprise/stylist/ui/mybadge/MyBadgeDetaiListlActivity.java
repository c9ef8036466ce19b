/*
 * Shows a grid of the medals in one badge group, titled from the intent's "title" extra; tapping a
 * medal opens MyBadgeDetailActivity for it.
 */
package com.solnonor.enterprise.stylist.ui.mybadge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.badge.MedalsBean;

import java.util.ArrayList;

public class MyBadgeDetaiListlActivity extends BaseActivity {

    private GridView mMybadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badge_detail_list);

        initNav();
        navigationView.setTitleText(getIntent().getStringExtra("title"));
        // Expects the "badgebean" parcelable list from the launching intent; a missing extra
        // leaves this null, and the loop below throws.
        ArrayList<MedalsBean> badgebeans = getIntent().getParcelableArrayListExtra("badgebean");
        // Copied into a final list so the anonymous click listener can read it; item order is
        // kept, so grid positions match.
        final ArrayList<MedalsBean> badgebeans2 = new ArrayList<MedalsBean>();
        for (int i = 0; i < badgebeans.size(); i++) {
            badgebeans2.add(badgebeans.get(i));
        }

        mMybadge = (GridView)findViewById(R.id.mybadge);
        // Passing this class's name selects the adapter's default item layout.
        mMybadge.setAdapter(new MyBadgeGridViewAdapter(this,badgebeans2,"MyBadgeDetaiListlActivity"));
        mMybadge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyBadgeDetaiListlActivity.this, MyBadgeDetailActivity.class);
                Bundle bundle = new Bundle();
                // Sent as a Parcelable under "medalsbean", the key MyBadgeDetailActivity reads.
                bundle.putParcelable("medalsbean", badgebeans2.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }
}
