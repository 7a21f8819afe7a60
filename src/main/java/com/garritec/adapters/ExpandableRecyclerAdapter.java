/*
 * Flattens a tree of items into a list of visible rows, one row per adapter position. The
 * constructor lists the top-level items and the shown descendants of those that start expanded. A
 * click on a ParentViewHolder calls expandRow or collapseParent, which splice a row's descendants
 * in or out, shift selectedPosition and the per-depth map, and send RecyclerView the matching
 * range notification. Binding reads the Row at each position, so rows must change only through
 * these methods for the notifications to match.
 */
package com.garritec.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for a tree of items shown as an expandable list. Each top-level item, and
 * each item with children, is a parent row (ParentViewHolder) that expands to show its children
 * below it; an item without children below the top level is a child row (ChildViewHolder).
 * Whether an item starts expanded is read from the item, and the item is told when it is
 * expanded or collapsed.
 *
 * @param <P>   the item type; its children are items of the same type
 * @param <PVH> holder of parent rows
 * @param <CVH> holder of child rows
 */
public abstract class ExpandableRecyclerAdapter<P extends ExpandableRecyclerAdapter.ExpandableItem<P>,
        PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * An item of the tree: its children, its depth (0 for the top level) and whether it is
     * expanded.
     */
    public interface ExpandableItem<P> {

        List<P> getChildList();

        /**
         * Keys nodeDepthPosMap and picks rows in collapseSiblingsAtSameDepthLevel; it comes from
         * the item and is never compared with Row.level.
         */
        int getNodeDepth();

        boolean isExpanded();

        /**
         * Called on each expand and collapse, so the state outlives the rows: re-expanding a
         * parent makes new child rows, and a child that was open comes back open.
         */
        void setExpanded(boolean expanded);
    }

    /** Told when a parent row is expanded or collapsed by a click; positions are adapter positions. */
    public interface ExpandCollapseListener {

        void onParentExpanded(int position);

        void onParentCollapsed(int position);
    }

    /** One visible row: the item, whether it is a parent row, its tree level and its place. */
    private final class Row {
        final P item;
        final boolean parentRow;
        /**
         * 0 for top-level rows and one more than the parent row below that; collapseRow uses it to
         * find where a row's descendants end.
         */
        final int level;
        final Row parent;
        final int childIndex;
        boolean expanded;

        Row(P item, boolean parentRow, int level, Row parent, int childIndex) {
            this.item = item;
            this.parentRow = parentRow;
            this.level = level;
            this.parent = parent;
            this.childIndex = childIndex;
            // True only for a parent row whose item has children, so an item marked expanded but
            // with no children starts collapsed.
            this.expanded = parentRow && item.isExpanded() && hasChildren(item);
        }
    }

    /**
     * The index is the adapter position; every expanded row is directly followed by all its
     * visible descendants, each with a greater level.
     */
    private final List<Row> rows = new ArrayList<>();
    /** Adapter position of the expanded row at each node depth, as the holders report it. */
    private final Map<Integer, Integer> nodeDepthPosMap = new HashMap<>();
    private ExpandCollapseListener expandCollapseListener;

    /** Adapter position of the selected row, or NO_POSITION. */
    public int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * Example: for [A expanded with children a1 and a2, B] the rows become A, a1, a2, B at levels
     * 0, 1, 1, 0.
     */
    public ExpandableRecyclerAdapter(@NonNull List<P> parentList) {
        for (int i = 0; i < parentList.size(); i++) {
            Row row = new Row(parentList.get(i), true, 0, null, i);
            rows.add(row);
            if (row.expanded)
                addVisibleChildren(row, rows.size(), rows);
        }
    }

    @NonNull
    public abstract PVH onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType);

    @NonNull
    public abstract CVH onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType);

    /** Binds a parent row; position is its adapter position. */
    public abstract void onBindParentViewHolder(@NonNull PVH parentViewHolder, int position, @NonNull P parent);

    /**
     * Binds a child row; parentPosition is the adapter position of its parent row and
     * childPosition its index among that parent's children.
     */
    public abstract void onBindChildViewHolder(@NonNull CVH childViewHolder, int parentPosition, int childPosition, @NonNull P child);

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Level-0 items are always parent rows; deeper items are parent rows only if they had
        // children when their row was made.
        return rows.get(position).parentRow ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup, viewType);
            holder.mExpandableAdapter = this;
            return holder;
        }
        CVH holder = onCreateChildViewHolder(viewGroup, viewType);
        holder.mExpandableAdapter = this;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        if (row.parentRow) {
            PVH parentViewHolder = (PVH) holder;
            // The item is set before the subclass binds and before setExpanded, which subclasses
            // use to show the item's expanded state.
            parentViewHolder.mParent = row.item;
            onBindParentViewHolder(parentViewHolder, position, row.item);
            // Set from the row on every bind, so a recycled holder never keeps the previous row's
            // state.
            parentViewHolder.setExpanded(row.expanded);
        } else {
            // Found by searching the current rows, so it is right even after rows above were
            // inserted or removed.
            int parentPosition = row.parent == null ? RecyclerView.NO_POSITION : rows.indexOf(row.parent);
            onBindChildViewHolder((CVH) holder, parentPosition, row.childIndex, row.item);
        }
    }

    /**
     * Marks the row at the given adapter position as selected and rebinds the previously selected
     * row and the new one.
     */
    public void setSelectedPosition(int position) {
        // Example: going from 3 to 5 rebinds rows 3 and 5; setting 5 again rebinds only 5; a
        // position past the end is stored but not notified.
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION && previous < rows.size() && previous != position)
            notifyItemChanged(previous);
        if (position != RecyclerView.NO_POSITION && position < rows.size())
            notifyItemChanged(position);
    }

    public void setExpandCollapseListener(ExpandCollapseListener expandCollapseListener) {
        this.expandCollapseListener = expandCollapseListener;
    }

    /** Records the adapter position of the expanded row at the given node depth. */
    public void populateNodeDepthPosMap(int nodeDepth, int adapterPosition) {
        if (adapterPosition != RecyclerView.NO_POSITION)
            nodeDepthPosMap.put(nodeDepth, adapterPosition);
    }

    /**
     * Collapses every expanded parent row whose item is at the given node depth, so that only the
     * branch of a clicked row stays open at that depth.
     */
    public void collapseSiblingsAtSameDepthLevel(int nodeDepth) {
        // Removed so each entry is used once; the row found there is rechecked because the
        // position may be stale.
        Integer recorded = nodeDepthPosMap.remove(nodeDepth);
        if (recorded != null && recorded < rows.size()) {
            Row row = rows.get(recorded);
            if (row.parentRow && row.expanded && row.item.getNodeDepth() == nodeDepth)
                collapseRow(recorded, false);
        }
        // From the end, so that collapsing a row does not move the rows still to be checked.
        for (int position = rows.size() - 1; position >= 0; position--) {
            Row row = rows.get(position);
            if (row.parentRow && row.expanded && row.item.getNodeDepth() == nodeDepth)
                collapseRow(position, false);
        }
    }

    /**
     * Expands the top-level item at the given index of the top-level list (not an adapter
     * position: rows shown under expanded items do not count).
     */
    public void expandParent(int parentIndex) {
        // The && skips index++ for deeper rows, so only level-0 rows are counted. Example: rows A,
        // a1, a2, B with parentIndex 1 reach B and call expandRow(3); a larger index does nothing.
        for (int position = 0, index = 0; position < rows.size(); position++) {
            if (rows.get(position).level == 0 && index++ == parentIndex) {
                expandRow(position);
                return;
            }
        }
    }

    /** Expands the parent row at the given adapter position; called by its holder on a click. */
    void expandRow(int position) {
        if (position < 0 || position >= rows.size())
            return;
        Row row = rows.get(position);
        // Child rows, open rows and items without children are left alone, so a repeated click
        // cannot add rows twice.
        if (!row.parentRow || row.expanded || !hasChildren(row.item))
            return;
        row.expanded = true;
        row.item.setExpanded(true);
        List<Row> added = new ArrayList<>();
        addVisibleChildren(row, 0, added);
        rows.addAll(position + 1, added);
        // Example: a selection at 4, with three rows added below row 2, becomes 7.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition > position)
            selectedPosition += added.size();
        nodeDepthPosMap.put(row.item.getNodeDepth(), position);
        notifyItemRangeInserted(position + 1, added.size());
        if (expandCollapseListener != null)
            expandCollapseListener.onParentExpanded(position);
    }

    /** Collapses the parent row at the given adapter position; called by its holder on a click. */
    void collapseParent(int position) {
        // The holder has already shown the collapsed state, so byHolder keeps the row from being
        // rebound.
        collapseRow(position, true);
    }

    /**
     * Removes the rows below the given parent row. A row collapsed by its own holder has already
     * shown its new state; any other is rebound.
     */
    private void collapseRow(int position, boolean byHolder) {
        if (position < 0 || position >= rows.size())
            return;
        Row row = rows.get(position);
        if (!row.parentRow || !row.expanded)
            return;
        row.expanded = false;
        row.item.setExpanded(false);
        // Descendants end at the first row whose level is not greater: for A(0), a1(1), x(2),
        // a2(1), B(0), collapsing A stops at B, giving end 4 and removing three rows.
        int end = position + 1;
        while (end < rows.size() && rows.get(end).level > row.level)
            end++;
        int removed = end - position - 1;
        rows.subList(position + 1, end).clear();
        // Example with end 4 and three rows removed: selection 2 lies inside and is cleared, and
        // selection 5 moves up to 2.
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition > position) {
            if (selectedPosition < end)
                selectedPosition = RecyclerView.NO_POSITION;
            else
                selectedPosition -= removed;
        }
        // Dropped only if it points at this row, so another row's entry at that depth stays.
        Integer recorded = nodeDepthPosMap.get(row.item.getNodeDepth());
        if (recorded != null && recorded == position)
            nodeDepthPosMap.remove(row.item.getNodeDepth());
        if (removed > 0)
            notifyItemRangeRemoved(position + 1, removed);
        // Rebinds the row so its holder shows it collapsed, since no holder click did.
        if (!byHolder)
            notifyItemChanged(position);
        if (expandCollapseListener != null)
            expandCollapseListener.onParentCollapsed(position);
    }

    /**
     * Adds the rows shown under an expanded row: its children, and below each expanded child
     * with children, that child's rows in turn.
     */
    private void addVisibleChildren(Row parent, int insertAt, List<Row> target) {
        List<P> children = parent.item.getChildList();
        if (children == null)
            return;
        int index = insertAt;
        for (int i = 0; i < children.size(); i++) {
            P child = children.get(i);
            // A child becomes a parent row only when it has children, and it opens only if its
            // item says so.
            Row row = new Row(child, hasChildren(child), parent.level + 1, parent, i);
            target.add(index++, row);
            if (row.expanded) {
                // Moves index past the rows the call added, so the next sibling goes below them:
                // child 0 at 0 bringing two rows puts the next child at 3.
                int before = target.size();
                addVisibleChildren(row, index, target);
                index += target.size() - before;
            }
        }
    }

    private boolean hasChildren(P item) {
        List<P> children = item.getChildList();
        return children != null && !children.isEmpty();
    }
}
