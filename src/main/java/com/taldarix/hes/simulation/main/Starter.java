/*
 * Entry point: it configures log4j from the conf folder first, so the later steps log with it,
 * then starts communication debugging, then launches the simulated terminals.
 */
package com.taldarix.hes.simulation.main;

import com.taldarix.hes.simulation.communication.debug.CommuDebugManager;
import com.taldarix.hes.simulation.util.PropertyUtil;
import com.taldarix.hes.simulation.util.SimulationUtil;

public class Starter {
    public static void main(String[] args) {
        //1、使用自定义的log4j配置文件
        PropertyUtil.loadLog4jProperties();

        //2、启动通信Debug
        CommuDebugManager.getInstance().startCommuDebug();

        //3、启动仿真
        SimulationUtil.startSimulation();
    }

}
