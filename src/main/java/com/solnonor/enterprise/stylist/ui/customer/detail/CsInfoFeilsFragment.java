/*
 * Shows a customer's profile record in a fragment: age, sex, birthday, constellation, face type,
 * and the hair, scalp, favor, project and brand tags. The host calls setMemberId before the view
 * is created. onActivityCreated and onResume then ask FeilsFragmentPresenter for data, and the
 * presenter answers through FeilsOK or FeilsError. init first fills the fields with placeholders,
 * and FeilsOK overwrites a field only when its value arrives non-empty. Comma-separated tag
 * strings go through setListAdapterData into grids, and tapping the edit row opens
 * CustomerModifyActivity with the member id.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.SimpleListItemAdapter;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.FeilsBean;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CsInfoFeilsFragment extends Fragment implements FeilsFragmetnView, View.OnClickListener {



    private static final String TAG = "CsInfoFeilsFragment";

    TextView tvFeilsfragmentAge;
    TextView tvFeilsfragmentSex;
    TextView tvFeilsfragmentBirthday;
    TextView tvFeilsfragmentConstellation;
    /**
     * For hair and scalp these text views act as the empty placeholder: FeilsOK hides each one
     * once its matching grid gets an adapter, and shows it again when the value is empty.
     */
    TextView tvFeilsfragmentHair;
    TextView tvFeilsfragmentScalp;
    TextView tvFeilsfragmentFace;

    FullGridView gridviewFeilsfragmentFavor;

    FullGridView gridviewFeilsFragmentHair;
    FullGridView gridviewFeilsFragmentScalp;


    /**
     * 美发项目
     */
    FullGridView gridviewFeilsfragmentMfxg;
    /**
     * 喜欢品牌
     */
    GridView gridviewFeilsfragmentXhpp;

    /**
     * Empty-state labels shown in place of the favor, project and brand grids when the response
     * has no value for them.
     */
    TextView gridviewFeilsfragmentFavorNull;
    TextView gridviewFeilsfragmentMfxgNull;
    TextView gridviewFeilsfragmentXhppNull;

    LinearLayout lilayoutEditfeilBut;

    private FeilsFragmentPresenter presenter;

    /**
     * Member id sent with every fetch; it stays null until the host calls setMemberId.
     */
    private String mId;

    private FeilsBean data;

    public CsInfoFeilsFragment() {
        super();
    }

    /**
     * Must be called before onActivityCreated, because the first fetch reads mId there; returns
     * the id unchanged.
     */
    public String setMemberId(String id) {
        mId = id;
        return id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_files_consumption, container, false);

        // initView must run before init, because init writes into the views that initView looks
        // up.
        initView(view);
        init();

        // The presenter is created here, before onActivityCreated uses it; onResume later replaces
        // it with a new instance.
        presenter = new FeilsFragmentPresenter(getActivity(), this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First fetch for the member; onResume runs right after and fetches again, so the first
        // display makes two requests.
        presenter.getFeilsData(mId);
        LogUtils.e(TAG, "onActivityCreated: CsInfoFeilsFragment");
    }


    private void initView(View view) {
        tvFeilsfragmentAge = (TextView) view.findViewById(R.id.tv_feilsfragment_age);
        tvFeilsfragmentSex = (TextView) view.findViewById(R.id.tv_feilsfragment_sex);
        tvFeilsfragmentBirthday = (TextView) view.findViewById(R.id.tv_feilsfragment_birthday);
        tvFeilsfragmentConstellation = (TextView) view.findViewById(R.id.tv_feilsfragment_constellation);
        tvFeilsfragmentHair = (TextView) view.findViewById(R.id.tv_feilsfragment_hair);
        tvFeilsfragmentScalp = (TextView) view.findViewById(R.id.tv_feilsfragment_scalp);
        tvFeilsfragmentFace = (TextView) view.findViewById(R.id.tv_feilsfragment_face);

        gridviewFeilsfragmentFavor = (FullGridView) view.findViewById(R.id.gridview_feilsfragment_favor);
        gridviewFeilsFragmentHair = (FullGridView) view.findViewById(R.id.gridview_feilsfragment_hair);
        gridviewFeilsFragmentScalp = (FullGridView) view.findViewById(R.id.gridview_feilsfragment_scalp);
        gridviewFeilsfragmentMfxg = (FullGridView) view.findViewById(R.id.gridview_feilsfragment_mfxg);
        gridviewFeilsfragmentXhpp = (GridView) view.findViewById(R.id.gridview_feilsfragment_xhpp);

        gridviewFeilsfragmentFavorNull = (TextView) view.findViewById(R.id.gridview_feilsfragment_favor_null);
        gridviewFeilsfragmentMfxgNull = (TextView) view.findViewById(R.id.gridview_feilsfragment_mfxg_null);
        gridviewFeilsfragmentXhppNull = (TextView) view.findViewById(R.id.gridview_feilsfragment_xhpp_null);

        // The whole edit row is the click target; it is the only view registered with this
        // listener, so onClick does not check the view id.
        lilayoutEditfeilBut = (LinearLayout) view.findViewById(R.id.lilayout_editfeil_but);
        lilayoutEditfeilBut.setOnClickListener(this);

    }

    /**
     * Resets the fields to placeholders so that empty values are not shown before data arrives;
     * the project and brand labels use the _none variant.
     */
    void init() {
        tvFeilsfragmentAge.setText(R.string.customer_info_default_null);
        tvFeilsfragmentFace.setText(R.string.customer_info_default_null);
        tvFeilsfragmentSex.setText(R.string.customer_info_default_null);
        tvFeilsfragmentBirthday.setText(R.string.customer_info_default_null);
        tvFeilsfragmentConstellation.setText(R.string.customer_info_default_null);
        tvFeilsfragmentHair.setText(R.string.customer_info_default_null);
        tvFeilsfragmentScalp.setText(R.string.customer_info_default_null);

        gridviewFeilsfragmentFavorNull.setText(R.string.customer_info_default_null);
        gridviewFeilsfragmentMfxgNull.setText(R.string.customer_info_default_null_none);
        gridviewFeilsfragmentXhppNull.setText(R.string.customer_info_default_null_none);
    }


    @Override
    public void FeilsError() {
        // Failure only shows a long toast; the placeholders or previously loaded values stay on
        // screen.
        Toast.makeText(getActivity(), "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void FeilsOK(FeilsBean feilsBean) {
        // Nothing changes when the response has no data object. Below, most fields are written
        // only when their value is present, so a field that comes back empty keeps its earlier
        // text (the placeholder on first load).
        if (feilsBean.getData() != null && !"".equals(feilsBean.getData())) {
            // An age of "0" is treated as no age and leaves the current text.
            if (feilsBean.getData().getAge() != null && !"".equals(feilsBean.getData().getAge()) && !"0".equals(feilsBean.getData().getAge())) {
                tvFeilsfragmentAge.setText(feilsBean.getData().getAge());
            }


            if (feilsBean.getData().getSex() != null && !"".equals(feilsBean.getData().getSex())) {
                tvFeilsfragmentSex.setText(feilsBean.getData().getSex());
            }

            if (feilsBean.getData().getBirthDay() != null && !"".equals(feilsBean.getData().getBirthDay())) {
                String time = feilsBean.getData().getBirthDay();
                // Only month and day are read. For "03-07", Calendar.MONTH gives 2 because it is
                // zero-based, so m is 3 and the label reads "3-7", with leading zeros dropped; a
                // string that fails to parse leaves the previous text.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                try {
                    Date date = format.parse(time);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int m = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    tvFeilsfragmentBirthday.setText(m + "-" + day);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (feilsBean.getData().getConstellation() != null && !"".equals(feilsBean.getData().getConstellation())) {
                tvFeilsfragmentConstellation.setText(feilsBean.getData().getConstellation());
            }

            // When hair types exist, the grid shows them and the placeholder text is hidden;
            // otherwise the placeholder is shown.
            if (feilsBean.getData().getHairTypeName() != null && !"".equals(feilsBean.getData().getHairTypeName())) {
                setListAdapterData(feilsBean.getData().getHairTypeName(), gridviewFeilsFragmentHair);
                tvFeilsfragmentHair.setVisibility(View.GONE);
            } else {
                tvFeilsfragmentHair.setVisibility(View.VISIBLE);
            }

            if (feilsBean.getData().getScalpTypeName() != null && !"".equals(feilsBean.getData().getScalpTypeName())) {
                setListAdapterData(feilsBean.getData().getScalpTypeName(), gridviewFeilsFragmentScalp);
                tvFeilsfragmentScalp.setVisibility(View.GONE);
            } else {
                tvFeilsfragmentScalp.setVisibility(View.VISIBLE);
            }

            // Unlike the fields above, an empty face type resets the label to the placeholder
            // instead of keeping the old text.
            if (!TextUtils.isEmpty(feilsBean.getData().getFaceTypeName())) {
                tvFeilsfragmentFace.setText(feilsBean.getData().getFaceTypeName());
            } else {
                tvFeilsfragmentFace.setText(R.string.customer_info_default_null);
            }

            // The favor, project and brand blocks follow one pattern: fill the grid and hide its
            // empty label, or show the label.
            if (feilsBean.getData().getFavor() != null && !"".equals(feilsBean.getData().getFavor())) {
                setListAdapterData(feilsBean.getData().getFavor(), gridviewFeilsfragmentFavor);
                gridviewFeilsfragmentFavorNull.setVisibility(View.GONE);
            } else {
                gridviewFeilsfragmentFavorNull.setVisibility(View.VISIBLE);
            }

            if (feilsBean.getData().getLikeProjects() != null && !"".equals(feilsBean.getData().getLikeProjects())) {
                setListAdapterData(feilsBean.getData().getLikeProjects(), gridviewFeilsfragmentMfxg);
                gridviewFeilsfragmentMfxgNull.setVisibility(View.GONE);
            } else {
                gridviewFeilsfragmentMfxgNull.setVisibility(View.VISIBLE);
            }

            if (feilsBean.getData().getBrandNames() != null && !"".equals(feilsBean.getData().getBrandNames())) {
                setListAdapterData(feilsBean.getData().getBrandNames(), gridviewFeilsfragmentXhpp);
                gridviewFeilsfragmentXhppNull.setVisibility(View.GONE);
            } else {
                gridviewFeilsfragmentXhppNull.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns a comma-separated server string into grid items. It first removes every "<br/>", then
     * splits the text on commas: "Dry,Oily<br/>,Thin" gives Dry, Oily and Thin. split drops
     * trailing empty strings, so "A,B," gives A and B. It accepts any GridView, including the
     * FullGridView fields.
     */
    public void setListAdapterData(String data, GridView mGridView) {
        String ll = data.replace("<br/>", "");
        String[] result = ll.split(",");
        if (result != null && result.length > 0)
            mGridView.setAdapter(new SimpleListItemAdapter(getActivity(), result));
    }

    /**
     * Refetches with the current member id; onCreateView must have run first so that the presenter
     * exists.
     */
    public void reload() {
        presenter.getFeilsData(mId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh presenter is built and the data refetched on every resume, so coming back from
        // CustomerModifyActivity shows the edited record.
        presenter = new FeilsFragmentPresenter(getActivity(), this);
        presenter.getFeilsData(mId);
    }


    @Override
    public void onClick(View v) {
        // Records an analytics event before opening the edit page.
        MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_CUSTOMEDETAIL_EDITRECORD_CLICK.name);
        String id = mId;
        Log.e("id", "mid=" + id);
        Intent intent = new Intent();
        // CustomerModifyActivity reads this extra as "id". No "from" extra is set, so after a save
        // that activity finishes without reopening the detail page.
        intent.putExtra("id", id);
        intent.setClass(getActivity(), CustomerModifyActivity.class);
        startActivity(intent);
    }

}
