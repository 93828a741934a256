/*
 * Checks FanYiUtil.buildRequest against a TC3-HMAC-SHA256 signature recomputed here, step by step,
 * from the request's own timestamp. Also checks DataUtil's next day, month and year helpers,
 * including the text "null" they return for empty or null input. The signing test moves the
 * default time zone to one whose local date differs from the UTC date, so a signature built on the
 * local date would not match. It restores the zone in a finally block.
 */
package com.calravex.home.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Request;
import okio.Buffer;

/** FanYiUtil's TC3-HMAC-SHA256 signed request; DataUtil's next day, month and year. */
@RunWith(RobolectricTestRunner.class)
public class InfoUtilTest {

    /**
     * HMAC-SHA256 of the UTF-8 message; applied in a chain, it derives the signing key.
     */
    private static byte[] hmac(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Two lower-case hex digits per byte; a negative byte prints as its low eight bits, so
            // -1 gives ff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String sha256(String text) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void buildRequestSignsWithTheUtcDateOfItsTimestamp() throws Exception {
        String payload = "{\"SourceText\":\"你好\",\"Source\":\"zh\",\"Target\":\"en\",\"ProjectId\":0}";
        TimeZone zone = TimeZone.getDefault();
        // A zone twelve hours behind or fourteen ahead of UTC, whichever has another date now.
        int hour = Instant.now().atOffset(ZoneOffset.UTC).getHour();
        // Before noon UTC, twelve hours behind is already the previous date; from noon on,
        // fourteen hours ahead is the next date. At 10:00 UTC, for example, Etc/GMT+12 reads 22:00
        // on the day before.
        TimeZone.setDefault(TimeZone.getTimeZone(hour < 12 ? "Etc/GMT+12" : "Pacific/Kiritimati"));
        Request request;
        try {
            request = FanYiUtil.buildRequest("AKID-1", "key-1", "tmt", "2018-03-21", "TextTranslate", payload, "ap-guangzhou", "tok-1");
        } finally {
            TimeZone.setDefault(zone);
        }
        String timestamp = request.header("X-TC-Timestamp");
        // The scope date comes from the request's own timestamp read in UTC, so the check holds
        // whatever second buildRequest used.
        String date = Instant.ofEpochSecond(Long.parseLong(timestamp)).atOffset(ZoneOffset.UTC).toLocalDate().toString();
        // Canonical request: method, path "/", an empty query, the two signed headers each ending
        // in a newline, a blank line, their names, and the payload hash.
        String canonical = "POST\n/\n\ncontent-type:application/json; charset=utf-8\nhost:tmt.tencentcloudapi.com\n\n"
                + "content-type;host\n" + sha256(payload);
        String scope = date + "/tmt/tc3_request";
        String toSign = "TC3-HMAC-SHA256\n" + timestamp + "\n" + scope + "\n" + sha256(canonical);
        // The key starts from "TC3" plus the secret, then is hashed with the date, the service and
        // "tc3_request" in turn.
        byte[] key = hmac(hmac(hmac(("TC3key-1").getBytes(StandardCharsets.UTF_8), date), "tmt"), "tc3_request");
        assertEquals("TC3-HMAC-SHA256 Credential=AKID-1/" + scope + ", SignedHeaders=content-type;host, Signature="
                + hex(hmac(key, toSign)), request.header("Authorization"));

        assertEquals("https://tmt.tencentcloudapi.com/", request.url().toString());
        assertEquals("TextTranslate", request.header("X-TC-Action"));
        assertEquals("ap-guangzhou", request.header("X-TC-Region"));
        Buffer body = new Buffer();
        request.body().writeTo(body);
        assertEquals(payload, body.readUtf8());
    }

    @Test
    public void nextDayMonthAndYearCrossTheYearEnd() throws Exception {
        assertEquals("2024-01-01", DataUtil.getNextDay("2023-12-31"));
        assertEquals("2024-03-01", DataUtil.getNextDay("2024-02-29"));
        assertEquals("2024-01", DataUtil.getNextMonth("2023-12"));
        assertEquals("2024", DataUtil.getNextYear("2023"));
    }

    @Test
    public void emptyInputGivesTheTextNull() throws Exception {
        // Empty and null input give the four-letter text "null", not a null reference.
        assertEquals("null", DataUtil.getNextDay(""));
        assertEquals("null", DataUtil.getNextMonth(null));
        assertEquals("null", DataUtil.getNextYear(""));
    }
}
