/*
 * Builds and sends a signed JSON POST to a cloud API endpoint, computing a TC3-HMAC-SHA256
 * Authorization header from the caller's secret id and key. doRequest calls buildRequest, which
 * takes one timestamp in seconds and passes it, with the host and content type, to getAuth, then
 * places those same values in the request headers so the signed values and the sent values agree.
 * getAuth hashes a canonical form of the request, derives a signing key through a chain of HMACs
 * and returns the header text. sha256Hex, hmac256 and printHexBinary are the hashing and hex steps
 * they share.
 */
package com.calravex.home.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FanYiUtil {

    /**
     * One client shared by all calls, so its connection pool is reused across requests.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final static char[] hexCode = "0123456789ABCDEF".toCharArray();


    public static String doRequest(String secretID, String secretKey, String service, String version,
                                   String action, String jsonPayload, String region, String token)
            throws IOException, NoSuchAlgorithmException, InvalidKeyException {
        Request request = buildRequest(secretID, secretKey, service, version,
                action, jsonPayload, region, token);
        System.out.println(request.method() + " " + request.url());
        // only header names, values carry the signature and token
        System.out.println(request.headers().names());
        System.out.println(jsonPayload);
        Response response;
        // execute() is synchronous and blocks the calling thread until the response arrives, so on
        // Android this must run off the main thread.
        response = client.newCall(request).execute();
        // The whole body is read into a single String; a read failure surfaces as IOException.
        return response.body().string();
    }

    public static Request buildRequest(String secretID, String secretKey, String service, String version,
                                       String action, String jsonPayload, String region, String token)
            throws NoSuchAlgorithmException, InvalidKeyException {
        String endpoint = "tmt.tencentcloudapi.com";
        String contentType = "application/json; charset=utf-8";
        // Seconds since the epoch; this one value is used both in the X-TC-Timestamp header and
        // inside the signature.
        long timestamp = System.currentTimeMillis() / 1000;
        // Host and content type given here must equal the Host header and the body's media type
        // below, because both are part of the signed canonical headers.
        String authorization = getAuth(secretID, secretKey, endpoint, contentType,
                String.valueOf(timestamp), jsonPayload);

        Request.Builder builder = new Request.Builder();
        builder.header("Host", endpoint)
                .header("X-TC-Timestamp", String.valueOf(timestamp))
                .header("X-TC-Version", version)
                .header("X-TC-Action", action)
                .header("X-TC-Region", region)
                .header("X-TC-Token", token)
                .header("X-TC-RequestClient", "SDK_JAVA_BAREBONE")
                .header("Authorization", authorization)
                .url("https://" + endpoint)
                .post(RequestBody.create(MediaType.parse(contentType), jsonPayload));
        return builder.build();
    }

    // 获取待签名 authorization
    private static String getAuth(String SECRET_ID, String SECRET_KEY, String HOST, String CONTENT_TYPE,
                                  String TIMESTAMP, String PAYLOAD) throws NoSuchAlgorithmException, InvalidKeyException {
        String ALGORITHM = "TC3-HMAC-SHA256";
        String CANONICAL_URI = "/";
        String CANONICAL_QUERY_STRING = "";
        // Each header line ends with a newline and the join below adds another, so the canonical
        // request has an empty line before the signed header list.
        String CANONICAL_HEADERS =
                "content-type:" + CONTENT_TYPE + "\n"
                        + "host:" + HOST + "\n";
        String SIGNED_HEADERS = "content-type;host";
        String HASHED_REQUEST_PAYLOAD = sha256Hex(PAYLOAD.getBytes(StandardCharsets.UTF_8));
        // 步骤 1：拼接规范请求串
        String CANONICAL_REQUEST =
                "POST"
                        + "\n" + CANONICAL_URI
                        + "\n" + CANONICAL_QUERY_STRING
                        + "\n" + CANONICAL_HEADERS
                        + "\n" + SIGNED_HEADERS
                        + "\n" + HASHED_REQUEST_PAYLOAD;

        // 步骤 2：拼接待签名字符串
        SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Appending "000" turns the seconds string into milliseconds, e.g. "12" becomes 12000; the
        // date is formatted in UTC so it does not depend on the device's zone.
        String DATE = DateFormat.format(new Date(Long.valueOf(TIMESTAMP + "000")));
        // The service name is the first dot-separated label of the host, e.g. "tmt" for the
        // endpoint used above.
        String TC3_SERVICE = HOST.split("\\.")[0];
        String TC3_REQUEST = "tc3_request";
        String CREDENTIAL_SCOPE = DATE + "/" + TC3_SERVICE + "/" + TC3_REQUEST;
        String HASHED_CANONICAL_REQUEST = sha256Hex(CANONICAL_REQUEST.getBytes(StandardCharsets.UTF_8));
        String STRING_TO_SIGN =
                ALGORITHM + "\n" + TIMESTAMP + "\n"
                        + CREDENTIAL_SCOPE + "\n" + HASHED_CANONICAL_REQUEST;
        // 步骤 3：计算签名
        byte[] TC3_SECRET_DATE = hmac256(("TC3" + SECRET_KEY).getBytes(StandardCharsets.UTF_8), DATE);
        // Each HMAC uses the previous output as its key: the prefixed secret signs the date, that
        // result signs the service, this one signs the fixed "tc3_request", and the final key
        // signs the string to sign; reordering any step changes the signature.
        byte[] TC3_SECRET_SERVICE = hmac256(TC3_SECRET_DATE, TC3_SERVICE);
        byte[] TC3_SECRET_SIGNING = hmac256(TC3_SECRET_SERVICE, TC3_REQUEST);
        String SIGNATURE = printHexBinary(hmac256(TC3_SECRET_SIGNING, STRING_TO_SIGN)).toLowerCase();
        // 步骤 4：拼接 Authorization
        return ALGORITHM
                + " Credential=" + SECRET_ID + "/" + CREDENTIAL_SCOPE
                + ", SignedHeaders=" + SIGNED_HEADERS
                + ", Signature=" + SIGNATURE;
    }

    public static String sha256Hex(byte[] b) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // A SHA-256 digest is 32 bytes, so the result is 64 lowercase hex characters.
        return printHexBinary(md.digest(b)).toLowerCase();
    }

    public static String printHexBinary(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            // Right-shifting a negative byte sign-extends it, so the mask keeps only the high
            // nibble; e.g. byte -1 gives index 15 twice and writes "FF", and 10 writes "0A".
            sb.append(hexCode[(value >> 4) & 0x0F]);
            sb.append(hexCode[value & 0x0F]);
        }
        return sb.toString();
    }

    public static byte[] hmac256(byte[] key, String msg) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac mac;
        // A new Mac is created and initialised on every call, so calls share no state.
        mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
        mac.init(secretKeySpec);
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }
}
