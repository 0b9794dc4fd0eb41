package com.melmelia.sdk.p.resloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称从资源apk中加载布局、控件、图片与颜色
 */
public class ReflectResource {

    private static String dexPath;
    private static String packageName;
    private static boolean sourceDebug;
    private static ReflectResource instance;

    private final Context context;
    private final Resources resources;
    private final String resPackageName;

    public static void setBTWResDexpath(String path) {
        dexPath = path;
        instance = null;
    }

    public static void setBTWResPackageName(String name) {
        packageName = name;
        instance = null;
    }

    /**
     * @param debug true 使用应用自身的资源
     */
    public static void setSourceDebug(boolean debug) {
        sourceDebug = debug;
        instance = null;
    }

    public static ReflectResource getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ReflectResource(context);
        }
        return instance;
    }

    private ReflectResource(Context context) {
        this.context = context;
        Resources appResources = context.getResources();
        if (sourceDebug) {
            resources = appResources;
            resPackageName = context.getPackageName();
            return;
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, dexPath);
            resources = new Resources(assets, appResources.getDisplayMetrics(), appResources.getConfiguration());
        } catch (Exception e) {
            throw new IllegalStateException("can not load resource apk " + dexPath, e);
        }
        resPackageName = packageName;
    }

    private int getId(String name, String type) {
        return resources.getIdentifier(name, type, resPackageName);
    }

    public View getLayoutView(String name) {
        return LayoutInflater.from(context).inflate(resources.getLayout(getId(name, "layout")), null);
    }

    public View getWidgetView(View root, String name) {
        return root.findViewById(getWidgetViewID(name));
    }

    public int getWidgetViewID(String name) {
        return getId(name, "id");
    }

    public Drawable getDrawable(String name) {
        return resources.getDrawable(getId(name, "drawable"), null);
    }

    public int getColor(String name) {
        return resources.getColor(getId(name, "color"), null);
    }
}
