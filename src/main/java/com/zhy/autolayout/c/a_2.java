/*
 * Turns layout attributes from XML into one info object per view, and applies stored info to the
 * children of a view group. The static a(Context, AttributeSet) reads two base integers from the
 * AutoLayout_Layout styleable, then, for each framework attribute listed in b that is present and
 * accepted by c.a, reads its pixel value and adds to the result an object whose class is chosen by
 * that attribute's position in b. Each instance wraps one ViewGroup. The first constructor call,
 * while the static c_3 is still null, sets c_3 up from the group's context. The instance method
 * a() then visits each child and hands the child view to the info that its layout params return.
 */
package com.zhy.autolayout.c;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.a.f;
import com.zhy.autolayout.a.g;
import com.zhy.autolayout.a.h;
import com.zhy.autolayout.a.i;
import com.zhy.autolayout.a.j;
import com.zhy.autolayout.a.k;
import com.zhy.autolayout.a.l;
import com.zhy.autolayout.a.m;
import com.zhy.autolayout.a.n;
import com.zhy.autolayout.a.o;
import com.zhy.autolayout.a.p;
import com.zhy.autolayout.a.q;
import com.zhy.autolayout.a.r;

public class a_2 {
    /**
     * The group whose children a() visits.
     */
    private final ViewGroup a;

    /**
     * Static, so it is shared by every instance and set only by the first constructor that finds
     * it null.
     */
    private static com.zhy.autolayout.b.a_2 c_3;

    // In the order of the cases in a(Context, AttributeSet): text size, the five paddings, width,
    // height, the five margins, then max and min width and height.
    private static final int[] b = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
    };

    public a_2(ViewGroup viewGroup) {
        this.a = viewGroup;
        if (c_3 == null) {
            a(viewGroup);
        }
    }

    /**
     * Layout params implementing this let a() fetch the info object to apply to their child view.
     */
    public interface a_3 {
        com.zhy.autolayout.a_2 a();
    }

    public static com.zhy.autolayout.a_2 a(Context context, AttributeSet attrs) {
        com.zhy.autolayout.a_2 autoLayoutInfo = new com.zhy.autolayout.a_2();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, com.zhy.autolayout.b_2.a_2.AutoLayout_Layout);

        // Both bases fall back to 0 when the attribute is missing, and are passed unchanged to
        // every entry built below.
        int baseWidth = typedArray.getInt(com.zhy.autolayout.b_2.a_2.AutoLayout_Layout_layout_auto_basewidth, 0);
        int baseHeight = typedArray.getInt(com.zhy.autolayout.b_2.a_2.AutoLayout_Layout_layout_auto_baseheight, 0);
        typedArray.recycle();

        // With an attribute array, getIndex returns positions in b rather than attribute ids, so
        // the switch cases follow b's order: layout_marginTop, for instance, arrives as index 10.
        TypedArray a = context.obtainStyledAttributes(attrs, b);
        // Counts only the attributes in b that actually have a value in attrs, so absent ones
        // never reach the switch.
        final int NA = a.getIndexCount();
        for (int i = 0; i < NA; i++) {
            int value;
            int index = a.getIndex(i);
            TypedValue peekedValue = a.peekValue(index);
            // An attribute is used only if c.a accepts its raw value and getDimensionPixelOffset
            // does not throw, for example on a value that is not a dimension; otherwise it is
            // skipped silently.
            boolean baseLine = c.a(peekedValue);
            if (baseLine) {
                try {
                    value = a.getDimensionPixelOffset(index, 0);
                } catch (Exception ignore) {
                    continue;
                }
            } else {
                continue;
            }
            com.zhy.autolayout.a.a_2 layoutInfo = null;
            switch (index) {
                case 0:
                    layoutInfo = new q(value, baseWidth, baseHeight);
                    break;
                case 1:
                    layoutInfo = new l(value, baseWidth, baseHeight);
                    break;
                case 2:
                    layoutInfo = new n(value, baseWidth, baseHeight);
                    break;
                case 3:
                    layoutInfo = new p(value, baseWidth, baseHeight);
                    break;
                case 4:
                    layoutInfo = new o(value, baseWidth, baseHeight);
                    break;
                case 5:
                    layoutInfo = new m(value, baseWidth, baseHeight);
                    break;
                case 6:
                    layoutInfo = new r(value, baseWidth, baseHeight);
                    break;
                case 7:
                    layoutInfo = new com.zhy.autolayout.a.b_2(value, baseWidth, baseHeight);
                    break;
                case 8:
                    layoutInfo = new com.zhy.autolayout.a.c(value, baseWidth, baseHeight);
                    break;
                case 9:
                    layoutInfo = new com.zhy.autolayout.a.e(value, baseWidth, baseHeight);
                    break;
                case 10:
                    layoutInfo = new g(value, baseWidth, baseHeight);
                    break;
                case 11:
                    layoutInfo = new f(value, baseWidth, baseHeight);
                    break;
                case 12:
                    layoutInfo = new com.zhy.autolayout.a.d(value, baseWidth, baseHeight);
                    break;
                case 13:
                    layoutInfo = new i(value, baseWidth, baseHeight);
                    break;
                case 14:
                    layoutInfo = new h(value, baseWidth, baseHeight);
                    break;
                case 15:
                    layoutInfo = new k(value, baseWidth, baseHeight);
                    break;
                case 16:
                    layoutInfo = new j(value, baseWidth, baseHeight);
                    break;
                // b has 17 entries, so getIndex yields only 0 to 16; the default would skip the
                // add rather than pass null.
                default:
                    continue;
            }
            // Each accepted attribute adds exactly one entry to the result.
            autoLayoutInfo.a(layoutInfo);
        }

        // Recycled only after the loop, because getIndex, peekValue and getDimensionPixelOffset
        // all read from this array.
        a.recycle();
        d.a(" getAutoLayoutInfo " + autoLayoutInfo.toString());
        return autoLayoutInfo;

    }

    /**
     * Stores the object returned by b() in the static c_3, then calls its a method with the
     * group's context.
     */
    private void a(ViewGroup viewGroup) {
        c_3 = com.zhy.autolayout.b.a_2.b();
        c_3.a(viewGroup.getContext());
    }

    public void a() {
        // Calls a() on the object returned by b() once, before any child is visited.
        com.zhy.autolayout.b.a_2.b().a();
        int childCount = a.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = a.getChildAt(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Children whose layout params do not implement a_3, or whose a() returns null, are
            // left untouched.
            if (lp instanceof a_3) {
                com.zhy.autolayout.a_2 info = ((a_3) lp).a();
                if (info != null) {
                    info.a(view);
                }
            }
        }
    }

}
