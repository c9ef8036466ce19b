/*
 * Hosts three child tabs (album, drafts and collections) in one frame and switches between them
 * with hide and show transactions. setFragment hides every child already created, then either
 * creates the chosen one on first use or shows it. Each instance is kept for later switches. The
 * container's own visibility hint drives the children. The first time the container becomes
 * visible it opens tab 0, and when it is hidden it clears the hint on every created child.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverInMyCollectFragment;

import java.util.ArrayList;

public class MineFragmentContainer extends BaseFragment {

    private View mView;
    private StaffAlbumFragment staffAlbumFragment;
    private DraftFragment draftFragment;
    private MyDiscoverInMyCollectFragment collectFragment;
    private FrameLayout rootFragment;
    /**
     * Children in creation order, used only to clear their visibility hints together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        mView = inflater.inflate(R.layout.mine_fragment_contrainer, null);
        rootFragment = (FrameLayout) mView.findViewById(R.id.mine_container);
        return mView;
    }

    /**
     * -1 means no tab has been chosen yet, which setUserVisibleHint uses to open tab 0 once.
     */
    private int mCurrentIndex = -1;

    public void setFragment(int index) {
        // Indexes 0 to 2 pick album, drafts or collections. Any other value still hides every
        // child and leaves none shown. A newly created child is added but, unlike a reused one, is
        // not given a true hint here. Each call commits its own transaction, and commit throws if
        // it runs after the host's state is saved.
        mCurrentIndex = index;
        FragmentTransaction FT = getChildFragmentManager().beginTransaction();
        if (staffAlbumFragment != null) {
            FT.hide(staffAlbumFragment);
            staffAlbumFragment.setUserVisibleHint(false);
        }
        if (draftFragment != null) {
            FT.hide(draftFragment);
            draftFragment.setUserVisibleHint(false);
        }
        if (collectFragment != null) {
            FT.hide(collectFragment);
            collectFragment.setUserVisibleHint(false);
        }
        switch (index) {
            case 0:
                if (null == staffAlbumFragment) {
                    staffAlbumFragment = new StaffAlbumFragment();
                    fragments.add(staffAlbumFragment);
                    // Album and drafts are tagged MineNewFragment and collections
                    // mineFragmentCollect_collect. All three get the signed-in customer's id as
                    // staffAppUserId, read when the child is created.
                    staffAlbumFragment.setArguments(getFragmentArgument("MineNewFragment", CommonResources.getCustomerId()));
                    FT.add(R.id.mine_container, staffAlbumFragment);
                } else {
                    FT.show(staffAlbumFragment);
                    staffAlbumFragment.setUserVisibleHint(true);
                }
                break;
            case 1:
                if (null == draftFragment) {
                    draftFragment = new DraftFragment();
                    fragments.add(draftFragment);
                    draftFragment.setArguments(getFragmentArgument("MineNewFragment", CommonResources.getCustomerId()));
                    FT.add(R.id.mine_container, draftFragment);
                } else {
                    FT.show(draftFragment);
                    draftFragment.setUserVisibleHint(true);
                }
                break;
            case 2:
                if (null == collectFragment) {
                    collectFragment = new MyDiscoverInMyCollectFragment();
                    fragments.add(collectFragment);
                    collectFragment.setArguments(getFragmentArgument("mineFragmentCollect_collect", CommonResources.getCustomerId()));
                    FT.add(R.id.mine_container, collectFragment);
                } else {
                    FT.show(collectFragment);
                    collectFragment.setUserVisibleHint(true);
                }
                break;
            default:
                break;
        }
        FT.commit();
    }

    /**
     * Builds the from and staffAppUserId arguments that child fragments such as
     * MineActivitiesFragment read in onActivityCreated.
     */
    public Bundle getFragmentArgument(String from, String staffAppUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("staffAppUserId", staffAppUserId);
        return bundle;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity, tab 0 is opened one second later on a Handler bound to the calling
        // thread's looper. A true hint after a tab has been chosen changes nothing, so children
        // keep the false hint they got when the container was hidden.
        if (isVisibleToUser && mCurrentIndex == -1) {
            if (getActivity() == null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setFragment(0);
                    }
                }, 1000);
            } else {
                setFragment(0);
            }
        } else {
            // Hiding the container clears the hint on every created child, including the one
            // currently shown.
            if (!isVisibleToUser) {
                if (fragments != null && !fragments.isEmpty()) {
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).setUserVisibleHint(false);
                    }
                }
            }
        }
    }
}
