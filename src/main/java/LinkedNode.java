/**
 * Doubly linked nodes drawn from a static pool of 4096. Most lookups start at the node after the
 * one called, while count, findHeader, nodeAt and last include it. addNode places entries by type
 * relative to a given node, and copyFrom duplicates a node's payload. buildTable groups the slots
 * of the following nodes by the tens digit of their tag. obtain resets most fields, while recycle
 * only pushes the node back and leaves its links in place.
 */
public final class LinkedNode implements GameLayoutData {

    	LinkedNode prev;
    	LinkedNode next;
        byte kind;
    	int type;
    	String text;
    	int state;
        int value;
        int param;
        int[] modifiers;
    	int extra;
    	int depth;
        int index;
        int tag;
        boolean enabled;
        int slot;
        int subSlot;
        String[] labels;
        short mark;
        boolean visited;
        int count;

    	private LinkedNode () {
    		init();
    	}
        // 节点对象池
        static LinkedNode[] pool = null;
        /**
         * Next free index; obtain pops and recycle pushes, and initPool must run first.
         */
        static int poolTop = 0;

    	static void initPool() {
            if (pool == null) {
    	        pool = new LinkedNode[4096];
                poolTop = 4095;
                for (int i = 0; i < 4096; ++i) {
                    pool[i] = new LinkedNode();
                }
            }
        }

    	// 类型不同时先移到链尾，再插入新节点
    	static void addNode(LinkedNode parent, int type, int tag, int textId, int state, int param, int extra) {
    		// A node of the same type goes straight after parent, so newer entries come before
    		// older ones; a higher type is appended at the tail; a lower type adds nothing.
    		if (parent.type == type) {
    		}
            else if (parent.type > type) {
                parent = null;
            }
    		else for (; parent.next != null; parent = parent.next);
    		// A textId of zero or less, or a lower type, inserts nothing.
    		if (textId > 0 && parent != null) {
    			LinkedNode node = obtain();
    			node.type = type;
                node.tag = tag;
    			node.text = GameData.getText( textId);
                node.state = 0;
                node.param = param;
                node.extra = extra;
                node.visited = false;
    			parent.insertNext( node);
    		}
    	}

    	static void appendSibling(LinkedNode parent, LinkedNode sibling) {
    		if (parent != null) parent.insertNext( sibling);
    	}

    	private void init() {
            prev = null; next = null;
    		kind = -1;
    		type = 0;
    		text = "0";
    		state = 0;
    		depth = -100;
            index = -1;
    		tag = -1;
    		enabled = false;
    		slot = -1;
            subSlot = -1;
            visited = false;
            count = 0;
    	}

    	static LinkedNode obtain() {
            LinkedNode last = pool[poolTop];
            --poolTop;
            // init leaves value, param, modifiers, extra, labels and mark as the last user set them.
            last.init();
            return last;
        }

    	/**
    	 * Returns the first node after this whose tag row in dataTable leads, through
    	 * recordColumn, to a recordTable entry in group; null if none.
    	 */
    	LinkedNode findInTable(int[][] dataTable, int keyColumn, int recordColumn, int group) {
    		LinkedNode it = next;
    		while (it != null) {
    			// Compares group with column 12 of the record without its last digit, e.g. 57/10 = 5.
    			if (GameData.recordTable[dataTable[GameData.findRow(it.tag, dataTable, keyColumn)][recordColumn]][12] / 10 == group)
    				return it;
                it = it.next;
            }
    		return null;
    	}

    	/**
    	 * When this is the tail, sib.next is left as it was, so sib is expected to arrive
    	 * detached.
    	 */
    	void insertNext( LinkedNode sib) {
    		if (next != null) {
    			next.prev = sib;
                sib.next = next;
            }
    		next = sib;
    		sib.prev = this;
    	}

    	/**
    	 * Copies every field except prev, next, value, count and mark.
    	 */
    	void copyFrom( LinkedNode src) {
    		type = src.type;
    		kind = src.kind;
    		text = src.text;
    		state = src.state;
            param = src.param;
            // modifiers and labels are shared with src, not copied.
            modifiers = src.modifiers;
    		extra = src.extra;
    		depth = src.depth;
    		index = src.index;
    		tag = src.tag;
    		enabled = src.enabled;
    		slot = src.slot;
            subSlot = src.subSlot;
    		labels = src.labels;
            visited = src.visited;
    	}

    	/**
    	 * Neither unlinks nor resets; obtain resets the fields when the node is reused.
    	 */
    	void recycle() {
            ++poolTop;
            pool[poolTop] = this;
    	}

    	/**
    	 * Steps n links from this node: 0 returns this, and running past the tail or a negative n
    	 * returns null.
    	 */
    	LinkedNode nodeAt(int n) {
    		if (n < 0) return null;
    		LinkedNode node = this;
    		for (int i = 0; i < n; ++i) {
    			if (node != null) node = node.next;
    		}
    		return node;
    	}

    	LinkedNode findByType(int type2) {
    		LinkedNode it = next;
    		while (it != null) {
    			if (it.type == type2) return it;
                it = it.next;
            }
    		return null;
    	}

    	/**
    	 * Searches from this node itself for the first node of type -100, returning null when none
    	 * is found.
    	 */
    	LinkedNode findHeader(int i) {
    		LinkedNode it = this;
    		while (it != null) {
    			if (it.type == -100) return it;
                it = it.next;
            }
    		return it;
    	}

    	LinkedNode findByTag( int tag2) {
    		LinkedNode it = next;
    		while (it != null) {
    			if (it.tag == tag2) return it;
                it = it.next;
            }
    		return null;
    	}

    	LinkedNode findBySlot(int slot2) {
    		LinkedNode it = next;
    		while (it != null) {
    			if (it.slot == slot2) return it;
                it = it.next;
            }
    		return null;
    	}

    	void recycleChildren() {
    		// Links stay in place, so this.next still points at nodes that are back in the pool.
    		for (LinkedNode it = next; it != null; it = it.next) it.recycle();
    	}

    	/**
    	 * Counts this node too, so a node with three following nodes gives 4.
    	 */
    	int count() {
    		int i = 0;
    		for (LinkedNode it = this; it != null; it = it.next) ++i;
    		return i;
    	}

    	// 按标签的十位数分组收集各节点的槽位
    	int[][] buildTable() {
    		// Ten rows, one per tens digit of tag, each with 60 cells set to -1 meaning empty.
    		int table[][] = new int[10][60];
    		int a0, a1;
    		for ( a0 = 0; a0 < 10; ++a0) {
                for (a1 = 0; a1 < 60; ++a1) {
                    table[a0][a1] = -1;
                }
            }
    		LinkedNode it = next;
    		// Requires at least one node after this; total counts the nodes from next to the tail.
    		int total = it.count();
    		for (a0 = 0; total > a0; ++a0) {
    			// Example: tag 137 gives 137/10 = 13, then 13 % 10 = 3, so row 3.
    			int index = it.tag / 10 % 10;
    			// Finds the first cell below zero, so a stored slot of -1 reads as free and the
    			// next entry in that row takes its place.
    			for (a1 = 0; a1 < table[index].length && table[index][a1] >= 0; ++a1);
    			if (a1 < table[index].length) table[index][a1] = it.slot;
    			else {
    				// A full row grows by one cell; the 61st entry makes the row 61 long.
    				int[] tmp = new int[table[index].length + 1];
    				for (int a2 = 0; a2 < table[index].length; ++a2) tmp[a2] = table[index][a2];
    				table[index] = null;
    				table[index] = tmp;
    				table[index][a1] = it.slot;
    			}
                it = it.next;
            }
    		return table;
    	}

        LinkedNode last() {
    		LinkedNode c = this;
    		while (c.next != null) c = c.next;
    		return c;
        }

        void clearVisited() {
            for (LinkedNode c = next; c != null; c = c.next) c.visited = false;
        }

        /**
         * Joins the neighbours to each other and detaches this node.
         */
        void unlink() {
            if (prev != null) prev.next = next;
            if (next != null) next.prev = prev;
            next = null;
            prev = null;
    	}
}
