/*
 * Animates the opening and closing of expandable list groups by making the adapter report a single
 * child row for a group while it animates. The list's expand and collapse methods record a
 * GroupAnimation in the adapter's SparseArray. The adapter then fills one vertical LinearLayout
 * with every real child view, measures their total height, and drives that row's height with a
 * ValueAnimator. When the animator ends, the entry is removed, a collapsing group is collapsed in
 * the list, and a data change notice brings the real child rows back.
 */
package com.quarerix.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An ExpandableListView whose groups can open and close with an animation. While a group
 * animates, its adapter shows one stand-in row holding all the group's child views, and the height
 * of that row grows (expand) or shrinks (collapse); when the animation ends the real child rows
 * take its place. The adapter must extend {@link AnimatedExpandableListAdapter}.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of each height animation in milliseconds, as ValueAnimator.setDuration takes it.
     */
    private static final int ANIMATION_DURATION = 300;

    /**
     * Typed view of the adapter given to setAdapter; the animated expand and collapse methods call
     * it, so setAdapter must have run first.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // A null adapter also fails this test and raises the exception.
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
        } else {
            throw new ClassCastException(adapter + " must extend AnimatedExpandableListView.AnimatedExpandableListAdapter");
        }
    }

    /** Expands the group, its children sliding open. Returns what expandGroup returns. */
    public boolean expandGroupWithAnimation(int groupPosition) {
        // A group with no real children, or one already open, gets no animation entry and is
        // expanded plainly. With an entry, getChildrenCount reports 1 for the group, so the
        // expandGroup call below lays out one row whose getChildView starts the animation from
        // height 0.
        if (adapter.getRealChildrenCount(groupPosition) > 0 && !isGroupExpanded(groupPosition)) {
            adapter.startAnimation(groupPosition, true);
        }
        return expandGroup(groupPosition);
    }

    /**
     * Collapses the group, its children sliding shut; the group is collapsed for the list once the
     * animation ends. Returns true when the group was expanded.
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        // With no children there is no row to shrink, so the group collapses at once.
        if (adapter.getRealChildrenCount(groupPosition) == 0) {
            return collapseGroup(groupPosition);
        }
        adapter.startAnimation(groupPosition, false);
        // The group stays expanded in the list; the refresh only swaps its rows for the one
        // animated row, and onAnimationEnd calls collapseGroup later.
        adapter.notifyDataSetChanged();
        return true;
    }

    /** State of one animating group. */
    private static class GroupAnimation {
        final boolean expanding;
        /**
         * Set by the first getChildView call for the group, so later layout passes reuse the
         * running animator instead of starting another.
         */
        boolean started;
        /**
         * Current row height in pixels; -1 until the animator starts and sets it to the start
         * value.
         */
        int height = -1;
        /**
         * Latest row built for the group; the list may hand back another recycled row at each
         * layout, and the update listener resizes whichever row was stored last.
         */
        DummyView view;

        GroupAnimation(boolean expanding) {
            this.expanding = expanding;
        }
    }

    /** The stand-in row that holds a group's child views while it animates. */
    private static class DummyView extends LinearLayout {
        DummyView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * A row without layout params gets AbsListView.LayoutParams, the kind the list needs for
         * its rows; otherwise only the height changes. setLayoutParams then requests a new layout
         * so the list shows the change.
         */
        void setRowHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            } else {
                params.height = height;
            }
            setLayoutParams(params);
        }
    }

    /**
     * Adapter of an AnimatedExpandableListView. Subclasses give their children through
     * getRealChildView and getRealChildrenCount instead of getChildView and getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private static final int TYPE_REAL = 0;
        private static final int TYPE_DUMMY = 1;

        /**
         * Keyed by group position; an entry exists from startAnimation until the animation ends,
         * and its presence switches the group to the single animated row.
         */
        private final SparseArray<GroupAnimation> animations = new SparseArray<>();

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        void startAnimation(int groupPosition, boolean expanding) {
            animations.put(groupPosition, new GroupAnimation(expanding));
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            if (animations.get(groupPosition) != null) {
                return 1;
            }
            return getRealChildrenCount(groupPosition);
        }

        /**
         * Two view types keep recycling apart: the list hands a convertView only to a row of the
         * same type, so real rows and animated rows never receive each other's views.
         */
        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return animations.get(groupPosition) != null ? TYPE_DUMMY : TYPE_REAL;
        }

        @Override
        public final View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, final ViewGroup parent) {
            final GroupAnimation animation = animations.get(groupPosition);
            if (animation == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            // A recycled animated row is reused and emptied, since it still holds the children
            // from the previous call.
            final DummyView dummy = convertView instanceof DummyView
                    ? (DummyView) convertView : new DummyView(parent.getContext());
            dummy.removeAllViews();
            // Children are measured at the list's width when it is known; before the first layout
            // the width is 0, so they are measured without a limit. Height is always
            // unconstrained, so each child reports its natural height.
            int widthSpec = parent.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int fullHeight = 0;
            int count = getRealChildrenCount(groupPosition);
            // Every real child is built anew, with no convertView, and added to the row; their
            // heights add up to the fully open height. For example, children of 48, 48 and 60 px
            // give 156.
            for (int i = 0; i < count; i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, dummy);
                // Children without params get full-width, wrap-content ones so they can be
                // measured and stacked in the vertical row.
                if (child.getLayoutParams() == null) {
                    child.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                child.measure(widthSpec, heightSpec);
                fullHeight += child.getMeasuredHeight();
                dummy.addView(child);
            }
            animation.view = dummy;

            // Expanding runs from 0 to the full height (0 to 156 in the example); collapsing runs
            // the other way.
            if (!animation.started) {
                animation.started = true;
                final int from = animation.expanding ? 0 : fullHeight;
                final int to = animation.expanding ? fullHeight : 0;
                // Seeds the height so the first row drawn starts closed for an expand and fully
                // open for a collapse.
                animation.height = from;
                ValueAnimator animator = ValueAnimator.ofInt(from, to);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        animation.height = (Integer) valueAnimator.getAnimatedValue();
                        if (animation.view != null) {
                            animation.view.setRowHeight(animation.height);
                        }
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator a) {
                        // The entry must go before the refresh below, or the list would still
                        // count one animated row for the group. For a collapse, collapseGroup then
                        // hides the group, and notifyDataSetChanged rebuilds the real rows.
                        animations.remove(groupPosition);
                        if (!animation.expanding && parent instanceof ExpandableListView) {
                            ((ExpandableListView) parent).collapseGroup(groupPosition);
                        }
                        notifyDataSetChanged();
                    }
                });
                animator.start();
            }
            // Every call, including layouts during the animation, sizes the row to the current
            // animated height rather than to the measured total.
            dummy.setRowHeight(animation.height);
            return dummy;
        }
    }
}
