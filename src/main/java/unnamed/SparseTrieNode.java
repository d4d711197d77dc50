package unnamed;

import android.util.SparseArray;

/**
 * Trie node keyed by ints; children is created here with the given initial capacity.
 */
public final class SparseTrieNode {

    public final SparseArray children;

    public KeyMapper value;

    public SparseTrieNode(int initialCapacity) {
        this.children = new SparseArray(initialCapacity);
    }

    /**
     * Walks keyAt(start) through keyAt(end), creating missing nodes, and stores keyMapper on the
     * node reached at end. When end <= start, it is stored on the child for keyAt(start).
     */
    public final void insert(KeyMapper keyMapper, int start, int end) {
        int key = keyMapper.keyAt(start);
        SparseArray children = this.children;
        SparseTrieNode child = children == null ? null : (SparseTrieNode)children.get(key);
        if (child == null) {
            child = new SparseTrieNode(1);
            children.put(keyMapper.keyAt(start), child);
        }
        if (end <= start) {
            child.value = keyMapper;
        } else {
            child.insert(keyMapper, start + 1, end);
        }
    }
}
