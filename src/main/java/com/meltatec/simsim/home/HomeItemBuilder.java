/*
 * Flattens a list of home modules into display rows for a list adapter, choosing each row's
 * itemType from the module's module_type. Simple modules stay as one row, with itemType set on the
 * input bean itself; grouped modules are replaced by clones: header and footer rows plus child
 * rows that each carry two or three consecutive content entries. Unknown module types yield no
 * rows. The result is a new list, and the input list must not be null.
 */
package com.meltatec.simsim.home;

import com.meltatec.simsim.home.model.javabean.HomeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeItemBuilder {
    /**
     * 统一处理不同的业务分类添加splitView，和需要单独显示header和footer的时候
     */
    public static List<HomeBean> buildHomeItems(List<HomeBean> list) {
        // needHeader only affects module type 23, so this form keeps that module's header row.
        return buildHomeItems(list, true);
    }

    public static List<HomeBean> buildHomeItems(List<HomeBean> list, boolean needHeader) {
        List<HomeBean> dataList = new ArrayList<>();
        for (HomeBean bean : list) {
            int moduleType = bean.getModule_type();
            // Cases ending in break reach the single add after the switch; cases ending in
            // continue have already added their own rows and skip it.
            switch (moduleType) {
                case 0:
                    bean.setItemType(0);
                    break;
                case 1:
                case 16:
                    bean.setItemType(1);
                    break;
                case 2:
                    bean.setItemType(2);
                    break;
                case 4:
                    bean.setItemType(3);
                    break;
                case 10:
                case 14:
                    // For these groups the footer row is added before the header row.
                    addFooterItem(dataList, bean);
                    addHeaderItem(dataList, bean);
                    // Pairs start at index 2, so entries 0 and 1 never become child rows; the
                    // bound i < size - 1 keeps i + 1 in range and drops an unpaired last entry.
                    // With 7 entries: rows (2,3) and (4,5), entry 6 dropped; with fewer than 4
                    // entries no child row is made.
                    for (int i = 2; i < bean.getModule().getContent().size() - 1; i += 2) {
                        HomeBean childBean = bean.clone();
                        List contentBeans = new ArrayList<>();
                        contentBeans.add(bean.getModule().getContent().get(i));
                        contentBeans.add(bean.getModule().getContent().get(i + 1));
                        childBean.getModule().setContent(contentBeans);
                        childBean.setItemType(6);
                        dataList.add(childBean);
                    }
                    continue;
                case 11:
                case 13:
                    addFooterItem(dataList, bean);
                    addHeaderItem(dataList, bean);
                    // Triples start at index 2 and stop when fewer than three remain: 9 entries
                    // give (2,3,4) and (5,6,7), and entry 8 is dropped.
                    for (int i = 2; i < bean.getModule().getContent().size() - 2; i += 3) {
                        HomeBean childBean = bean.clone();
                        List contentBeans = new ArrayList<>();
                        contentBeans.add(bean.getModule().getContent().get(i));
                        contentBeans.add(bean.getModule().getContent().get(i + 1));
                        contentBeans.add(bean.getModule().getContent().get(i + 2));
                        childBean.getModule().setContent(contentBeans);
                        childBean.setItemType(8);
                        dataList.add(childBean);
                    }
                    continue;
                case 12:
                    addFooterItem(dataList, bean);
                    // Type 12 builds its header as type 7 directly instead of through
                    // addHeaderItem.
                    HomeBean headerBean = bean.clone();
                    headerBean.setItemType(7);
                    dataList.add(headerBean);
                    // Triples here start at index 3: 9 entries give (3,4,5) and (6,7,8).
                    for (int i = 3; i < bean.getModule().getContent().size() - 2; i += 3) {
                        HomeBean childBean = bean.clone();
                        List contentBeans = new ArrayList<>();
                        contentBeans.add(bean.getModule().getContent().get(i));
                        contentBeans.add(bean.getModule().getContent().get(i + 1));
                        contentBeans.add(bean.getModule().getContent().get(i + 2));
                        childBean.getModule().setContent(contentBeans);
                        childBean.setItemType(8);
                        dataList.add(childBean);
                    }
                    continue;
                case 15:
                    bean.setItemType(10);
                    break;
                case 17:
                    // A type 16 header, then triples from index 0 typed 17; 7 entries give (0,1,2)
                    // and (3,4,5), and entry 6 is dropped.
                    HomeBean headerBean1 = bean.clone();
                    headerBean1.setItemType(16);
                    dataList.add(headerBean1);
                    for (int i = 0; i < bean.getModule().getContent().size() - 2; i += 3) {
                        HomeBean childBean = bean.clone();
                        List contentBeans = new ArrayList<>();
                        contentBeans.add(bean.getModule().getContent().get(i));
                        contentBeans.add(bean.getModule().getContent().get(i + 1));
                        contentBeans.add(bean.getModule().getContent().get(i + 2));
                        childBean.getModule().setContent(contentBeans);
                        childBean.setItemType(17);
                        dataList.add(childBean);
                    }
                    continue;
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                    // These types use module_type itself as itemType.
                    bean.setItemType(moduleType);
                    break;
                case 23:
                    // The header shares type 16 with module 17 and is added only when needHeader
                    // is true.
                    if (needHeader) {
                        HomeBean headerBean2 = bean.clone();
                        headerBean2.setItemType(16);
                        dataList.add(headerBean2);
                    }
                    // Pairs from index 0, typed 17 like module 17's triples; 5 entries give (0,1)
                    // and (2,3), and entry 4 is dropped.
                    for (int i = 0; i < bean.getModule().getContent().size() - 1; i += 2) {
                        HomeBean childBean = bean.clone();
                        List contentBeans = new ArrayList<>();
                        contentBeans.add(bean.getModule().getContent().get(i));
                        contentBeans.add(bean.getModule().getContent().get(i + 1));
                        childBean.getModule().setContent(contentBeans);
                        childBean.setItemType(17);
                        dataList.add(childBean);
                    }
                    continue;
                default:
                    // 未知类型不显示
                    continue;
            }
            dataList.add(bean);
        }
        return dataList;
    }

    /**
     * Appends a clone marked as a header row, type 5.
     */
    private static void addHeaderItem(List<HomeBean> dataList, HomeBean bean) {
        HomeBean headerBean = bean.clone();
        headerBean.setItemType(5);
        dataList.add(headerBean);
    }

    /**
     * Appends a clone marked as a footer row, type 4.
     */
    private static void addFooterItem(List<HomeBean> dataList, HomeBean bean) {
        HomeBean footerBean = bean.clone();
        footerBean.setItemType(4);
        dataList.add(footerBean);
    }
}
