/*
 * Lets the user pick at most one service project per service category and returns the picks to the
 * caller. The category list comes from the "data" intent extra. initData turns each category into
 * a row string of the form cname-cid, or cname-cid-project-projectId when a pick was restored from
 * shared preferences, and keys each category's project list by its name. Tapping a row opens a
 * full-screen popup listing that category's projects, and tapping a project toggles it as the
 * single pick. The popup's confirm button writes the pick back into the row strings,
 * chooseServiceProject and serviceIds. The activity's own confirm button returns all picks as the
 * "chooseService" result and saves them under "choosedServiceProjerct" so the next launch restores
 * them.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.reserve.ServiceProjectBean;
import com.solnonor.enterprise.stylist.ui.reserve.adapter.ReserveServiceProjectAdapter;
import com.solnonor.enterprise.stylist.ui.reserve.adapter.ServiceDetailProjectAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/***
 * 选择服务项目
 */
public class ChooseServiceProjectActivity extends BaseActivity implements View.OnClickListener {
    private ListView lvReserveServiceProject, lvReserveServiceProjectType;
    private PopupWindow popupWindow;
    private ReserveServiceProjectAdapter adapter;
    private TextView txtSumbit, txtOk;
    private ServiceDetailProjectAdapter serviceDetailProjectAdapter;
    private TextView txtTitle,txtReserveServiceProjectName;
    /**
     * Keys are category names and values are the chosen project aliases. Insertion order is kept,
     * so the result string lists picks in the order their categories first entered the map.
     */
    private Map<String, String> chooseServiceProject = new LinkedHashMap<>();//存储已选择服务项目类别
    /**
     * dataServiceProject holds one row string per category in the same order as beans, so
     * typePosition indexes both. serviceIds holds entries of the form projectId:cid.
     * chooseProjectType holds the project aliases the popup adapter is given as selected.
     */
    private ArrayList<String> dataServiceProject, serviceIds = new ArrayList<>(), chooseProjectType = new ArrayList<>();//存储已选择的项目id

    /**
     * The project picked in the open popup. Both are emptied when a category row is tapped or the
     * pick is toggled off, and the popup's confirm treats either one being empty as clearing the
     * category.
     */
    private String serviceName, serviceId;
    /**
     * Category name to its project list, filled by initData and read when a category row is
     * tapped.
     */
    private Map<String, ArrayList<ServiceProjectBean.PlistBean>> datas;
    private ArrayList<ServiceProjectBean> beans;
    /**
     * Backing list for the popup's project adapter; cleared and refilled on each category tap.
     */
    private ArrayList<ServiceProjectBean.PlistBean> dataServiceDetailProjects;

    /**
     * typePosition is the last tapped category row; the popup's confirm uses it to find that
     * category in both beans and dataServiceProject.
     */
    private int typePosition, serviceProjectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_service_choose);
        initNav();
        initView();
        // The category list must be put in the launching intent as a serializable ArrayList.
        // initView runs first because initData sets its adapter on the list view that initView
        // looks up.
        beans = (ArrayList<ServiceProjectBean>) getIntent().getSerializableExtra("data");
        initData(beans);
    }

    private void initView() {
        lvReserveServiceProject = (ListView) findViewById(R.id.lv_reserve_service_project_list);

        lvReserveServiceProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remembered so the popup's confirm updates this same row.
                typePosition = position;
                TextView txtProjectName = (TextView) view.findViewById(R.id.txt_service_project_name);
                // Shows the popup below the navigation bar, shifted up by the y148 dimension so
                // the two overlap.
                popupWindow.showAsDropDown(navigationView, 0, -(int) getResources().getDimension(R.dimen.y148));

                String name = dataServiceProject.get(position);
                // names[0] is the category name, whether the row is cname-cid or
                // cname-cid-project-projectId.
                String[] names = name.split("-");

                // Resets the popup state so a pick from a previously opened category does not
                // carry over.
                dataServiceDetailProjects.clear();
                chooseProjectType.clear();
                serviceName = "";
                serviceId = "";

                for (Map.Entry<String, ArrayList<ServiceProjectBean.PlistBean>> entry : datas.entrySet()) {
                    if (entry.getKey().equals(names[0])) {
                        ArrayList<ServiceProjectBean.PlistBean> plistBen = entry.getValue();
                        for (int i = 0; i < plistBen.size(); i++) {
                            // When the row's displayed text is longer than the category name, the
                            // row is treated as carrying a pick. That pick is read by dropping the
                            // first three characters and the last one, and the project whose alias
                            // matches becomes the popup's preselected project.
                            if (txtProjectName.getText().toString().length() > names[0].length()) {

                                String typeString = txtProjectName.getText().toString();
                                String type = typeString.substring(3, typeString.length() - 1);
                                if (type.equals(plistBen.get(i).getAppAlias()) && !chooseProjectType.contains(plistBen.get(i).getAppAlias())) {
                                    chooseProjectType.add(plistBen.get(i).getAppAlias());
                                    serviceName = type;
                                    serviceId = plistBen.get(i).getId();
                                }
                            } else {
                                if (chooseProjectType.contains(plistBen.get(i).getAppAlias())) {
                                    chooseProjectType.remove(plistBen.get(i).getAppAlias());
                                }
                            }
                            dataServiceDetailProjects.add(plistBen.get(i));
                        }
                    }
                }
                // A new adapter is built on each tap from the refilled list and the selected
                // aliases.
                serviceDetailProjectAdapter = new ServiceDetailProjectAdapter(ChooseServiceProjectActivity.this, dataServiceDetailProjects, chooseProjectType);
                lvReserveServiceProjectType.setAdapter(serviceDetailProjectAdapter);
            }
        });

        // The popup content is inflated once with no parent and reused for every category.
        View view = LayoutInflater.from(ChooseServiceProjectActivity.this).inflate(R.layout.reserve_service_project_type_pop, null);
        txtReserveServiceProjectName = (TextView) view.findViewById(R.id.txt_reserve_service_project_type_name);
        lvReserveServiceProjectType = (ListView) view.findViewById(R.id.lv_reserve_service_project_type);


        lvReserveServiceProjectType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                serviceProjectPosition = position;

                TextView txtServiceProjectName = (TextView) view.findViewById(R.id.service_project_type_name);
                // Tapping the selected project clears the pick, and tapping another one replaces
                // it, so at most one project is selected. The id comes from the row's tag, cast to
                // String.
                if (chooseProjectType.contains(txtServiceProjectName.getText().toString())) {
                    chooseProjectType.remove(txtServiceProjectName.getText().toString());
                    serviceName = "";
                    serviceId = "";

                } else {
                    chooseProjectType.clear();
                    chooseProjectType.add(txtServiceProjectName.getText().toString());
                    serviceName = txtServiceProjectName.getText().toString();
                    serviceId = (String) txtServiceProjectName.getTag();
                }
                serviceDetailProjectAdapter.notifyDataSetChanged();
            }
        });
        txtSumbit = (TextView) view.findViewById(R.id.lv_reserve_service_project_ok);
        txtSumbit.setOnClickListener(this);

        // The popup fills the screen and is focusable. It is closed by its confirm button or by
        // tapping the rl_reserve_service_project_other area.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);

        // txt_ok is in the activity layout, not in the popup, and it ends the screen with the
        // result.
        txtOk = (TextView) findViewById(R.id.txt_ok);
        txtOk.setOnClickListener(this);

        RelativeLayout rlOther = (RelativeLayout) view.findViewById(R.id.rl_reserve_service_project_other);
        rlOther.setOnClickListener(this);
    }

    private void initData(ArrayList<ServiceProjectBean> beans) {

        // Restores picks saved by the txt_ok branch of onClick. They are stored as the map's
        // toString, a hash sign, and the id list's toString, e.g. {Cut=Wash}#[12:3].
        if (SPUtils.contains(this, "choosedServiceProjerct")) {//存储的数据不为空
            String services = (String) SPUtils.get(this, "choosedServiceProjerct", "-1");
            String[] split = services.split("#");
            services = split[0];
            // A second part of just [] has length 2 and yields no ids. Otherwise the brackets are
            // stripped, and each comma-separated id is trimmed and kept if it is not blank.
            if (split.length > 1 && split[1].length() > 2) {
                for (String sid : split[1].substring(1, split[1].length() - 1).split(",")) {
                    if (sid.trim().length() > 0) serviceIds.add(sid.trim());
                }
            }
            chooseServiceProject.clear();
            // Strips the braces and splits on commas. Entries without a value after an equals
            // sign, such as the single empty entry from {}, are skipped, so {Cut=Wash, Dye=Red}
            // restores two picks.
            String projects = services.substring(1, services.length() - 1);
            String[] projectType = projects.split(",");
            for (int i = 0; i < projectType.length; i++) {
                if (projectType[i].split("=").length > 1) {
                    String service = projectType[i].split("=")[0].trim();
                    String project = projectType[i].split("=")[1].trim();
                    chooseServiceProject.put(service, project);
                }
            }
            if (beans != null && beans.size() > 0) {
                dataServiceProject = new ArrayList<>();
                dataServiceDetailProjects = new ArrayList<>();
                datas = new HashMap<>();
                for (int i = 0; i < beans.size(); i++) {
                    ServiceProjectBean bean = beans.get(i);
                    // For a category with a saved pick, only a project whose alias equals that
                    // pick produces a row; the row uses the four-part form and the alias is marked
                    // selected.
                    if (chooseServiceProject.containsKey(bean.getCname())) {
                        for (int j = 0; j < bean.getPlist().size(); j++) {
                            String project = bean.getPlist().get(j).getAppAlias();
                            String projectId = bean.getPlist().get(j).getId();
                            if (project.equals(chooseServiceProject.get(bean.getCname()))) {
                                String projectName = bean.getCname() + "-" + bean.getCid() + "-" + project + "-" + projectId;//用‘-’隔开
                                dataServiceProject.add(projectName);
                                chooseProjectType.add(project);
                            }
                        }
                    } else {
                        // A category without a saved pick gets the two-part row.
                        dataServiceProject.add(bean.getCname() + "-" + bean.getCid());
                    }
                    ArrayList<ServiceProjectBean.PlistBean> plistBeen = bean.getPlist();
                    // Keyed by name, so a later category with the same name replaces an earlier
                    // list.
                    datas.put(bean.getCname(), plistBeen);
                }
            }
        } else {
            // With nothing saved, every category starts as a bare cname-cid row.
            if (beans != null && beans.size() > 0) {
                dataServiceProject = new ArrayList<>();
                dataServiceDetailProjects = new ArrayList<>();
                datas = new HashMap<>();
                for (int i = 0; i < beans.size(); i++) {
                    ServiceProjectBean bean = beans.get(i);
                    dataServiceProject.add(bean.getCname() + "-" + bean.getCid());
                    ArrayList<ServiceProjectBean.PlistBean> plistBeen = bean.getPlist();
                    datas.put(bean.getCname(), plistBeen);
                }
            }
        }
        adapter = new ReserveServiceProjectAdapter(this, dataServiceProject);
        lvReserveServiceProject.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {
        // Popup confirm: writes the popup's pick back into the tapped category's row.
        if (view.getId() == R.id.lv_reserve_service_project_ok) {
            if (popupWindow != null && popupWindow.isShowing())
                popupWindow.dismiss();
            // With no pick, every row containing the category name is reset to cname-cid, id
            // entries ending in :cid are dropped, and the category leaves the map.
            if (TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(serviceId)) {
                for (int i = 0; i < dataServiceProject.size(); i++) {
                    if (dataServiceProject.get(i).contains(beans.get(typePosition).getCname())) {
                        removeServiceIds(":" + beans.get(typePosition).getCid());
                        chooseServiceProject.remove(beans.get(typePosition).getCname());
                        dataServiceProject.set(i, beans.get(typePosition).getCname() + "-" + beans.get(typePosition).getCid());
                    }
                }
                adapter.setData(dataServiceProject);
            } else {
                ServiceProjectBean bean = beans.get(typePosition);
                // Example: category Cut with cid 3 and the pick Wash with id 12 become the row
                // Cut-3-Wash-12 and the id entry 12:3, replacing any earlier entry for cid 3.
                dataServiceProject.set(typePosition, bean.getCname() + "-" + bean.getCid() + "-" + serviceName + "-" + serviceId);
                removeServiceIds(":" + bean.getCid());
                if (serviceIds.indexOf(serviceId + ":" + bean.getCid()) == -1) {
                    serviceIds.add(serviceId + ":" + beans.get(typePosition).getCid());
                }
                chooseServiceProject.put(bean.getCname(), serviceName);
                adapter.setData(dataServiceProject);
            }
        } else if (view.getId() == R.id.txt_ok) {
            Intent intent = getIntent();
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the picked aliases, each followed by a comma, so {Cut=Wash, Dye=Red} with ids
            // [12:3, 20:4] gives the extra value Wash,Red,-[12:3, 20:4].
            for (String service : chooseServiceProject.values()) {
                stringBuilder.append(service + ",");
            }

            intent.putExtra("chooseService", stringBuilder.toString() + "-" + serviceIds.toString());
            // The launching intent is reused as the result intent.
            setResult(RESULT_OK, intent);
            // Saves when there is a pick or when an older save exists, so clearing every pick
            // overwrites the old value with {}#[] instead of leaving it in place.
            if (stringBuilder.length() > 0 || serviceIds.size() > 0 || SPUtils.contains(this, "choosedServiceProjerct")) {
                SPUtils.put(this, "choosedServiceProjerct", chooseServiceProject.toString() + "#" + serviceIds.toString());
            }
            finish();

        } else if (view.getId() == R.id.rl_reserve_service_project_other) {
            // Closes the popup without applying the pick.
            popupWindow.dismiss();

        }
    }
    /**
     * Removes every id entry ending with the suffix. Walking from the end keeps the indices of
     * entries not yet visited valid after each removal.
     */
    private void removeServiceIds(String suffix) {
        for (int i = serviceIds.size() - 1; i >= 0; i--) {
            if (serviceIds.get(i).endsWith(suffix)) {
                serviceIds.remove(i);
            }
        }
    }

    /**
     * 友盟分析
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the navigation title as the page name, and onPause ends the page with
        // the same title.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());

    }


}
