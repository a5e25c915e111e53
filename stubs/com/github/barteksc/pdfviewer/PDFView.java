// Stand-in for com.github.barteksc:android-pdf-viewer's PDFView (not served). It reads the file it is
// given: the PDF header, the page count (its page objects) and, for an encrypted file, the user password
// of the standard security handler (revisions 2-4, RC4/MD5); a missing or wrong password is reported to
// onError as com.shockwave.pdfium.PdfPasswordException. Pages are not rendered: each is drawn as a plain
// placeholder with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** The padding string of the standard security handler. */
    private static final byte[] PAD = {40, -65, 78, 94, 78, 117, -118, 65, 100, 0, 78, 86, -1, -6, 1, 8,
            46, 46, 0, -74, -48, 104, 62, -128, 47, 12, -87, -2, 100, 83, 105, 122};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private FitPolicy fitPolicy = FitPolicy.WIDTH;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
        if (pageCount == 0 || getWidth() == 0) {
            return;
        }
        int margin = getWidth() / 30;
        // an A4 page (210 x 297) fitted to the view's width, or to its height
        float width = getWidth() - 2 * margin;
        float height = width * 297 / 210;
        if (fitPolicy == FitPolicy.HEIGHT || fitPolicy == FitPolicy.BOTH && height > getHeight() - 2 * margin) {
            height = getHeight() - 2 * margin;
            width = height * 210 / 297;
        }
        float left = (getWidth() - width) / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(height / 20);
        // Only pages whose top lies inside the view are drawn, and nothing scrolls or zooms,
        // unlike the library's view, which lets the user move through every page.
        for (int i = 0; i < pageCount && margin + i * (height + margin) < getHeight(); i++) {
            float top = margin + i * (height + margin);
            paint.setColor(Color.WHITE);
            canvas.drawRect(left, top, left + width, top + height, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText((i + 1) + " / " + pageCount, getWidth() / 2f, top + height / 2, paint);
        }
    }

    /** The number of pages of the PDF in data; a PdfPasswordException when password does not open it. */
    static int readPages(byte[] data, String password) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("File not in PDF format or corrupted");
        }
        Matcher encrypt = Pattern.compile("/Encrypt\\s+(\\d+)\\s+(\\d+)\\s+R").matcher(text);
        if (encrypt.find()) {
            Matcher dict = Pattern.compile("(?<!\\d)" + encrypt.group(1) + "\\s+" + encrypt.group(2)
                    + "\\s+obj(.*?)endobj", Pattern.DOTALL).matcher(text);
            if (!dict.find()) {
                throw new IOException("No encryption dictionary");
            }
            // Only the user password is tried here, while Pdfium also opens a file given its owner
            // password.
            if (!isUserPassword(dict.group(1), stringValue(text, "/ID\\s*\\["), password == null ? "" : password)) {
                throw new PdfPasswordException("Password required or incorrect password.");
            }
        }
        // The count comes from a text match on page objects, with the lookahead keeping /Pages
        // nodes out, rather than from the page tree Pdfium parses.
        Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
        int count = 0;
        while (page.find()) {
            count++;
        }
        if (count == 0) {
            throw new IOException("No pages");
        }
        return count;
    }

    /** Algorithms 2, 4 and 5 of the standard security handler: the key from the password, checked against /U. */
    static boolean isUserPassword(String dict, byte[] id, String password) throws IOException {
        int revision = intValue(dict, "/R", 2);
        // Revisions 5 and 6 (AES-256) end here in an IOException, while Pdfium opens them.
        if (revision > 4) {
            throw new IOException("Unsupported security handler revision " + revision);
        }
        int n = revision == 2 ? 5 : intValue(dict, "/V", 0) >= 4 ? 16 : intValue(dict, "/Length", 40) / 8;
        int p = intValue(dict, "/P", 0);
        byte[] pw = password.getBytes(StandardCharsets.ISO_8859_1);
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        md5.update(pw, 0, Math.min(32, pw.length));
        md5.update(PAD, 0, 32 - Math.min(32, pw.length));
        md5.update(Arrays.copyOf(stringValue(dict, "/O"), 32));
        md5.update(new byte[]{(byte) p, (byte) (p >> 8), (byte) (p >> 16), (byte) (p >> 24)});
        md5.update(id);
        if (revision == 4 && Pattern.compile("/EncryptMetadata\\s+false").matcher(dict).find()) {
            md5.update(new byte[]{-1, -1, -1, -1});
        }
        byte[] key = Arrays.copyOf(md5.digest(), n);
        for (int i = 0; revision >= 3 && i < 50; i++) {
            key = Arrays.copyOf(md5.digest(key), n);
        }
        byte[] user = stringValue(dict, "/U");
        if (revision == 2) {
            return Arrays.equals(rc4(key, PAD), Arrays.copyOf(user, 32));
        }
        md5.update(PAD);
        byte[] hash = md5.digest(id);
        for (int i = 0; i < 20; i++) {
            byte[] k = key.clone();
            for (int j = 0; j < n; j++) {
                k[j] ^= i;
            }
            hash = rc4(k, hash);
        }
        return Arrays.equals(hash, Arrays.copyOf(user, 16));
    }

    static int intValue(String dict, String key, int def) {
        Matcher m = Pattern.compile(key + "\\s+(-?\\d+)").matcher(dict);
        return m.find() ? Integer.parseInt(m.group(1)) : def;
    }

    /** The bytes of the string after key: a hex string <...> or a literal string (...). */
    static byte[] stringValue(String text, String key) throws IOException {
        Matcher m = Pattern.compile(key + "\\s*([<(])").matcher(text);
        if (!m.find()) {
            throw new IOException("No " + key + " string");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = m.end();
        if (m.group(1).equals("<")) {
            String hex = text.substring(i, text.indexOf('>', i)).replaceAll("\\s", "") + "0";
            for (int k = 0; k + 1 < hex.length(); k += 2) {
                out.write(Integer.parseInt(hex.substring(k, k + 2), 16));
            }
            return out.toByteArray();
        }
        for (int depth = 1; ; i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                c = text.charAt(++i);
                int escape = "nrtbf".indexOf(c);
                if (escape >= 0) {
                    out.write("\n\r\t\b\f".charAt(escape));
                } else if (c >= '0' && c <= '7') {
                    int value = 0;
                    for (int digits = 0; digits < 3 && text.charAt(i) >= '0' && text.charAt(i) <= '7'; digits++, i++) {
                        value = value * 8 + text.charAt(i) - '0';
                    }
                    i--;
                    out.write(value);
                } else if (c != '\n' && c != '\r') {
                    out.write(c);
                }
            } else if (c == '(') {
                depth++;
                out.write(c);
            } else if (c == ')' && --depth == 0) {
                return out.toByteArray();
            } else {
                out.write(c);
            }
        }
    }

    static byte[] rc4(byte[] key, byte[] data) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    public class Configurator {

        private final Uri uri;
        private String password;
        private OnLoadCompleteListener onLoadCompleteListener;
        public OnErrorListener onErrorListener;
        public FitPolicy pageFitPolicy = FitPolicy.WIDTH;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy pageFitPolicy) {
            this.pageFitPolicy = pageFitPolicy;
            return this;
        }

        /** Reads the file; the page count and the listeners follow from what it holds. */
        public void load() {
            // The whole file is read and parsed on the calling thread, and the listeners are
            // called before load returns, whereas the library decodes in the background and
            // reports later.
            fitPolicy = pageFitPolicy;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException(uri.toString());
                }
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                pageCount = readPages(data.toByteArray(), password);
                invalidate();
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pageCount);
                }
            } catch (IOException e) {
                pageCount = 0;
                invalidate();
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
