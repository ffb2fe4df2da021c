package com.syvavia.thread_.model;

import java.util.List;

/** Told when the chat room enters or leaves forwarding mode, and what to forward. */
public interface MessageForwardingListener {
    void startMessageForwarding();

    void stopMessageForwarding();

    void forward(List<String> messageIds);
}
