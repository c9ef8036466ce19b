/*
 * Reads assets/setting.xml with a pull parser and turns each activty element into an ActivityBean
 * holding its flag, comma-split titles and fragments, returned in a map keyed by flag. A bean is
 * created at the activty start tag, filled by the nested title and fragment tags, and stored as a
 * copy at the matching end tag. Read or parse errors are printed and the map built so far is
 * returned, and the asset stream is closed in every case.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.solnonor.enterprise.common.model.ActivityBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {
    private static final String TAG = "XmlParser";

    public static Map<String, ActivityBean> parse(Context context) {
        Map<String, ActivityBean> activityinfos = new HashMap<>();
        ActivityBean activitybean = null;
        InputStream in = null;
        try {
            //获取assets的资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            in = assetManager.open("setting.xml");
            XmlPullParser parser = Xml.newPullParser();//得到pull解析器
            //传入解析器 并 设置编码方式
            parser.setInput(in, "UTF-8");
            int eventtype = parser.getEventType();
            while (eventtype != XmlPullParser.END_DOCUMENT) {//文档结束符
                switch (eventtype) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        // The tag name matched is spelled activty, so the XML must use that
                        // spelling.
                        Boolean isActivty = "activty".equals(name);
                        if (isActivty) {
                            activitybean = new ActivityBean();

                            // Each attribute value is passed to setFlag in order.
                            for (int i = 0; i < parser.getAttributeCount(); i++) {
                                String attr = parser.getAttributeValue(i);
                                activitybean.setFlag(attr);
                            }
                        } else if ("title".equals(name)) {
                            // Title and fragment tags must sit inside an activty element, since
                            // they write into the bean it created. next() moves to the text node,
                            // so "Home,Mine" becomes the titles Home and Mine.
                            eventtype = parser.next();
                            String text = parser.getText();
                            String[] titles = text.split(",");

                            activitybean.setTitles(titles);
                        } else if ("fragment".equals(name)) {
                            ActivityBean.FragmentBean fbean = activitybean.createFragmentBaen();
                            int count = parser.getAttributeCount();
                            if (count > 0) {
                                for (int j = 0; j < count; j++) {
                                    String arg = parser.getAttributeValue(j);
                                    // Each attribute value is split on commas and passed to
                                    // setParams, so "a,b" gives a and b.
                                    String[] args = arg.split(",");
                                    fbean.setParams(args);
                                }
                            }
                            // The fragment's text content is taken as its class name.
                            eventtype = parser.next();
                            String classname = parser.getText();
                            fbean.setClassName(classname);
                            activitybean.addFragment(fbean);
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        String name1 = parser.getName();
                        Boolean isActivty1 = "activty".equals(name1);
                        if (isActivty1) {
                            // Entries are keyed by getFlag(), so a later activty with the same
                            // flag replaces the earlier entry. Resetting the bean to null keeps
                            // the next element from reusing this one.
                            activityinfos.put(activitybean.getFlag(), activitybean.copy());// 返回 未经处理的副本
                            activitybean = null;
                        }
                        break;

                }

                // Advances past the current event; after a title or fragment, this moves from its
                // text to its end tag.
                eventtype = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return activityinfos;
    }


}
