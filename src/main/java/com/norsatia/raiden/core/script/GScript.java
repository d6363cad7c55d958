/*
 * Holds a set of events keyed by ID, built from a JSON script file and driven by repeated run
 * calls. load turns every child of each top-level "event" entry into GEvent.SData and creates an
 * event through GEvent.newInstance with this script's event type. runEvent only starts a waiting
 * event that the optional checkIn test accepts. It runs started events, passes one ending in
 * status 3 to checkOut, and resets it if auto-reset is on.
 */
package com.norsatia.raiden.core.script;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.ObjectMap;
import com.norsatia.raiden.core.util.GRes;

final public class GScript {

    /**
     * Used both as the gate before an event starts and as the notice after it ends; for checkOut
     * the return value is ignored.
     */
    public interface EventCheck {
        boolean check(GEvent event);
    }

    //事件列表
    ObjectMap<String, GEvent> eventTable = new ObjectMap<String, GEvent>();

    //事件类型
    private int eventType;

    public GScript(String initParam, int type) {
        // Set before load, which reads it through getEventType when creating events.
        this.eventType = type;
        load(initParam);
    }

    protected int getEventType() {
        return eventType;
    }

    public int getEventSize() {
        return eventTable.size;
    }

    public GEvent getEvent(String id) {
        return eventTable.get(id);
    }

    /**
     * An unknown ID returns false whatever the status.
     */
    public boolean checkEventStatus(String id, int status) {
        GEvent event = getEvent(id);
        if (event == null) return false;
        return event.getStatus() == status;
    }

    /**
     * A null ID applies the flag to every loaded event; an unknown ID is ignored.
     */
    public void setEventAutoReset(String eventID, boolean autoReset) {
        if (eventID == null) {
            for (GEvent e : eventTable.values()) {
                e.setAutoReset(autoReset);
            }
        } else {
            GEvent e = getEvent(eventID);
            if (e != null) {
                e.setAutoReset(autoReset);
            }
        }
    }

    private EventCheck checkIn;
    private EventCheck checkOut;

    public void setCheckIn(EventCheck checkIn) {
        this.checkIn = checkIn;
    }

    public void setCheckOut(EventCheck checkOut) {
        this.checkOut = checkOut;
    }

    // 状态：0 等待，1 运行中，2 与 3 为已结束，3 时触发 checkOut
    private void runEvent(GEvent e) {
        if (e == null) return;
        if (e.getStatus() == 2 || e.getStatus() == 3) {
            return;
        }
        if (e.getStatus() == 0) {
            if (checkIn != null) {
                // A rejected event stays at status 0 and is checked again on the next run.
                if (!checkIn.check(e)) {
                    return;
                }
            }
            e.setStatus(1);
        }
        // Falls through from the start branch, so an event admitted by checkIn runs in the same
        // call.
        if (e.getStatus() == 1) {
            e.run();
            if (e.getStatus() == 3) {
                if (checkOut != null) {
                    checkOut.check(e);
                }
                if (e.isAutoReset()) {
                    e.reset();
                }
            }
        }
    }

    public void run(String eventID) {
        // A null ID runs every event in ObjectMap's iteration order, which is not tied to load
        // order; an unknown ID does nothing.
        if (eventID == null) {
            for (GEvent e : eventTable.values()) {
                runEvent(e);
            }
        } else {
            GEvent e = getEvent(eventID);
            runEvent(e);
        }
    }

    //加载
    public void load(String initParam) {
        //加载脚本文件
        JsonReader reader = new JsonReader();
        JsonValue value = reader.parse(GRes.readTextFile(GRes.getScriptPath(initParam)));
        for (int i = 0; i < value.size; i++) {
            // Only top-level entries named "event" are read; each child of such an entry is one
            // event definition.
            if (value.get(i).name.equals("event")) {
                JsonValue vals = value.get(i);
                for (int j = 0; j < vals.size; j++) {
                    //获得脚本数据
                    GEvent.SData data = new GEvent.SData(vals.get(j));

                    //根据事件ID和事件参数脚本数据创建事件
                    String eventID = data.getHeader("eventID");
                    // put replaces an earlier event with the same eventID, including one from an
                    // earlier load call, because load adds to the existing table.
                    GEvent e = GEvent.newInstance(getEventType(), eventID, data);
                    //添加事件进事件池
                    eventTable.put(eventID, e);
                }
            }
        }
    }
}
