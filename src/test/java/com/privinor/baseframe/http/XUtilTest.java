/*
 * JUnit tests of XUtil's reply parsing and file upload, run against the test backend that
 * AppTestBase starts. The upload test swaps in its own handler for one path, sends the request and
 * waits for xUtils to finish before checking what the server got.
 */
package com.privinor.baseframe.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.privinor.client.AppTestBase;
import com.privinor.client.entity.VersionVo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class XUtilTest extends AppTestBase {

    @Test
    public void replyThatDoesNotMapStillCarriesStatusAndText() {
        // data here is an array where VersionVo expects an object, yet status and statusText still
        // come through and only data is left null.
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

    @Test
    public void fileUploadSendsTheFileInAPost() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "jpeg".getBytes());
        // A one-element array, because the handler lambda cannot assign a local variable.
        String[] received = new String[1];
        withRoute("upload.json", r -> {
            received[0] = r.method + " " + r.get("photo");
            return null;
        }, () -> {
            Map<String, Object> params = new HashMap<>();
            params.put("photo", photo);
            // The anonymous subclass lets AppTestBase read the String type argument from the
            // callback's class.
            XUtil.UpLoadFile(backend.url() + "upload.json", params, new MyCallBack<String>() {
            });
            // This waits until the upload's callback has reached onFinished, so received[0] has
            // been set before the assert.
            waitForRequests();
        });
        // The expected text is the method plus the bytes written to the temp file above.
        assertEquals("POST jpeg", received[0]);
    }
}
