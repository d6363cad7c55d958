/*
 * Base for scripted game events. A JSON description is parsed into SData, which holds header
 * strings plus script lines split into a command and its arguments. newInstance picks the simple
 * or the tree executor, and that executor loads the lines into SNode and SOrder entries under
 * root. Subclasses drive execution through run, report progress with the STATUS_ constants and
 * keep the text of setResult or break in result. SOrder reads its arguments through GParser,
 * counting from the first argument after the command.
 */
package com.norsatia.raiden.core.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.raiden.core.util.GTools;

import java.util.Vector;

/**
 * 游戏事件，资源，状态等通过事件触发器来实现
 * 继承此类即可以定制此游戏事件类型
 */

public abstract class GEvent {

    public static final int EVENT_TYPE_SIMPLE = 0;
    public static final int EVENT_TYPE_TREE = 1;

    public static final int STATUS_READY = 0;
    public static final int STATUS_GO = 1;
    public static final int STATUS_WAIT = 2;
    public static final int STATUS_END = 3;

    static final String L_IF = "if";
    static final String L_IF_EX = "if_ex";
    static final String L_ENDIF = "endIf";
    static final String L_ELSE = "else";

    static final String L_LEFT = "{";
    static final String L_RIGHT = "}";

    static final String L_LOOP = "loop";
    static final String L_LOOP_EX = "loop_ex";
    static final String L_ENDLOOP = "endLoop";
    static final String L_BREAK = "break";

    static final String L_SYNC = "sync";
    static final String L_ENDSYNC = "endSync";

    static final String L_SET_RESULT = "setResult";
    static final String E_SET_BOOL = "setBool";
    static final String E_SET_INT = "setInt";
    static final String E_SET_STRING = "setString";

    protected String result;
    /**
     * root has no parent; GEvent_Simple appends every line to it as a flat list, while GEvent_Tree
     * replaces it with a built tree.
     */
    protected SNode root = new SNode(null);

    //事件名称
    private String id;

    //是否自动重置
    private boolean isAutoReset = false;

    /**
     * Building and loading happen together: the subclass is created with id, then init fills its
     * script from data.
     */
    protected static GEvent newInstance(int eventType, String id, SData data) {
        GEvent event = null;
        switch (eventType){
            case EVENT_TYPE_SIMPLE:
                event = new GEvent_Simple(id);
                break;
            case EVENT_TYPE_TREE:
                event = new GEvent_Tree(id);
                break;
        }
        event.init(data);
        return event;
    }

    GEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * A null id never matches, even when the argument is also null.
     */
    public boolean checkId(String id){
        if(this.id == null){
            return false;
        }else{
            return this.id.equals(id);
        }
    }

    /**
     * 解析脚本指令字符串
     */
    public static String[] spliteOrder(String order){
        // The first character is dropped whatever it is, then the text is trimmed and split on
        // spaces. Only the second token is split again on commas, so a split of {move, "10,20", x}
        // gives {move, 10, 20} and x is discarded.
        order = order.substring(1, order.length());
        order = order.trim();
        String[] orders = GTools.splitString(order, " ");

        // A line with no second token is returned as split, so a bare command gives a one-element
        // array.
        if(orders.length > 1){
            String[] temp = GTools.splitString(orders[1], ",");
            String[] result = new String[temp.length + 1];
            result[0] = orders[0];
            for(int i=0; i<temp.length; i++){
                result[i + 1] = temp[i];
            }
            return result;
        }
        return orders;
    }

    /**
     * 返回事件执行结果
     */
    public String getResult(){
        return this.result;
    }

    /**
     * Returns true when event equals any target and false when no targets are given; event must
     * not be null.
     */
    public boolean compare(String event, String... target){
        for(String t : target){
            if(event.equals(t)){
                return true;
            }
        }
        return false;
    }

    public void setAutoReset(boolean autoReset){
        this.isAutoReset = autoReset;
    }

    protected boolean isAutoReset(){
        return this.isAutoReset;
    }

    abstract void init(SData data);

    public abstract void reset();

    protected abstract void run();

    public abstract int getStatus();

    protected abstract void setStatus(int status);

    protected abstract void setEnd(SOrder order);

    /**
     * The common shape of script entries: parent links a line or block to its enclosing SNode so
     * that completion can move upward, and status holds one of the STATUS_ constants.
     */
    abstract static class BaseOrder {
        SNode parent;
        int status;

        protected BaseOrder(SNode parent, int status){
            this.parent = parent;
            this.status = status;
        }

        public abstract void init();
    }

    static class SData{
        private ObjectMap<String, String> header = new ObjectMap<String, String>();
        private Array<String[]> order = new Array<String[]>();

        public SData(JsonValue dat){

            // The field named script is read as an array of order strings, each passed through
            // spliteOrder; every other field is stored as a header string under its name, with
            // later duplicates replacing earlier ones.
            for(int i=0; i<dat.size; i++){
                String key = dat.get(i).name;
                if(key.equals("script")){
                    JsonValue temp = dat.get(i);
                    for(int j=0; j<temp.size; j++){
                        this.order.add(spliteOrder(temp.getString(j)));
                    }
                }else{
                    header.put(key, dat.getString(i));
                }

            }
        }

        public String[][] getOrders(){
            String[][] result = new String[getOrderSize()][];

            for(int i=0; i<result.length; i++){
                result[i] = getOrder(i);
            }

            return result;
        }

        public String[] getOrder(int index){
            return this.order.get(index);
        }

        public int getOrderSize(){
            return this.order.size;
        }

        public String getHeader(String key){

            return this.header.get(key);
        }
    }

    /**
     * One script line: order[0] is the command, and the typed getters take a zero-based argument
     * index, so getInt(0) parses order[1].
     */
    public static class SOrder extends BaseOrder {

        String[] order;

        protected SOrder(SNode parent, int status, String[] order) {
            super(parent, status);
            this.order = order;
        }

        @Override
        public void init() {
            this.status = STATUS_READY;
        }

        public String getCommand(){
            return this.order[0];
        }

        public boolean getBool(int b){
            return GParser.getBool(order[1 + b]);
        }

        public int getInt(int d){
            return GParser.getInt(order[1 + d]);
        }

        public float getFloat(int f){
            return GParser.getFloat(order[1 + f]);
        }

        public String getString(int s){

            return GParser.getString(order[1 + s]);
        }

        /**
         * The executors use this with indexes 0 and 1 for the if_ex and loop_ex conditions.
         */
        public boolean getBoolEX(int a, int b){

            return GParser.getBoolEX(order[1 + a], order[1 + b]);
        }

        /**
         * Every element, the command included, is followed by a comma, so {move, 1} prints as
         * move,1,.
         */
        public String toString(){
            String result = "";
            for(String s : order){
                result += (s + ",");
            }
            return result;
        }
    }

    /**
     * One block of the script. datas holds lines and child blocks in order, type tells GEvent_Tree
     * whether to run it step by step or as a sync block, and curLine is the index of the current
     * entry in a step block.
     */
    static class SNode extends BaseOrder {

        int type;
        int curLine;

        private Vector<BaseOrder> datas = new Vector<BaseOrder>();

        protected SNode(SNode parent) {
            super(parent, STATUS_READY);
        }

        @Override
        public void init() {
            // Recursively resets this block and every line and child block under it to READY, with
            // curLine back at the first entry.
            this.status = STATUS_READY;
            this.curLine = 0;
            for(BaseOrder bo : this.datas){
                bo.init();
            }
        }

        public int getSize(){
            return this.datas.size();
        }

        public void addOrder(BaseOrder order){
            this.datas.add(order);
        }

        public void addOrder(int status, String[] order) {
            this.datas.add(new SOrder(this, status, order));
        }

        public boolean isEmpty(){
            return this.datas.isEmpty();
        }

        public BaseOrder getOrder(int index){

            return this.datas.get(index);
        }

        public boolean isNode(int index){
            // The class is compared exactly, so only SNode entries count as blocks; callers cast
            // every other entry to SOrder.
            return this.datas.get(index).getClass() == SNode.class;
        }

        public int lastLine(){
            return this.datas.size() - 1;
        }
    }

}
