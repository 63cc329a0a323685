/*
 * In a right-to-left locale the caller's adapter is wrapped in a ReversingAdapter, which serves
 * base page p from the caller's page count - 1 - p. Each page or adapter listener is wrapped as
 * well, so its callbacks arrive with caller positions and the caller's adapter. The wrappers are
 * kept in maps keyed by the caller's listener, so removal finds them. Positions are flipped on the
 * way in and on the way out. The internalMove flag, set around key, arrow and accessibility
 * handling, lets the base pager's own setCurrentItem calls pass through unflipped. In a
 * left-to-right configuration every override falls through to ViewPager.
 */
package com.meltatec.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that, in a right-to-left locale, shows page 0 at the right and later pages toward the
 * left, as the tabs above it run. Callers see only their own adapter and page numbers: getAdapter,
 * getCurrentItem, setCurrentItem and the page and adapter listeners all use the caller's positions.
 * In a left-to-right locale it is a plain ViewPager.
 */
public class RtlViewPager extends ViewPager {

    /**
     * Fixed at construction, so a later change of layout direction does not reach an existing
     * pager.
     */
    private final boolean rtl;
    /**
     * Maps each caller listener to the wrapper registered with the base pager, so
     * removeOnPageChangeListener can hand over that same wrapper.
     */
    private final Map<OnPageChangeListener, ReversingPageListener> pageListeners = new HashMap<>();
    /**
     * The same for adapter listeners, whose wrappers unwrap the adapters passed to them.
     */
    private final Map<OnAdapterChangeListener, OnAdapterChangeListener> adapterListeners = new HashMap<>();
    // True while the base pager moves itself by key or accessibility action, using its own positions
    private boolean internalMove;

    public RtlViewPager(Context context) {
        this(context, null);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read from the configuration, since the view's own direction is resolved only once attached
        rtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Converts between caller and base positions in either direction, because the mapping is its
     * own inverse: with 5 pages, 0 becomes 4 and 4 becomes 0. With no adapter the position passes
     * through unchanged.
     */
    private int reverse(int position) {
        PagerAdapter adapter = super.getAdapter();
        return adapter == null ? position : adapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (!rtl) {
            super.setAdapter(adapter);
            return;
        }
        // Unregisters the old wrapper from its caller adapter, so that adapter no longer notifies
        // this pager.
        PagerAdapter old = super.getAdapter();
        if (old instanceof ReversingAdapter) {
            ((ReversingAdapter) old).release();
        }
        super.setAdapter(adapter == null ? null : new ReversingAdapter(adapter));
        // Opens on the caller's page 0, which is the base pager's last page. This is skipped on an
        // empty adapter, where reverse(0) would be -1.
        if (adapter != null && adapter.getCount() > 0) {
            super.setCurrentItem(reverse(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back the adapter they set, not the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).delegate : adapter;
    }

    @Override
    public void setCurrentItem(int item) {
        // During an internal move the base pager's own calls already carry base positions, so they
        // are not flipped.
        super.setCurrentItem(rtl && !internalMove ? reverse(item) : item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(rtl && !internalMove ? reverse(item) : item, smoothScroll);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // The previous value is restored rather than cleared, so nested calls, such as a key event
        // that reaches arrowScroll, leave the flag set until the outermost call returns.
        boolean wasInternal = internalMove;
        internalMove = true;
        try {
            return super.executeKeyEvent(event);
        } finally {
            internalMove = wasInternal;
        }
    }

    @Override
    public boolean arrowScroll(int direction) {
        boolean wasInternal = internalMove;
        internalMove = true;
        try {
            return super.arrowScroll(direction);
        } finally {
            internalMove = wasInternal;
        }
    }

    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        boolean wasInternal = internalMove;
        internalMove = true;
        try {
            return super.performAccessibilityAction(action, arguments);
        } finally {
            internalMove = wasInternal;
        }
    }

    @Override
    public int getCurrentItem() {
        // Reads the base position back into the caller's numbering. With 5 pages, base 4 is the
        // caller's 0.
        return rtl ? reverse(super.getCurrentItem()) : super.getCurrentItem();
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (!rtl) {
            super.addOnPageChangeListener(listener);
            return;
        }
        ReversingPageListener reversing = new ReversingPageListener(listener);
        pageListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        ReversingPageListener reversing = pageListeners.remove(listener);
        // Falls back to the listener itself when it was added without a wrapper, as in a
        // left-to-right pager.
        super.removeOnPageChangeListener(reversing != null ? reversing : listener);
    }

    @Override
    public void clearOnPageChangeListeners() {
        // The map is cleared too, so a later remove does not find a stale wrapper.
        pageListeners.clear();
        super.clearOnPageChangeListeners();
    }

    @Override
    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) {
        if (!rtl) {
            super.addOnAdapterChangeListener(listener);
            return;
        }
        // The wrapper reports the caller's adapters, not ReversingAdapters, for both the old and
        // the new adapter.
        OnAdapterChangeListener unwrapping = (pager, oldAdapter, newAdapter) ->
                listener.onAdapterChanged(pager, unwrap(oldAdapter), unwrap(newAdapter));
        adapterListeners.put(listener, unwrapping);
        super.addOnAdapterChangeListener(unwrapping);
    }

    @Override
    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) {
        OnAdapterChangeListener unwrapping = adapterListeners.remove(listener);
        super.removeOnAdapterChangeListener(unwrapping != null ? unwrapping : listener);
    }

    private static PagerAdapter unwrap(PagerAdapter adapter) {
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).delegate : adapter;
    }

    /**
     * Hands the caller's listener its own page numbers and scroll offsets.
     */
    private class ReversingPageListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        ReversingPageListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Between pages p and p + 1 here is between the caller's pages reverse(p) - 1 and
            // reverse(p), seen from the other side
            if (positionOffset > 0) {
                // With 5 pages, base position 1 at offset 0.25 sits at base 1.25, which is the
                // caller's 2.75. The caller therefore sees position reverse(1) - 1 = 2 with offset
                // 0.75, and the pixel offset is scaled from the content width.
                float offset = 1F - positionOffset;
                int width = getWidth() - getPaddingLeft() - getPaddingRight();
                listener.onPageScrolled(reverse(position) - 1, offset, Math.round(offset * width));
            } else {
                // When the pager rests exactly on a page, only the page number flips.
                listener.onPageScrolled(reverse(position), 0F, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The caller's listener may move the pager with the caller's own page numbers
            boolean wasInternal = internalMove;
            // The flag is cleared, not set, so a setCurrentItem made by the listener is flipped
            // even when the selection came from a key or accessibility move.
            internalMove = false;
            try {
                listener.onPageSelected(reverse(position));
            } finally {
                internalMove = wasInternal;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Scroll states carry no position, so they pass through unchanged.
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Serves the caller's adapter in reverse order.
     */
    private class ReversingAdapter extends PagerAdapter {
        final PagerAdapter delegate;
        // The caller's position of each page object made, for re-placing pages when the count
        // changes
        private final Map<Object, Integer> positions = new HashMap<>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                // Re-announces each change of the caller's adapter on the wrapper, which is the
                // adapter the base pager watches, so the base pager re-queries counts and
                // positions through the wrapper.
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetChanged();
            }
        };

        ReversingAdapter(PagerAdapter delegate) {
            this.delegate = delegate;
            delegate.registerDataSetObserver(observer);
        }

        /**
         * Detaches the observer from the caller's adapter. setAdapter calls this before replacing
         * the wrapper.
         */
        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        private int flip(int position) {
            // Uses the delegate's current count, so the same caller position flips to a different
            // base position after the count changes.
            return delegate.getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public void startUpdate(ViewGroup container) {
            delegate.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = delegate.instantiateItem(container, flip(position));
            // Records the caller position of each page object, for getItemPosition.
            positions.put(item, flip(position));
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            positions.remove(object);
            delegate.destroyItem(container, flip(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            delegate.setPrimaryItem(container, flip(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            delegate.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return delegate.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = delegate.getItemPosition(object);
            // A page whose caller position is unchanged can still move in the base pager when the
            // count changes. With 3 pages growing to 4, caller page 0 moves from base 2 to base 3.
            // So UNCHANGED is replaced by the recorded caller position and flipped against the new
            // count. An object never recorded here stays UNCHANGED.
            if (position == POSITION_UNCHANGED) {
                Integer known = positions.get(object);
                if (known == null) {
                    return POSITION_UNCHANGED;
                }
                position = known;
            }
            // Pages removed by the delegate, and recorded positions now past the end, are dropped.
            if (position == POSITION_NONE || position >= delegate.getCount()) {
                return POSITION_NONE;
            }
            positions.put(object, position);
            return flip(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return delegate.getPageTitle(flip(position));
        }

        @Override
        public float getPageWidth(int position) {
            return delegate.getPageWidth(flip(position));
        }

        @Override
        public Parcelable saveState() {
            // The state is the delegate's own, in its own positions.
            return delegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            delegate.restoreState(state, loader);
        }
    }
}
