/*
 * Runs one Redis subscription on its own thread: run borrows a pooled connection and binds the
 * given listener to a single channel, so the blocking subscribe never stalls the caller.
 */
package com.taldarix.hes.protocol.core.api.redis.pubsub;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPubSub;

public class SubThread extends Thread {
    private final JedisPubSub subscriber;
    private final JedisPool jedisPool;
    private final String channel;
    public SubThread(JedisPubSub subscriber, JedisPool jedisPool, String channel) {
        this.subscriber = subscriber;
        this.jedisPool = jedisPool;
        this.channel = channel;
    }
    @Override
    public void run() {
        System.out.println("subscribe redis ,channel " + channel + ",thread will be blocked");
        Jedis jedis = null;
        try {
            jedis = jedisPool.getResource();
            // Blocks until the listener unsubscribes or the connection fails; only then does
            // finally return the connection.
            jedis.subscribe(subscriber, channel);
        } catch (Exception e) {
            System.out.println("subscribe channel error," + e);
            return;
        } finally {
            if (jedis != null) {
                jedisPool.returnResource(jedis);
            }
        }
    }
}
