/*
 * A generic directed graph whose edges map holds one entry per node, mapping it to its list of
 * outgoing targets, or to null when it has none. Nodes must be added before edges between them.
 * topologicalSort performs a depth-first walk from every node and lists each node after all nodes
 * its edges point to, throwing on a cycle. Edge lists are drawn from and returned to a small pool,
 * and the sort reuses the same result list and visiting set on every call.
 */
package app.ui.tools;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {
    /**
     * Holds up to ten cleared edge lists for reuse; lists released beyond that are dropped.
     */
    private final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    private final SimpleArrayMap<T, ArrayList<T>> edges = new SimpleArrayMap<>();
    /**
     * Returned directly by topologicalSort, so each sort overwrites the list handed out by the
     * previous one.
     */
    private final ArrayList<T> sortedResult = new ArrayList<>();
    private final HashSet<T> visited = new HashSet<>();

    // Depth-first visit; nodes in visiting lie on the current path, so meeting one again means a cycle.
    private void visit(T root, ArrayList<T> sorted, HashSet<T> visiting) {
        // A node already in sorted was fully handled from an earlier root, which also absorbs
        // duplicate edges. With A->B and B->C, sorting from A yields [C, B, A].
        if (sorted.contains(root)) {
            return;
        }
        if (visiting.contains(root)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visiting.add(root);

        ArrayList<T> edgeSet = edges.get(root);
        if (edgeSet != null) {
            for (int i = 0, size = edgeSet.size(); i < size; i++) {
                visit(edgeSet.get(i), sorted, visiting);
            }
        }

        visiting.remove(root);
        sorted.add(root);
    }

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    private void recycleList(@NonNull ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }

    public void addEdge(@NonNull T start, @NonNull T end) {
        // Both ends must already exist through addNode; a node with no outgoing edges is present
        // with a null value.
        if (!edges.containsKey(start)||!edges.containsKey(end)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being added as an edge");
        }
        ArrayList<T> edgeSet = edges.get(start);
        if (edgeSet == null) {
            edgeSet = obtainList();
            edges.put(start, edgeSet);
        }
        // Duplicate edges are not filtered; the same end can appear more than once in the list.
        edgeSet.add(end);
    }


    public void addNode(@NonNull T node) {
        if (!edges.containsKey(node)) {
            edges.put(node, null);
        }
    }

    public void clear() {
        for (int i = 0, size = edges.size(); i < size; ++i) {
            ArrayList<T> edgeSet = edges.valueAt(i);
            if (edgeSet != null) {
                // Lists are cleared and handed back to the pool before the map entries are
                // removed, so later addEdge calls can reuse them.
                recycleList(edgeSet);
            }
        }
        edges.clear();
    }

    public boolean containsNode(@NonNull T node) {
        return edges.containsKey(node);
    }

    @Nullable
    public List getEdges(@NonNull T node) {
        // Returns the internal list, so changes made by the caller alter the graph; the result is
        // null for an unknown node or one with no outgoing edges.
        return edges.get(node);
    }

    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        final int size = edges.size();
        List<T> predecessors = null;
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edgeSet = edges.valueAt(i);
            if (edgeSet != null && edgeSet.contains(node)) {
                // The list is created lazily, so a node with no predecessors yields null rather
                // than an empty list.
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }
                predecessors.add(edges.keyAt(i));
            }
        }
        return predecessors;
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        sortedResult.clear();
        visited.clear();

        for (int i = 0, size = edges.size(); i < size; i++) {
            visit(edges.keyAt(i), sortedResult, visited);
        }
        return sortedResult;
    }

    /**
     * Scans every node's edge list, so the cost grows with the total number of edges.
     */
    public boolean hasIncomingEdge(@NonNull T node) {
        for (int i = 0, size = edges.size(); i < size; i++) {
            ArrayList<T> edgeSet = edges.valueAt(i);
            if (edgeSet != null && edgeSet.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public int size() {
        return edges.size();
    }
}
