package com.fenbero.coalie.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a multipart/form-data body from form fields and JPEG file parts, then POSTs it to the URL
 * in finish() and returns the reply's body. Call it off the UI thread.
 */
public class MultipartUtility {

    private static final String CRLF = "\r\n";

    private final URL url;
    private final String charset;
    private final String boundary = "----CoalieBoundary" + System.currentTimeMillis();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.url = new URL(requestURL);
        this.charset = charset;
    }

    public void addFormField(String name, String value) {
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + name + "\"" + CRLF
                + "Content-Type: text/plain; charset=" + charset + CRLF + CRLF
                + (value == null ? "" : value) + CRLF);
    }

    /**
     * Adds the bytes as a JPEG file named after the field, for example "image.jpg".
     */
    public void addFilePart(String fieldName, byte[] jpeg) {
        write("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fieldName + ".jpg\"" + CRLF
                + "Content-Type: image/jpeg" + CRLF
                + "Content-Transfer-Encoding: binary" + CRLF + CRLF);
        body.write(jpeg, 0, jpeg.length);
        write(CRLF);
    }

    /**
     * Sends the request and returns the reply's body; a reply other than 2xx throws.
     */
    public String finish() throws IOException {
        write("--" + boundary + "--" + CRLF);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setFixedLengthStreamingMode(body.size());
            OutputStream out = connection.getOutputStream();
            body.writeTo(out);
            out.close();

            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("Server returned status " + status);
            }
            return read(connection.getInputStream(), charset);
        } finally {
            connection.disconnect();
        }
    }

    /** The whole stream as text in the given charset; the stream is closed. */
    static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            reply.write(buffer, 0, read);
        }
        in.close();
        return reply.toString(charset);
    }

    private void write(String text) {
        try {
            byte[] bytes = text.getBytes(charset);
            body.write(bytes, 0, bytes.length);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
