package unnamed;

import com.valvovan.app.basexiu.bean.other.MessageCenterInfo;

/**
 * Receives the message-centre summary (unread count).
 */
public interface MessageView {
    void showMessages(MessageCenterInfo messageCenterInfo);
}
