package com.privinor.baseframe.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privinor.client.entity.VersionVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XUtilTest {

    @Test
    public void replyThatDoesNotMapStillCarriesStatusAndText() {
        VersionVo vo = XUtil.parseJson("{\"status\":500,\"statusText\":\"服务器错误\",\"data\":[1,2]}", VersionVo.class);
        assertEquals(500, vo.getStatus());
        assertEquals("服务器错误", vo.getStatusText());
        assertNull(vo.getData());
    }

    @Test
    public void replyThatMapsIsParsedWhole() {
        VersionVo vo = XUtil.parseJson("{\"status\":200,\"statusText\":\"成功\",\"data\":{\"appVer\":\"1.6.4.1\",\"content\":[\"a\"]}}", VersionVo.class);
        assertEquals(200, vo.getStatus());
        assertEquals("1.6.4.1", vo.getData().getAppVer());
    }
}
