/*
 * Describes one notice about a device: its address, a NoticeType, free message text, the numeric
 * server id and the channel id. The object can be built empty and filled through setters, or
 * filled at once by the five-argument constructor. NoticeType maps the integer codes 1 and 0 to
 * online and offline notices, and any other code falls to Unknown.
 */
package com.taldarix.hes.protocol.core.api.dubbox.schedule.bean;

public class NoticeMsg {
    
    private String address;
    
    private NoticeType noticeType;
    
    private String noticeMsg;
    
    private long tcpServerId;
    
    private String channelId;
    
    public static enum NoticeType {
        NoticeTrmOnLine(1), NoticeTrmOffLine(0), Unknown(-1);
        private int id;
        /**
         * Cached once, so each lookup scans the same array instead of the fresh copy that values()
         * returns on every call.
         */
        public static final NoticeType[] values = NoticeType.values();
        NoticeType(int id) {
            this.id = id;
        }
        
        public int getId() {
            return id;
        }
        
        /**
         * Scans the three constants by id. 1 gives NoticeTrmOnLine, 0 gives NoticeTrmOffLine, and
         * any other number, for example 7, gives Unknown.
         */
        public static NoticeType findNoticeType(int noticeType) {
            for (NoticeType t : values) {
                if (noticeType == t.getId()) {
                    return t;
                }
            }
            return Unknown;
        }
    }
    
    public NoticeMsg() {}
    
    public NoticeMsg(String address, NoticeType noticeType, String noticeMsg, long tcpServerId, String channelId) {
        this.address = address;
        this.noticeType = noticeType;
        this.noticeMsg = noticeMsg;
        this.tcpServerId = tcpServerId;
        this.channelId = channelId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public NoticeType getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(NoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public long getTcpServerId() {
        return tcpServerId;
    }

    public void setTcpServerId(long tcpServerId) {
        this.tcpServerId = tcpServerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    
}
