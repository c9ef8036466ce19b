/*
 * Wraps Java reflection to load classes, construct objects and call methods by name, using only
 * public constructors and methods. Checked reflection failures are printed and turned into a null
 * result, so callers cannot tell a failure from a method that returned null.
 */
package com.solnonor.enterprise.manager.common.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {

    /**
     * Returns null when the class cannot be found.
     */
    public static Class getClassType(String fullClassName) {
        Class tClass = null;
        try {
            tClass = Class.forName(fullClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return tClass;
    }

    /**
     * 获取对象实例
     *
     * @param tClass 需要实例化的类
     */
    public static Object getInstance(Class<?> tClass) {
        try {
            // Null parameter types select the public no-argument constructor; any exception,
            // including one from a null class, is printed and yields null.
            return getInstance(tClass, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取对象实例
     *
     * @param tClass     需要实例化的类
     * @param paramTypes 构造器参数类型
     * @param params     构造器参数
     */
    public static Object getInstance(Class<?> tClass, Class[] paramTypes, Object[] params) {
        Object obj = null;
        try {
            // getConstructor finds only public constructors whose parameter types match exactly.
            Constructor<?> constructor = tClass.getConstructor(paramTypes);
            obj = constructor.newInstance(params);
            return obj;

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static Object excuteMethod(Class<?> tClass, Object obj, String methodName) {
        try {
            return excuteMethod(tClass, obj, methodName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Object excuteMethod(Class<?> tClass, Object obj, String methodName, Class[] params,
                                      Object[] values) {
        try {
            // Without parameter types, the public no-argument method is called and values are
            // ignored; obj may be null for static methods. Exceptions other than the three caught
            // here propagate, but the three-argument overload catches them.
            if (params == null) {
                return tClass.getMethod(methodName).invoke(obj);
            }
            Method method = tClass.getMethod(methodName, params);
            return method.invoke(obj, values);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
}
