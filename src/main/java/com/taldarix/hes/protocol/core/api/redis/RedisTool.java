/*
 * Wraps single Redis commands as static methods. Each one borrows a Jedis connection from
 * RedisSupport.getPool, runs one command and hands the connection back. On any exception the
 * connection goes back as broken and the local is nulled, so the finally block's returnResource
 * skips it and never returns it twice. Errors are swallowed: callers see false, null or nothing,
 * which cannot be told apart from a real empty answer.
 */
package com.taldarix.hes.protocol.core.api.redis;

import java.util.Set;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

public class RedisTool {
    
    /**
     * Sets the one key to value through MSET, which with a single pair writes like SET. A failure
     * is silently dropped.
     */
    public static void mset(String key, String value) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.mset(key, value);
        } catch (Exception e) {
            // Before RedisSupport.initialize succeeds the pool is null, so getResource throws, and
            // this call then throws NullPointerException out of the catch block to the caller.
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    /**
     * Returns false both when the field is absent and when the command fails.
     */
    public static boolean hexists(String key, String field) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        boolean bool = false;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            bool = jedis.hexists(key, field);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
        
        return bool;
    }
    
    /**
     * Returns null for a missing key, a missing field and a failed call alike.
     */
    public static String hget(String key, String field) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        String result = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            result = jedis.hget(key, field);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
        
        return result;
    }
    
    public static void hset(String key, String field, String value) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.hset(key, field, value);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    public static void hdel(String key, String field) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.hdel(key, field);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    /**
     * Redis answers an empty set for a missing key, so a null result here means the call failed.
     */
    public static Set<String> hkeys(String key) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        Set<String> fields = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            fields = jedis.hkeys(key);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
        
        return fields;
    }
    
    public static void del(String key) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.del(key);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    public static void publish(String channel, String message) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.publish(channel, message);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    /**
     * Same publish for raw bytes, for channels or payloads that are not text. The receiver count
     * that Redis returns is discarded.
     */
    public static void publish(byte[] channel, byte[] message) {
        JedisPool pool = null;
        Jedis jedis = null;
        
        try {
            pool = RedisSupport.getPool();
            jedis = pool.getResource();
            jedis.publish(channel, message);
        } catch (Exception e) {
            pool.returnBrokenResource(jedis);
            jedis = null;
        } finally {
            returnResource(pool, jedis);
        }
    }
    
    /**
     * Does nothing when jedis is null, which happens when the catch block already returned it as
     * broken or when no connection was borrowed.
     */
    public static void returnResource(JedisPool pool, Jedis jedis) {
        if (jedis != null)
            pool.returnResource(jedis);
    }
}
