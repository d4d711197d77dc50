package unnamed;

import android.util.SparseArray;

/**
 * Trie node keyed by ints; children is created here with the given initial capacity.
 */
public final class SparseTrieNode {

    public final SparseArray children;

    public KeyMapper value;

    public SparseTrieNode(int n) {
        this.children = new SparseArray(n);
    }

    /**
     * Walks keyAt(n) through keyAt(n2), creating missing nodes, and stores keyMapper on the node
     * reached at n2. When n2 <= n, it is stored on the child for keyAt(n).
     */
    public final void insert(KeyMapper keyMapper, int n, int n2) {
        int n3 = keyMapper.keyAt(n);
        SparseArray sparseArray = this.children;
        SparseTrieNode sparseTrieNode2 = sparseArray == null ? null : (SparseTrieNode)sparseArray.get(n3);
        if (sparseTrieNode2 == null) {
            sparseTrieNode2 = new SparseTrieNode(1);
            sparseArray.put(keyMapper.keyAt(n), sparseTrieNode2);
        }
        if (n2 <= n) {
            sparseTrieNode2.value = keyMapper;
        } else {
            sparseTrieNode2.insert(keyMapper, n + 1, n2);
        }
    }
}
