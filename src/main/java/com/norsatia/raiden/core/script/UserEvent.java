/*
 * Offers each created event to every listening command and drops those whose resume returns true.
 */
package com.norsatia.raiden.core.script;

import java.util.ArrayList;
import java.util.List;

public abstract class UserEvent {

    //当前存在的监听
    private static List<Command> commands = new ArrayList<Command>();

    protected static void listenUserEvent(final Command command) {
        commands.add(command);
    }
                                          
    public static void create(UserEvent event) {
        for(int i = 0; i < commands.size(); i++) {
            if(commands.get(i).resume(event)) {
                commands.remove(i);
                // Stepping back keeps the command shifted into this slot from being skipped.
                i--;
            }
        }
    }
}
