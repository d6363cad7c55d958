/*
 * Runs a script built into a tree. initTree turns each block between {/}, if/endIf, loop/endLoop
 * and sync/endSync into a child SNode whose first entry is its opening line, and runNode walks the
 * tree. A step block handles one entry at a time at curLine, while a sync block visits every
 * unfinished entry on each pass. When a line ends, setEnd marks it END and getOrderEnd either
 * advances the parent's curLine or, at the parent's last entry, ends the parent and moves further
 * up. Most finishing commands then call run again from root, so one call advances as far as the
 * finishing lines carry it.
 */
package com.norsatia.raiden.core.script;

/**
 * 树循环脚本执行器
 * 支持循环及条件块嵌套
 */

public class GEvent_Tree extends GEvent {

    public static final int BLOCK_SYNC = 0;
    public static final int BLOCK_STEP = 1;

    /**
     * Set to true by continueRun on a target GEvent_Tree.
     */
    boolean isContinue = false;

    GEvent_Tree(String id) {
        super(id);
    }

    @Override
    void init(SData data) {
        // Builds the whole script as one step node covering every line; the returned node has the
        // previous root as its parent.
        root = initTree(data.getOrders(), 0, data.getOrderSize(), root, BLOCK_STEP);
    }

    @Override
    public void run() {
        runNode(root);
    }

    /**
     *
     * @param data 脚本指令数据
     * @param start 开始解析数据行
     * @param end 结束解析数据行（不含）
     * @param parent 父节点
     * @param type 节点类型（BLOCK_SYNC 或 BLOCK_STEP）
     */
    private SNode initTree(String[][] data, int start, int end, SNode parent, int type){
        SNode node = new SNode(parent);
        node.type = type;
        node.status = STATUS_READY;
        node.curLine = 0;
        // A child block receives its opening line, data[start - 1], as entry 0, so a step block
        // first evaluates its if, loop, sync or { marker; the top call with start 0 adds none.
        if(start > 0){
            node.addOrder(STATUS_READY, data[start - 1]);
        }
        for(int i=start; i<end; i++){
            String d = getCommand(data[i]);
            /**
             * 块结构递归构建为子节点
             */
            if(compare(d, L_LEFT)){
                // The closing line is kept by passing lEnd + 1 as the exclusive end, so a block's
                // last entry is its closing marker. For example, with { at 3, x at 4 and } at 5,
                // the child holds {, x, }, and setting i to 5 makes the loop continue at 6.
                int lEnd = getEndIndex(data, i, end - 1, L_LEFT, L_RIGHT);
                SNode lNode = initTree(data, i + 1, lEnd + 1, node, BLOCK_STEP);
                node.addOrder(lNode);
                i = lEnd;
            }else if(compare(d, L_IF, L_IF_EX)){
                int ifEnd = getEndIndex(data, i, end - 1, L_IF, L_ENDIF);
                SNode ifNode = initTree(data, i + 1, ifEnd + 1, node, BLOCK_STEP);
                node.addOrder(ifNode);
                i = ifEnd;
            }else if(compare(d, L_LOOP, L_LOOP_EX)){
                int loopEnd = getEndIndex(data, i, end - 1, L_LOOP, L_ENDLOOP);
                SNode loopNode = initTree(data, i + 1, loopEnd + 1, node, BLOCK_STEP);
                node.addOrder(loopNode);
                i = loopEnd;
            }else if(compare(d, L_SYNC)){
                int syncEnd = getEndIndex(data, i, end - 1, L_SYNC, L_ENDSYNC);
                SNode syncNode = initTree(data, i + 1, syncEnd + 1, node, BLOCK_SYNC);
                node.addOrder(syncNode);
                i = syncEnd;
            }else{
                node.addOrder(STATUS_READY, data[i]);
            }
        }
        return node;
    }


    /**
     * Only this node's direct lines are checked, so an else inside a nested child block is never
     * matched; -1 means no else.
     */
    private int getElseIndex(SNode node){
        int result = -1;
        for(int i=0; i<node.getSize(); i++){
            if(!node.isNode(i)){
                if(compare(((SOrder)node.getOrder(i)).getCommand(), L_ELSE)){
                    return i;
                }
            }

        }
        return result;
    }

    private String getCommand(String[] order){
        return order[0];
    }

    /**
     * The search starts on the opening line so breaker becomes 1 there; last is returned if the
     * block is never closed.
     */
    private int getEndIndex(String[][] order, int start, int last, final String begin, final String end){
        int breaker = 0;
        for(int i=start; i<order.length; i++){
            String command = getCommand(order[i]);
            if(isBegin(command, begin)){
                breaker++;
            }else if(compare(command, end)){
                breaker--;
                if(breaker == 0){
                    return i;
                }
            }
        }
        return last;
    }

    /**
     * Lets if_ex and loop_ex count as openers against endIf and endLoop, so mixed nesting still
     * balances.
     */
    private boolean isBegin(String command, String begin){
        if(compare(begin, L_IF)){
            return compare(command, L_IF, L_IF_EX);
        }
        if(compare(begin, L_LOOP)){
            return compare(command, L_LOOP, L_LOOP_EX);
        }
        return compare(command, begin);
    }


    public void setEnd(SOrder order){
        order.status = STATUS_END;
        getOrderEnd(order.parent);
    }

    /**
     * A sync node ends only when every entry, child blocks included, is END. A step node ends when
     * its curLine is at its last entry; otherwise curLine moves on by one. Ending recurses into
     * the parent, so finishing an if block nested in the top block advances the top block's
     * curLine. END is returned only when the chain reached a node without a parent.
     */
    private int getOrderEnd(SNode node){
        int result;

        switch (node.type){
            case BLOCK_SYNC:{
                boolean isEnd = true;
                for(int i=0; i<node.getSize(); i++){
                    if(node.getOrder(i).status != STATUS_END){
                        isEnd = false;
                        break;
                    }
                }
                if(isEnd){
                    node.status = STATUS_END;
                    if(node.parent == null){
                        result = STATUS_END;
                    }else{
                        result = getOrderEnd(node.parent);
                    }
                }else{
                    result = STATUS_READY;
                }
            }
                break;
            case BLOCK_STEP:{
                if(node.curLine == node.lastLine()){
                    node.status = STATUS_END;
                    if(node.parent == null){
                        result = STATUS_END;
                    }else{
                        result = getOrderEnd(node.parent);
                    }
                }else{
                    node.curLine ++;
                    result = STATUS_READY;
                }
            }
                break;
            default:{
                result = STATUS_END;
            }
                break;
        }

        return result;
    }

    private void runNode(SNode node){

        if(node.isEmpty()){
            return;
        }

        if(node.status == STATUS_END){
            return;
        }

        switch (node.type){
            case BLOCK_SYNC:{
                // Each entry is visited in a single pass; in a sync block the sync and endSync
                // markers need no action and are simply marked finished.
                for(int i=0; i<node.getSize(); i++){
                    if(node.isNode(i)){
                        SNode childNode = (SNode)node.getOrder(i);
                        try {
                            runNode(childNode);
                        }catch (Throwable e){
                            throw e;
                        }

                    }else{
                        SOrder o_order = (SOrder)node.getOrder(i);
                        if(o_order.status == STATUS_END){
                            continue;
                        }
                        if(compare(o_order.getCommand(), L_SYNC, L_ENDSYNC)){
                            setEnd(o_order);
                        }else{
                            parseOrder(o_order);
                        }
                    }
                }
            }
            break;
            case BLOCK_STEP:{
                // Only the entry at curLine is handled per call; markers move curLine themselves
                // and recurse, while other finishing lines call setEnd and then restart from root
                // through run.
                int curLine = node.curLine;
                if(node.isNode(curLine)){
                    runNode((SNode)node.getOrder(curLine));
                }else{
                    SOrder order = (SOrder) node.getOrder(curLine);
                    String command = order.getCommand();

                    if(compare(command, L_LOOP, L_LOOP_EX)){
                        // When the condition is false, curLine is set to the last entry before the
                        // loop line ends, so getOrderEnd finishes the whole loop block.
                        if(compare(command, L_LOOP) ? !order.getBool(0) : !order.getBoolEX(0, 1)){
                            node.curLine = node.lastLine();
                            setEnd(order);
                        }else{
                            // When the condition is true, every entry in the loop block is reset
                            // to READY and the body runs from entry 1.
                            initNode(node);
                            node.curLine = curLine + 1;
                            runNode(node);
                        }
                    }else if(compare(command, L_IF, L_IF_EX)){
                        if(compare(command, L_IF) ? !order.getBool(0) : !order.getBoolEX(0, 1)){
                            // For example, with entries if(0), a(1), else(2), b(3), endIf(4), a
                            // false condition continues at entry 3; without an else the whole
                            // block ends.
                            int e = getElseIndex(node);
                            if(e == -1){
                                node.curLine = node.lastLine();
                                setEnd(order);
                                return;
                            }
                            curLine = e;
                        }
                        node.curLine = curLine + 1;
                        runNode(node);
                    }else if(compare(command, L_SYNC, L_LEFT)){
                        // An opening marker with no condition just steps onto the first body
                        // entry.
                        node.curLine = node.curLine + 1;
                        runNode(node);
                    }else if(compare(command, L_ELSE)){
                        // Reaching else means the true branch is finished, so curLine moves to the
                        // last entry and ending the else line closes the whole if block.
                        node.curLine = node.lastLine();
                        setEnd(order);
                        run();
                    }else if(compare(command, L_ENDSYNC, L_ENDIF, L_RIGHT)){
                        // A closing marker is the last entry of its block, so ending it finishes
                        // the block and advances the parent before run restarts from root.
                        setEnd(order);
                        run();
                    }else if(compare(command, L_ENDLOOP)){
                        // Returns to entry 0, the loop line, so the condition is tested again and
                        // the body is reset if it holds.
                        node.curLine = 0;
                        runNode(node);
                    }else if(compare(command, L_SET_RESULT)){
                        result = order.getString(0);
                        setEnd(order);
                        run();
                    }else if(compare(command, E_SET_INT)){
                        GParser.setInt(order.getString(0));
                        setEnd(order);
                        run();
                    }else if(compare(command, E_SET_BOOL)){
                        GParser.setBool(order.getString(0));
                        setEnd(order);
                        run();
                    }else if(compare(command, E_SET_STRING)){
                        GParser.setString(order.getString(0));
                        setEnd(order);
                        run();
                    }else if(compare(command, L_BREAK)){
                        // Ends the whole event at once by marking root END without walking up
                        // through the open blocks; runNode then ignores root.
                        result = order.getString(0);
                        root.status = STATUS_END;
                    }else{
                        parseOrder(order);
                    }
                }
            }
            break;
        }
    }

    private void initNode(SNode node){
        node.init();
    }

    /**
     * 标记目标事件继续执行
     * @param event 目标事件
     */
    public void continueRun(Object event){
        if(event == null){
            return;
        }

        // Only an object whose class is exactly GEvent_Tree is flagged; null and every other type
        // are ignored.
        if(event.getClass() == GEvent_Tree.class){
            ((GEvent_Tree) event).isContinue = true;
        }
    }

    private void parseOrder(SOrder order){

    }

    @Override
    public void reset() {
        // Recursively puts every block and line back to READY, with each curLine at 0.
        initNode(root);
    }

    @Override
    public int getStatus() {
        return root.status;
    }

    @Override
    public void setStatus(int status) {
        root.status = status;
    }
}
