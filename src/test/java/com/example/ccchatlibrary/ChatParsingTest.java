/*
 * Checks ChatUtil's three live-message parsers and its history parser against JSON built inline,
 * asserting the message text, the sender's role number and the message type for each case.
 */
package com.example.ccchatlibrary;

import com.bokecc.sskt.base.bean.ChatMsgHistory;
import com.bokecc.sskt.base.bean.ChatPublic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Rule: chat text unwraps [uri_..], images come as nested {"content"} or [img_..], history roles 10..14 map to 0..4. */
@RunWith(RobolectricTestRunner.class)
public class ChatParsingTest {

    /**
     * Builds one live-message object whose user fields and time are fixed, so only the sender role
     * and the message body differ between cases.
     */
    private static String message(String role, String msg) throws Exception {
        return new JSONObject().put("userid", "u1").put("username", "Ann").put("userrole", role).put("useravatar", "")
                .put("msg", msg).put("time", "12").toString();
    }

    @Test
    public void messagesAndHistoryAreParsed() throws Exception {
        ChatPublic text = ChatUtil.parseChatMsg(message("talker", " [uri_http://a.b/c] "));
        assertEquals("http://a.b/c", text.getMsg().getMsg());
        assertEquals(1, text.getFrom().getUserRole());
        assertEquals(0, text.getMsg().getType());

        // Here the body is itself a JSON string whose content field holds the address; the role
        // "assistant" gives 4, and type 1 marks an image.
        ChatPublic nested = ChatUtil.parseChatImageMessage(message("assistant", "{\"content\":\"https://img/1.png\"}"));
        assertEquals("https://img/1.png", nested.getMsg().getMsg());
        assertEquals(4, nested.getFrom().getUserRole());
        assertEquals(1, nested.getMsg().getType());
        assertEquals("https://img/2.png", ChatUtil.parseChatImageMessageNew(message("x", "[img_https://img/2.png]")).getMsg().getMsg());

        JSONObject textEntry = new JSONObject().put("userId", "t").put("userName", "T").put("userRole", "presenter")
                .put("userAvatar", "").put("role", 10).put("content", "hi").put("time", "1");
        // The copy is made through toString so the following puts change only the second entry;
        // with role 11 and user role "other" it must read as user role 2.
        JSONObject imageEntry = new JSONObject(textEntry.toString()).put("role", 11).put("userRole", "other")
                .put("content", "[img_https://img/3.png]");
        ChatMsgHistory history = ChatUtil.parseChatMsgHistroy(new JSONArray().put(textEntry).put(imageEntry));
        assertEquals(0, history.getChatHistoryData().get(0).getFrom().getUserRole());
        assertEquals("hi", history.getChatHistoryData().get(0).getMsg().getMsg());
        assertEquals(2, history.getChatHistoryData().get(1).getFrom().getUserRole());
        assertEquals("https://img/3.png", history.getChatHistoryData().get(1).getMsg().getMsg());
        assertEquals(1, history.getChatHistoryData().get(1).getMsg().getType());
    }
}
