/*
 * Runs a script as a flat list of lines kept in root. curLine moves forward, and the if, else and
 * loop markers jump by scanning for the matching endIf, else or endLoop at the same nesting depth.
 * When a registered Command does not finish at once, run sets STATUS_WAIT and returns with curLine
 * already past that line, so the next run resumes after it. Reaching the end of the list sets
 * STATUS_END.
 */
package com.norsatia.raiden.core.script;

/**
 * 简单脚本执行器
 */

public class GEvent_Simple extends GEvent {

    /**
     * Kept between run calls, so a later run continues from the line after a waiting command.
     */
    private int curLine = 0;

    private int status = STATUS_READY;

    GEvent_Simple(String id) {
        super(id);
    }

    @Override
    void init(SData data) {
        for (String[] orders : data.getOrders()){
            this.root.addOrder(STATUS_READY, orders);
        }
    }

    private int getOrderSize(){
        return root.getSize();
    }

    private SOrder getOrder(int lineNumber){
        return (SOrder)root.getOrder(lineNumber);
    }

    @Override
    public void run() {
        int lineMax = getOrderSize();
        // result is cleared at the start of every run, resumed runs included.
        result = "";
        while (curLine < lineMax){
            // curLine is advanced before parse, so any jump that parse sets replaces the default
            // step to the next line.
            int temp = curLine;
            curLine++;
            if(!parse(getOrder(temp))){
                return;
            }
        }
        setStatus(STATUS_END);
    }

    /**
     * 解析命令
     * 中断事件，条件块，循环
     *
     * @return true 事件执行完毕，false 事件被用户事件中断
     */
    public boolean parse(SOrder order){
        String tag = order.getCommand();

        if(tag.equals(L_LOOP)||tag.equals(L_LOOP_EX)){
            // A false condition jumps past the matching endLoop; since curLine is already past loop,
            // the search starts at curLine.
            if(tag.equals(L_LOOP) ? !order.getBool(0) : !order.getBoolEX(0, 1)){
                int endLine = getEndLoopIndex();
                curLine = endLine == -1 ? getOrderSize() : endLine + 1;
            }
        }else if(tag.equals(L_IF)||tag.equals(L_IF_EX)){
            if(tag.equals(L_IF) ? !order.getBool(0) : !order.getBoolEX(0, 1)){
                int endLine = getEndIfIndex();
                curLine = endLine == -1 ? getOrderSize() : endLine + 1;
            }
        }else if(tag.equals(L_ELSE)){
            // Reaching else means the if branch has run, so execution jumps to the matching endIf
            // found from here, and that line then does nothing.
            curLine = getEndIfIndex();
        }else if(tag.equals(L_ENDIF)){
        }else if(tag.equals(L_ENDLOOP)){
            curLine = getLoopIndex();
        }else if(tag.equals(L_BREAK)){
            // Moving curLine past the last line ends the while loop, so the event is marked END,
            // and setEnd stores the break argument as result.
            curLine = getOrderSize();
            setEnd(order);
        }else if(tag.equals(L_SET_RESULT)){
            result = order.getString(0);
            setEnd(order);
        }else if(tag.equals(E_SET_INT)){
            GParser.setInt(order.getString(0));
        }else if(tag.equals(E_SET_BOOL)){
            GParser.setBool(order.getString(0));
        }else if(tag.equals(E_SET_STRING)){
            GParser.setString(order.getString(0));
        }else{
            // Any other command is passed to a registered Command; if it does not finish at once
            // the event waits and the command listens for user events. A line naming no
            // registered command is skipped.
            Command command = Command.getCommand(this, order);
            if(command == null){
                return true;
            }
            boolean endEvent = command.run();
            if(!endEvent){
                setStatus(STATUS_WAIT);
                UserEvent.listenUserEvent(command);
            }
            return endEvent;
        }
        return true;
    }

    /**
     * Scans forward from curLine with a depth count: a nested if or if_ex raises it, and an endIf
     * closes one level. The search stops at an endIf or else at depth zero and returns -1 if none
     * is found. Because else also stops the search, a false if continues just after its else.
     */
    private int getEndIfIndex(){
        int endLine = -1;
        int i = curLine;
        int breaker = 0;
        while (i < getOrderSize()){
            String command = getOrder(i).getCommand();
            if(compare(command, L_IF, L_IF_EX)){
                breaker++;
            }else if(compare(command, L_ENDIF)){
                if(breaker == 0){
                    endLine = i;
                    break;
                }else{
                    breaker--;
                }
            }else if(compare(command, L_ELSE)){
                if(breaker == 0){
                    endLine = i;
                    break;
                }
            }
            i++;
        }
        return endLine;
    }

    /**
     * Works like getEndIfIndex but counts loop and loop_ex against endLoop; else lines are
     * ignored.
     */
    private int getEndLoopIndex(){
        int endLine = -1;
        int i = curLine;
        int breaker = 0;
        while (i < getOrderSize()){
            String command = getOrder(i).getCommand();
            if(compare(command, L_LOOP, L_LOOP_EX)){
                breaker++;
            }else if(compare(command, L_ENDLOOP)){
                if(breaker == 0){
                    endLine = i;
                    break;
                }else{
                    breaker--;
                }
            }

            i++;
        }
        return endLine;
    }

    private int getLoopIndex(){
        int line = -1;
        int i = curLine - 2;
        int breaker = 0;
        // Scans backward from the line before this endLoop and returns the first loop marker seen
        // at depth zero.
        while (i >= 0){
            SOrder order = getOrder(i);
            String command = order.getCommand();
            if(compare(command, L_LOOP, L_LOOP_EX)){
                if(breaker == 0){
                    line = i;
                    break;
                }else{
                    breaker--;
                }
            }else if(compare(command, L_ENDLOOP)){
                breaker++;
            }
            i--;
        }
        return line;
    }

    @Override
    public void reset() {
        // Only the line index is rewound; status and result keep their values.
        curLine = 0;
    }

    @Override
    public void setEnd(SOrder order) {
        // Stores the first argument as result; both break and setResult rely on this.
        result = order.getString(0);
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
