/**
 * Pooled nodes of a tree of timed actions: each node carries an opcode, a start mode, integer
 * arguments and up to 16 children, and execute is called repeatedly to step the whole tree. A node
 * moves from waiting (0) through starting (1) and running (2) to done (3). On start and on each
 * running call it hands itself to the GameData routine for its opcode. Nodes come from a fixed
 * static pool of 128 filled by initPool. They are taken with obtain and set up with init and
 * setArgs, and recycle returns a node together with its whole subtree.
 */
public final class ActionNode implements GameLayoutData {

    	ActionNode[] children;
        int[] data;
    	int state;
    	int mode;
    	int opcode;
    	int arg1;
    	int arg2;
    	int param;
    	int[] args;
    	int argCount;
    	int childCount;
    	int flags;
        int ticks;
    	int subState;
        int extra;
        int targetY;
        static int counter;
        /**
         * Cleared by obtain and by any execute call that reports unfinished work; nothing in this
         * class sets it to true.
         */
        static boolean stalled;

    	private ActionNode () {
    		children = new ActionNode[16];
    		args = new int[10];
    		argCount = 0;
    		childCount = 0;
    		flags = 0;
    	}

        // 动作节点对象池
        private static ActionNode[] pool = null;
        /**
         * Index of the next free node: obtain reads then decrements it, recycle increments then
         * stores, so the pool works as a stack starting at 127 after initPool.
         */
        static int poolTop = 0;

    	static void initPool() {
            // Runs once; later calls keep the existing pool and its current top.
            if (pool == null) {
    	        pool = new ActionNode[128];
                poolTop = 127;
                for (int i = 0; i < 128; ++i) {
                    pool[i] = new ActionNode();
                }
            }
        }

    	static ActionNode obtain() {
            // Requires initPool first; the node comes back with its old field values, so callers
            // call init before use.
            ActionNode top = pool[poolTop];
            --poolTop;
            stalled = false;
            return top;
        }

    	/**
    	 * Resets run state only; children, args, argCount and data keep their values, and recycle
    	 * is what clears those.
    	 */
    	void init( int opcode, int mode) {
    		this.opcode = opcode;
    		this.mode = mode;
    		state = 0;
    		flags = 0;
    		ticks = 0;
    		subState = 0;
            targetY = 0;
    	}

    	/**
    	 * Only args[0] is written; argCount becomes count, so a following addArg writes at index
    	 * count.
    	 */
    	void setArgs(int arg1, int arg2, int param, int firstArg, int count) {
    		this.arg1 = arg1;
    		this.arg2 = arg2;
    		this.param = param;
    		args[0] = firstArg;
    		argCount = count;
    	}

    	/**
    	 * Children fill slots in order; the array holds 16.
    	 */
    	void addChild(ActionNode c) {
    		children[childCount] = c;
    		++childCount;
    	}

    	/**
    	 * The args array holds 10 values.
    	 */
    	void addArg(int val) {
    		args[argCount] = val;
    		++argCount;
    	}

        /**
         * Depth-first: each child subtree returns to the pool before this node, and child slots
         * are nulled so the pooled node holds no references.
         */
        void recycle() {
    		for (int i = 0; i < childCount; ++i) {
                children[i].recycle();
                children[i] = null;
            }
    		childCount = 0;
    		argCount = 0;
    		data = null;
    		++poolTop;
            pool[poolTop] = this;
    	}

    	/**
    	 * Puts the node straight into the starting state, skipping the mode check in execute;
    	 * opcode 1 uses it to rerun its second child.
    	 */
    	void activate() {
    		state = 1;
    		ticks = 0;
    	}

    	/**
    	 * Follows children[0] down to a node with no children; returns this node when it has none.
    	 */
    	ActionNode firstLeaf() {
    		ActionNode node = this;
    		if (childCount > 0) {
    			node = children[0];
    			while (node.childCount > 0) node = node.children[0];
    		}
    		return node;
    	}

        boolean allChildrenDone() {
    		int i;
    		// Stops at the first child not in state 3; with no children the loop ends at once and
    		// the result is true.
    		for (i = 0; i < childCount && children[i].state == 3; ++i);
    		return i == childCount;
    	}

    	// 状态：0 等待，1 开始，2 执行中，3 完成；仅当自身与所有子节点都完成时返回true
    	boolean execute() {
    		boolean done = true;
    		switch (state) {
    		case 0:
    			// Only mode 0 starts by itself; any other mode stays waiting until activate is
    			// called.
    			switch (mode) {
    			case 0:
    				state = 1;
    				break;
    			}
    			done = false;
    			break;

    		case 1:
    			// State moves to running before the start routine is called, so a routine that
    			// sets state itself has the last word.
    			state = 2;
    			switch (opcode) {
    			case 0:
    				GameData.startOpcode0(this);
    				done = false;
    				break;

    			case 1:
    				GameData.startOpcode1(this);
    				done = false;
    				break;

    			case 2:
    				GameData.startOpcode2(this);
    				done = false;
    				break;

    			case 3:
    				GameData.startOpcode3(this);
    				done = false;
    				break;

    			case 4:
                    GameData.startOpcode4(this);
                    done = false;
                    break;

                case 5:
                    GameData.startOpcode5(this);
                    done = false;
                    break;

    			case 6:
    				GameData.startOpcode6(this);
    				done = false;
    				break;

    			case 7:
    				GameData.startOpcode7(this);
    				done = false;
    				break;

    			case 8:
    				GameData.startOpcode8(this);
    				done = false;
    				break;

    			case 9:
    				GameData.startOpcode9(this);
    				done = false;
    				break;

    			case 10:
    				GameData.startOpcode10(this);
    				done = false;
    				break;

    			case 11:
    				GameData.startOpcode11();
                    done = false;
    				break;

    			case 12:
    				GameData.startOpcode12();
                    done = false;
    				break;

                case 13:
                    GameData.startOpcode13(this);
                    done = false;
                    break;

                case 14:
                    GameData.startOpcode14(this);
                    done = false;
                    break;

                case 15:
                    GameData.startOpcode15(this);
                    done = false;
                    break;

                // Unknown opcodes, including 16, just enter running; 16 has only an update
                // routine.
                default:
                    done = false;
                    break;
                }
    			break;

    		case 2:
    			switch (opcode) {
    			case 0:
    				// Opcodes 0 and 8 finish on their first running call with no work.
    				state = 3;
    				break;

    			case 1:
    				// Opcode 1 needs at least two children: once every child is done, child 1 is
    				// set back to starting and runs again, and the node completes when all are
    				// done a second time.
    				switch (subState) {
    				case 0:
    					if (allChildrenDone()) {
    					    children[1].activate();
    						subState = 1;
    					}
    					break;

    				case 1:
    					if (allChildrenDone()) state = 3;
    					break;
    				}
                    break;

                case 2:
                    GameData.updateOpcode2(this);
                    break;

                case 3:
                    GameData.updateOpcode3(this);
                    break;

                case 4:
                    GameData.updateOpcode4(this);
                    break;

                case 5:
                    GameData.updateOpcode5(this);
                    break;

                case 6:
                    GameData.updateOpcode6(this);
                    break;

                case 7:
                    GameData.updateOpcode7(this);
                    break;

                case 8:
    				state = 3;
                    break;

                case 9:
                    GameData.updateOpcode9(this);
                    break;

                case 10:
                    // Opcode 10 is updated by the opcode 4 routine.
                    GameData.updateOpcode4(this);
                    break;

                case 11:
                    GameData.updateOpcode11(this);
                    break;

                case 12:
                    GameData.updateOpcode12(this);
                    break;

                case 13:
                    GameData.updateOpcode13(this);
                    break;

                case 14:
                    GameData.updateOpcode14(this);
                    break;

                case 15:
                    GameData.updateOpcode15(this);
                    break;

                case 16:
                    GameData.updateOpcode16(this);
                    break;

                }
    			// Counts running calls; activate resets it. A node that reaches state 3 here still
    			// reports not done on this call, so its completion shows on the next one.
    			++ticks;
    			done = false;
    			break;

    		case 3:
    			break;

    		default:
    			done = false;
    			break;
    		}

    		// Every child is stepped on every call whatever this node's state, because &= always
    		// evaluates its right side; a waiting parent with two running children still advances
    		// both.
    		for (int i = 0; i < childCount; ++i) done &= children[i].execute();
    		if (!done) stalled = false;
    		return done;
    	}

        void allocData() {
            // Per-node scratch array of 198 ints; recycle drops it.
            data = new int[198];
        }
}
