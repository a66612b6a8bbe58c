/*
 * Tests ResListener.checkResult, the envelope check run on an answer. It accepts only code "0";
 * otherwise it hands errorContent the server's msg, or 服务器异常 when there is no answer. The
 * anonymous listener records that message in shown, which stays null after a success.
 */
package com.garnoza.county.net.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garnoza.county.net.bean.BaseBean;

import org.junit.Test;

/**
 * The envelope check that every presenter runs on an answer before it reads the data.
 */
public class ResListenerTest {

    private String shown;

    /**
     * Only errorContent is overridden, so the message the check reports can be asserted.
     */
    private final ResListener<BaseBean> listener = new ResListener<BaseBean>() {
        @Override
        public void errorContent(String errContent) {
            shown = errContent;
        }
    };

    @Test
    public void acceptsOnlyCodeZeroAndShowsTheServersMessageOtherwise() {
        assertTrue(listener.checkResult(bean("0", "ok")));
        assertNull(shown);

        assertFalse(listener.checkResult(bean("200", "refused")));
        assertEquals("refused", shown);
    }

    @Test
    public void noAnswerIsAServerError() {
        assertFalse(listener.checkResult(null));
        assertEquals("服务器异常", shown);
    }

    private static BaseBean bean(String code, String msg) {
        BaseBean bean = new BaseBean(code);
        bean.msg = msg;
        return bean;
    }
}
