/*
 * Keeps one process-wide JedisPool in a static field. initialize builds the pool from a host and
 * port, and getPool hands it to RedisTool. Until initialize succeeds, getPool returns null.
 */
package com.taldarix.hes.protocol.core.api.redis;

import java.util.LinkedList;

import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisSupport {
    
    private static JedisPool pool = null;
    
    LinkedList<String> redisHosts = new LinkedList<String>();
    LinkedList<Integer> redisPorts = new LinkedList<Integer>();
    
    private static final RedisSupport support = new RedisSupport();
    
    private RedisSupport() {}
    
    public static boolean initialize(final String redisHost, final int redisPort) {
        
        try {
            // Host and port are looked up in separate lists. Any host already seen, together with
            // any port already seen, returns true without building a pool. Each new pair otherwise
            // replaces the static pool.
            if (support.redisHosts.contains(redisHost) && support.redisPorts.contains(redisPort)) return true;
            
            support.redisHosts.add(redisHost);
            support.redisPorts.add(redisPort);
            
            JedisPoolConfig config = new JedisPoolConfig();
            
            // Allows up to 50 connections and keeps 5 idle; a borrow waits at most 10000 ms, and
            // each borrowed connection is tested first.
            config.setMaxActive(50);
            config.setMaxIdle(5);
            config.setMaxWait(10000);
            config.setTestOnBorrow(true);
            
            pool = new JedisPool(config, redisHost, redisPort, 3000);
            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return false;
    }
    
    public static JedisPool getPool() {
        return pool;
    }
    
}
