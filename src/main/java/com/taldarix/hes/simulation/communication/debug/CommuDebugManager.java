/*
 * Provides one shared instance whose startCommuDebug starts a background thread that prints
 * SimulationUtil.connectionNum every 60 seconds.
 */
package com.taldarix.hes.simulation.communication.debug;

import com.taldarix.hes.protocol.core.util.Tool;
import com.taldarix.hes.simulation.util.SimulationUtil;

public class CommuDebugManager {
    private static CommuDebugManager manager = new CommuDebugManager();

    private CommuDebugManager() {
    }

    public static CommuDebugManager getInstance() {
        return manager;
    }

    public void startCommuDebug() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop has no exit, so the thread runs until the process ends, and each call
                // to startCommuDebug adds another printing thread.
                while (true) {
                    System.out.println("Current connect count: " + SimulationUtil.connectionNum);
                    Tool.sleep(60000L);
                }
            }
        }).start();
    }
}
