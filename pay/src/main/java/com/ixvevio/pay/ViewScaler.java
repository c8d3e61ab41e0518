/*
 * Rescales a view tree laid out in 1920 x 1080 design pixels to the device's real pixel size. A
 * single shared instance, cached in a map keyed by the design size, holds the design dimensions,
 * while the detected screen size lives in a static field filled on the first adaptView call.
 * adaptView scales layout sizes, margins, padding, text and compound drawables by screen size over
 * design size, horizontally or vertically as fits each value, then recurses into the children.
 */
package com.ixvevio.pay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 将按1920 x 1080设计稿布局的View等比例换算到屏幕实际分辨率。
 * 会缩放大于0的宽高、Margin、Padding、文字大小、compoundDrawable的padding及其边界，并递归处理子View。
 */
public class ViewScaler {

    /** 按分辨率分别缓存实例 */
    private static Map<Point, ViewScaler> instances;

    /** 屏幕实际尺寸 */
    private static volatile Point screenSize;

    static
    {
        // This block must stay above the instance field, because static initializers run in
        // textual order and createInstance reads the map.
        instances = new HashMap<Point, ViewScaler>();
    }

    public static ViewScaler instance = createInstance();

    /** 设计稿分辨率 */
    private int designWidth = 1920;
    /**
     * Scaling divides by these, so on a 1280 x 720 screen every factor is two thirds.
     */
    private int designHeight = 1080;

    /**
     * 检测屏幕实际尺寸。ViewScaler.adaptView()在尚未检测时会自动调用本方法
     *
     * @param context 用于获取WindowManager和DisplayMetrics的Context
     */
    public static void detectScreenSize(Context context)
    {
        Point screenSize = new Point();

        try
        {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // 通过反射调用Display.getRealSize()
            Display.class.getMethod("getRealSize", Point.class).invoke(wm.getDefaultDisplay(), screenSize);
        }
        catch (Exception e)
        {
            // 反射失败时使用DisplayMetrics
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSize.x = dm.widthPixels;
            screenSize.y = dm.heightPixels;
        }

        // Assigned only once the Point is filled, so other threads read either null or a complete
        // size through the volatile field.
        ViewScaler.screenSize = screenSize;
    }

    /**
     * 返回1920 x 1080对应的缓存实例，不存在时创建
     *
     * @return 缓存的实例
     */
    private static ViewScaler createInstance()
    {
        Point size = new Point(1920, 1080);

        // Only this one key is ever used, so the map holds at most one entry; Point equality
        // compares coordinates, so a fresh Point finds the cached instance.
        if (!instances.containsKey(size))
        {
            synchronized (ViewScaler.class)
            {
                if (!instances.containsKey(size))
                {
                    instances.put(size, new ViewScaler());
                }
            }
        }

        return instances.get(size);
    }

    private ViewScaler()
    {

    }

    /**
     * 将设计稿上的水平像素换算到实际屏幕上的像素
     *
     * @param designPx 设计稿上的像素
     * @return 屏幕上的实体像素
     */
    private int scaleWidth(int designPx)
    {
        // Multiplying before dividing truncates only once: 100 design pixels on a 1280-wide screen
        // give 100 * 1280 / 1920 = 66.
        return (screenSize != null) ? designPx * screenSize.x / designWidth : designPx;
    }

    /**
     * 将设计稿上的垂直像素换算到实际屏幕上的像素
     *
     * @param designPx 设计稿上的像素
     * @return 屏幕上的实体像素
     */
    private int scaleHeight(int designPx)
    {
        // Without a detected size the value passes through unchanged.
        return (screenSize != null) ? designPx * screenSize.y / designHeight : designPx;
    }

    /**
     * 将按照设计稿像素进行布局的View按比例等比例换算为适应手机实体分辨率的布局
     *
     * @param v 要适配的View，其子View会被递归处理
     */
    public final void adaptView(View v)
    {
        if (v == null)
        {
            return;
        }

        // The size is detected once and then kept in a static field; a later resolution or
        // orientation change is only picked up if detectScreenSize is called again.
        if (screenSize == null)
        {
            detectScreenSize(v.getContext());
        }

        ViewGroup.LayoutParams lp = v.getLayoutParams();

        if (lp != null)
        {
            // Only positive sizes are scaled, so MATCH_PARENT and WRAP_CONTENT, both negative
            // constants, keep their meaning.
            if (lp.width > 0)
            {
                lp.width = scaleWidth(lp.width);
            }

            if (lp.height > 0)
            {
                lp.height = scaleHeight(lp.height);
            }

            if (lp instanceof ViewGroup.MarginLayoutParams)
            {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = scaleWidth(mlp.leftMargin);
                mlp.topMargin = scaleHeight(mlp.topMargin);
                mlp.rightMargin = scaleWidth(mlp.rightMargin);
                mlp.bottomMargin = scaleHeight(mlp.bottomMargin);
            }
        }

        // Padding and margins are rescaled on every call, so adapting the same view twice scales
        // it twice.
        v.setPadding(scaleWidth(v.getPaddingLeft()), scaleHeight(v.getPaddingTop()),
                scaleWidth(v.getPaddingRight()), scaleHeight(v.getPaddingBottom()));

        if (v instanceof TextView)
        {
            TextView tv = (TextView) v;

            // 调整文字大小
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth((int) tv.getTextSize()));

            tv.setCompoundDrawablePadding(scaleWidth(tv.getCompoundDrawablePadding()));

            Drawable[] drawables = tv.getCompoundDrawables();

            for (Drawable drawable : drawables)
            {
                Rect bounds = drawable == null ? null : drawable.getBounds();

                // Drawables with empty bounds are skipped, so they stay unsized.
                if (bounds != null && !bounds.isEmpty())
                {
                    bounds.set(scaleWidth(bounds.left), scaleHeight(bounds.top), scaleWidth(bounds.right), scaleHeight(bounds.bottom));
                }
            }

            // Setting the drawables again makes the TextView use the changed bounds.
            tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }

        if (v instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) v;
            int count = vg.getChildCount();

            for (int n = 0; n < count; n++)
            {
                // Children are adapted depth-first by the same instance, sharing the one screen
                // size.
                adaptView(vg.getChildAt(n));
            }
        }

    }

}
