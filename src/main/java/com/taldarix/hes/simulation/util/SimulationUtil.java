/*
 * Starts the simulated terminals from settings in SimulationConfig: the server address, the
 * heartbeat and reconnect periods, and a start address and count for each of three protocols. DLMS
 * terminals are started on a fixed pool of 50 threads. DLT2007 and GDW376 holders are built on the
 * calling thread, each handed to its own asset simulation. Holders are stored in termMap under
 * their terminal address, so a repeated address replaces the earlier holder. Small helpers format
 * channel addresses and pad strings.
 */
package com.taldarix.hes.simulation.util;

import com.taldarix.hes.simulation.communication.base.holder.ClientHolder;
import com.taldarix.hes.simulation.communication.dlms.holder.DlmsClientHolder;
import com.taldarix.hes.simulation.communication.dlt.holder.DltClientHolder;
import com.taldarix.hes.simulation.communication.gdw.holder.GdwClientHolder;
import com.taldarix.hes.simulation.util.simulation.DltAssetSimulation;
import com.taldarix.hes.simulation.util.simulation.GdwAssetSimulation;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.SocketChannel;

import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class SimulationUtil {
    private static final Logger logger = Logger.getLogger(SimulationUtil.class);

    /**
     * Keyed by terminal address. It is concurrent because DLMS pool threads write to it while the
     * calling thread adds DLT and GDW holders.
     */
    public static ConcurrentMap<String, ClientHolder> termMap = new ConcurrentHashMap<>();
    private static SimulationConfig config = SimulationConfig.initConfig();

    public static long connectionNum = 0;
    private static int serverPort;
    private static String serverIp;
    /**
     * These defaults last only until startSimulation reads the config, which overwrites both.
     */
    private static int heartbeatCycle = 30;    //终端心跳包的周期（秒）
    private static int reconnectSeconds = 120; //终端重连时间间隔（秒）

    public static void startSimulation() {
        connectionNum = 0;
        // config.get returns "" for a missing key, so Integer.valueOf throws NumberFormatException
        // and stops startup here.
        serverPort = Integer.valueOf(config.get("simulation_term_server_port"));
        serverIp = config.get("simulation_term_server_ip");
        heartbeatCycle = Integer.valueOf(config.get("simulation_term_heartbeat_seconds"));
        reconnectSeconds = Integer.valueOf(config.get("simulation_term_reconnect_seconds"));
        logger.info("Start Simulation, Init: serverPort = " + serverPort
                + ", serverIp = " + serverIp
                + ", heartbeatCycle = " + heartbeatCycle
                + ", reconnectSeconds = " + reconnectSeconds
        );

        ExecutorService executor = Executors.newFixedThreadPool(50);

        //模拟终端启动过程---DLMS协议
        String startDlmsTermAddress = config.get("simulation_term_DLMS_start_address");
        // The first three characters are kept as text and the rest is parsed as a number. A start
        // of "P163152433" therefore yields "P163152433", "P163152434" and so on. Leading zeros
        // after the prefix are lost: "P160012345" becomes "P1612345".
        String dlmsSerialPrefix = startDlmsTermAddress.substring(0, 3);
        long startDlmsTermAddressLong = Long.valueOf(startDlmsTermAddress.substring(3));
        int dlmsTermCount = Integer.valueOf(config.get("simulation_term_DLMS_count"));
        for (int i = 0; i < dlmsTermCount; i++) {
            try {
                final String finalTermAddress = MeterSerialNumberUtil.init().serialNumber2MeterAddress(dlmsSerialPrefix + (startDlmsTermAddressLong + i));
                // The holder is created, started and registered inside the task, so termMap fills
                // in asynchronously. The 100 ms pause spaces out the submissions.
                executor.execute(new Runnable() {
                    public void run() {
                        ClientHolder clientHolder = new DlmsClientHolder(serverPort, serverIp, heartbeatCycle, finalTermAddress);
                        clientHolder.start();
                        termMap.put(finalTermAddress, clientHolder);
                        logger.info("Create terminal " + finalTermAddress + " finished.");
                    }
                });
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //模拟终端启动过程---DLT2007协议
        String serialNo = config.get("simulation_term_DLT2007_start_address"); //此为设备本身的ID，并非我们整个系统所说的“终端地址”
        String serialPrefix = serialNo.substring(0, 3);
        long startTermAddress = Long.valueOf(serialNo.substring(3));
        int termCount = Integer.valueOf(config.get("simulation_term_DLT2007_count"));
        for (int i = 0; i < termCount; i++) {
            try {
                // Same serial scheme as DLMS, but here each holder is built on this thread, with a
                // 25 ms gap between terminals. A failure skips only that terminal.
                final String finalTermAddress = MeterSerialNumberUtil.init().serialNumber2MeterAddress(serialPrefix + (startTermAddress + i));
                //创建终端并启动连接
                ClientHolder clientHolder = new DltClientHolder(serverPort, serverIp, heartbeatCycle, finalTermAddress);
                //启动终端仿真场景
                new DltAssetSimulation(clientHolder).start();
                termMap.put(finalTermAddress, clientHolder);
                logger.info("Create terminal " + finalTermAddress + " finished.");
                //终端启动时间间隔
                Thread.sleep(25);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //模拟终端启动过程---GDW376协议
        String terminalAddress = config.get("simulation_term_GDW376_start_address");
        // GDW addresses are plain decimal numbers, used directly with no serial conversion.
        long startTrmAddress = Long.valueOf(terminalAddress);
        int terminalNum = Integer.valueOf(config.get("simulation_term_GDW376_count"));
        // One try spans the whole loop, so an exception ends creation of all remaining GDW
        // terminals.
        try {
            for (int i = 0; i < terminalNum; i++) {
                String tempTrmAddress = String.valueOf(startTrmAddress + i);
                ClientHolder clientHolder = new GdwClientHolder(serverPort, serverIp, heartbeatCycle, tempTrmAddress);
                //启动终端仿真场景
                new GdwAssetSimulation(clientHolder).start();
                termMap.put(tempTrmAddress, clientHolder);
                logger.info("Create terminal " + tempTrmAddress + " finished.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int getReconnectSeconds() {
        return reconnectSeconds;
    }

    public static void setReconnectSeconds(int reconnectSeconds) {
        SimulationUtil.reconnectSeconds = reconnectSeconds;
    }

    /**
     * Pads on the left with '0' up to length; for example, ("42", 5) gives "00042". A string
     * already that long or longer is returned unchanged.
     */
    public static String padLeft(String str, int length) {
        int size = length - str.length();
        StringBuilder sb = new StringBuilder();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                sb.append(0);
            }
        }
        sb.append(str);
        return sb.toString();
    }

    /**
     * Uses the local end of the channel, giving "ip:port" for this side, or null for a null
     * channel.
     */
    public static String getIpPortFromChannel(SocketChannel socketChannel) {
        if (socketChannel != null) {
            InetSocketAddress insocket = socketChannel.localAddress();
            return insocket.getAddress().getHostAddress() + ":" + insocket.getPort();
        }
        return null;
    }

    public static String getIpPortFromCtx(ChannelHandlerContext ctx) {
        if (ctx != null) {
            // Gives the same result, taken from the context's channel.
            InetSocketAddress insocket = (InetSocketAddress) ctx.channel().localAddress();
            return insocket.getAddress().getHostAddress() + ":" + insocket.getPort();
        }
        return null;
    }

}
