/*
 * Shows one salary breakdown from a SalaryBean as an expandable list. The type string decides
 * which breakdown the adapter reads. The bean and the type arrive through the three-argument
 * constructor and are written to the saved-state bundle. When the system recreates the fragment,
 * onCreate restores them before the view and adapter are built.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

public class ActSalaryFragment extends Fragment{

    private Context context;
    private SalaryBean salaryBean;
    private View mView;
    private String type;

    /**
     * Used when the fragment is recreated from saved state; salaryBean and type then come only
     * from the bundle read in onCreate.
     */
    public ActSalaryFragment() {
    }

    public ActSalaryFragment(Context context, SalaryBean salaryBean, String type) {
        this.context = context;
        this.salaryBean = salaryBean;
        this.type = type;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" key marks a bundle written by onSaveInstanceState; without it the fields keep
        // their constructor values.
        if (savedInstanceState != null && savedInstanceState.containsKey("type")) {
            salaryBean = (SalaryBean) savedInstanceState.getSerializable("salaryBean");
            type = savedInstanceState.getString("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putSerializable("salaryBean", salaryBean);
        outState.putString("type", type);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept in mView because onActivityCreated looks up the list inside it later.
        mView = inflater.inflate(R.layout.act_salary_fragment,null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already run by this point, so mView is set.
        ExpandableListView expandListView = mView.findViewById(R.id.expand_listview);

        //移除箭头
        expandListView.setGroupIndicator(null);
        // Passes the hosting activity as the context, not the stored context field, together with
        // the bean and type.
        MyExpandListViewAdapter myListViewAdapter = new MyExpandListViewAdapter(getActivity(), salaryBean, type);
        expandListView.setAdapter(myListViewAdapter);
    }
}
