/*
 * Stores the ids of messages already seen as greenDAO rows, pairing an auto-increment Long key
 * with the message id string.
 */
package com.example.nzkjcdz.ui.msg.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已看过的消息（greenDAO 实体）：只存消息 id
 */
@Entity
public class MessageDBInfo {

    /**
     * Declared as Long rather than long, so a null id lets greenDAO assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msgId;

    public MessageDBInfo(Long id, String msgId) {
        this.id = id;
        this.msgId = msgId;
    }

    public MessageDBInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
