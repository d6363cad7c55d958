/*
 * Keeps a static map from a command keyword to a constructor taking a GEvent and a GEvent.SOrder.
 * Script lines that the executors do not handle themselves become Command instances through this
 * map. registCommand fills the map, getCommand builds an instance, and run starts it. resume,
 * given a UserEvent, asks end whether the command is done and, if so, sets the owning event back
 * to STATUS_GO.
 */
package com.norsatia.raiden.core.script;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义命令
 */

public abstract class Command {

    private GEvent event;

    private static Map<String, Constructor<? extends Command>> commandMap =
                                        new HashMap<String, Constructor<? extends Command>>();

    /**
     * 注册用户自定义命令
     * @param key 用户自定义命令关键字
     * @param clazz 用户自定义命令类
     */
    public static void registCommand(String key, Class<? extends Command> clazz){
        try {
            // Only a public constructor with exactly these two parameter types is found; otherwise
            // the exception is printed and the key stays unregistered.
            commandMap.put(key, clazz.getConstructor(GEvent.class, GEvent.SOrder.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按命令关键字创建已注册的命令实例，未注册或创建失败时返回null
     */
    static Command getCommand(GEvent event, GEvent.SOrder order){
        Constructor<? extends Command> constructor = commandMap.get(order.getCommand());
        if(constructor != null){
            try {
                return constructor.newInstance(event, order);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Command(GEvent event, GEvent.SOrder order){
        this.event = event;
    }

    protected boolean resume(UserEvent event){
        if(end(event)){
            this.event.setStatus(GEvent.STATUS_GO);
            return true;
        }
        return false;
    }

    //注册到用户事件监视器时执行
    public abstract boolean run();

    //当用户事件触发时，判断此命令是否执行完毕
    protected abstract boolean end(UserEvent event);

}
