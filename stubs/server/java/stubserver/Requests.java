// Stand-in for the club's server (test code): reads a request's fields the way the clients send them.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Query string, url-encoded form, multipart form (Retrofit's @PartMap and parts) and JSON bodies. */
final class Requests {
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private Requests() {
    }

    static void readFields(Call call, String rawQuery, String contentType, byte[] body) throws IOException {
        call.body = body;
        form(call, rawQuery);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(call, new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            Matcher m = BOUNDARY.matcher(contentType);
            if (m.find()) multipart(call, body, m.group(1));
        } else if (type.contains("json") && body.length > 0) {
            JsonNode json = Store.MAPPER.readTree(body);
            if (json.isObject()) {
                for (Map.Entry<String, JsonNode> f : json.properties()) {
                    call.params.put(f.getKey(), Store.text(f.getValue()));
                }
            }
        }
    }

    private static void form(Call call, String encoded) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = ClubServer.urlDecode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : ClubServer.urlDecode(pair.substring(eq + 1));
            call.params.put(key, value);
        }
    }

    private static void multipart(Call call, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) break;
            String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + 4, Math.max(split + 4, next - 2));
            String name = find(NAME, headers);
            String fileName = find(FILE_NAME, headers);
            if (fileName != null) {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                }
                call.uploads.add(new Call.Upload(name == null ? "" : name, fileName, type, content));
            } else if (name != null) {
                call.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String find(Pattern p, String s) {
        Matcher m = p.matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
