/*
 * Model of one page configuration: a flag, tab titles and an ordered list of fragment entries.
 * Entries are made with createFragmentBaen, filled through setters and appended with addFragment,
 * and copy produces an independent duplicate.
 */
package com.solnonor.enterprise.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * assets/setting.xml 中一个 activty 节点：flag 标识，titles 标签标题，以及各标签页的 fragment
 */
public class ActivityBean {

    private String flag;

    private String[] titles;

    /**
     * Created empty with the object, so getFragmentBeanList never returns null.
     */
    private List<FragmentBean> fragmentBeanList = new ArrayList<>();

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String[] getTitles() {
        return titles;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public List<FragmentBean> getFragmentBeanList() {
        return fragmentBeanList;
    }

    /**
     * Returns a new, unattached entry; it joins this page only when passed to addFragment.
     */
    public FragmentBean createFragmentBaen() {
        return new FragmentBean();
    }

    public void addFragment(FragmentBean fragmentBean) {
        // Appends in call order, which becomes the tab order; duplicates are not checked.
        fragmentBeanList.add(fragmentBean);
    }

    /**
     * 副本：标题与 fragment 列表各自复制，修改副本不影响原对象
     */
    public ActivityBean copy() {
        ActivityBean bean = new ActivityBean();
        bean.flag = flag;
        // Cloning the array is enough because strings are immutable. Changing titles[0] on the
        // copy leaves the original's titles[0] unchanged.
        bean.titles = titles == null ? null : titles.clone();
        for (FragmentBean fragmentBean : fragmentBeanList) {
            FragmentBean f = new FragmentBean();
            f.className = fragmentBean.className;
            // Each entry is rebuilt with its own params array. For example, replacing a param on
            // copy().getFragmentBeanList().get(0) leaves the original entry's params unchanged.
            f.params = fragmentBean.params == null ? null : fragmentBean.params.clone();
            bean.fragmentBeanList.add(f);
        }
        return bean;
    }

    /**
     * 一个标签页：fragment 类名与要从 intent 传入的参数名
     */
    public static class FragmentBean {

        private String className;

        private String[] params;

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String[] getParams() {
            return params;
        }

        public void setParams(String[] params) {
            this.params = params;
        }
    }
}
